package unnamed;

/** A value that is waited for. */
public final class PendingValue {
    public final Object value;

    public PendingValue(Object value) {
        // Set once here and may be null.
        this.value = value;
    }
}
