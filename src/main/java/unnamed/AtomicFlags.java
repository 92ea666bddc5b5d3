package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** The int of bit flags that AtomicFlagHolder reads and sets without locks. */
public final class AtomicFlags extends AtomicInteger {
    /**
     * Extending AtomicInteger lets compareAndSet work on the flags themselves, with no wrapper
     * object.
     */
    public AtomicFlags(int initialValue) {
        super(initialValue);
    }
}
