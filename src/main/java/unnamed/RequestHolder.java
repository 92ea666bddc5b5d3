package unnamed;

/** Holds the current Request, or null, in a state. */
public final class RequestHolder {
    /**
     * Holds a Request or null; replace the request through the state, not this field.
     */
    public final StateHolder request;

    public RequestHolder(StateHolder request) {
        this.request = request;
    }
}
