package unnamed;

public abstract class AtomicFlagHolder implements FlagSource {
    public final AtomicFlags flags;

    public AtomicFlagHolder() {
        this.flags = new AtomicFlags(0);
    }

    /**
     * True if any bit of the mask is set, not only when all are.
     */
    public final boolean hasFlag(int flag) {
        return (this.flags.get() & flag) != 0;
    }

    /**
     * Lock-free set. It retries when another thread changes flags between the read and the
     * compare-and-set, and stops early if any bit of the mask is already present.
     */
    public final void addFlag(int flag) {
        int oldFlags;
        do {
            if (((oldFlags = this.flags.get()) & flag) != 0) {
                return;
            }
        } while (!this.flags.compareAndSet(oldFlags, oldFlags | flag));
    }
}
