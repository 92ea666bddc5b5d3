package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator whose size is a snapshot of list.count taken at construction.
 */
public final class ReadOnlyListIterator implements Iterator, MappedMarker {

    public final BackingList list;
    public final ListGroup owner;
    public final int expectedSize;
    public int index;
    public final int size;

    public ReadOnlyListIterator(
            BackingList list,
            int index,
            ListOwner owner,
            ListGroup group
    ) {
        this.list = list;
        // expectedSize receives the index argument.
        this.expectedSize = index;
        this.owner = group;
        this.size = list.count;
    }

    @Override
    public final void remove() {
        // Always throws, whatever the iterator's position.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object next() {
        if (index >= size) throw new NoSuchElementException();
        return list.items[index++];
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

}
