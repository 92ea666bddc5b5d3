package unnamed;

import android.view.View;

/** Sets a view's own tag. */
public final class ViewHelperApi {
    private ViewHelperApi() {
    }

    /**
     * Replaces the view's one unkeyed tag; keyed tags are left alone.
     */
    public static void setTag(View view, Object tag) {
        view.setTag(tag);
    }
}
