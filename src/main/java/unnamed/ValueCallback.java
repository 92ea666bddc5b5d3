package unnamed;

/** Told the outcome of a pending value. */
public interface ValueCallback {
    void onResult(CancelledValue result);
}
