package unnamed;

/** The outcome of a pending value that was given up. */
public final class CancelledValue {
    public final PendingValue pending;

    public CancelledValue(PendingValue pending) {
        // Keeps the pending value, so the outcome says which one was given up.
        this.pending = pending;
    }
}
