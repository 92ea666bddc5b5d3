package unnamed;

/** Holds the anchor a context menu opens at: a state whose value is the placed anchor, or null. */
public final class AnchorHolder {
    public final StateHolder anchor;

    /**
     * The holder never changes; only the state's value does, as the anchor is placed.
     */
    public AnchorHolder(StateHolder anchor) {
        this.anchor = anchor;
    }
}
