package unnamed;

/** Owns a layout and keeps the size of its last measure pass (width high, height low, in px). */
public final class LayoutOwner {
    public long measuredSize;
}
