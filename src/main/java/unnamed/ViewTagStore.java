package unnamed;

import android.view.View;
import java.util.Map;
import java.util.WeakHashMap;

/** A value kept for each view outside the view's own tags; null clears it. */
public final class ViewTagStore {
    private static final Map<View, Object> TAGS = new WeakHashMap<>();

    private ViewTagStore() {
    }

    public static void clearTag(View view, Object value) {
        if (value == null) TAGS.remove(view); else TAGS.put(view, value);
    }

    public static Object getTag(View view) {
        return TAGS.get(view);
    }
}
