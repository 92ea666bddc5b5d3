package unnamed;

import android.view.View;
import java.util.Map;
import java.util.WeakHashMap;

/** The values kept for views outside their own tags; clearTag drops a view's. */
public final class ViewTagStore {
    /**
     * Weak keys let a view's entry go once nothing else holds the view.
     */
    private static final Map<View, Object> TAGS = new WeakHashMap<>();

    private ViewTagStore() {
    }

    public static void clearTag(View view, Object value) {
        TAGS.remove(view);
    }
}
