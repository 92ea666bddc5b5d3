package unnamed;

/** A list of items of which the first count are in use. */
public final class BackingList {
    public final Object[] items;
    public int count;

    /**
     * The array is kept, not copied, so writes through the caller's array show here.
     */
    public BackingList(Object... items) {
        this.items = items;
        this.count = items.length;
    }
}
