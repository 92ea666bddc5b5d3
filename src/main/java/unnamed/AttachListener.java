package unnamed;

import android.view.View;

/** Counts the attachments of a view; stateListener stays registered until the last one ends. */
public final class AttachListener {
    /**
     * A plain int with no lock; it must be changed on one thread only.
     */
    public int attachCount;
    public final View.OnAttachStateChangeListener stateListener;

    public AttachListener(View.OnAttachStateChangeListener stateListener) {
        this.stateListener = stateListener;
    }
}
