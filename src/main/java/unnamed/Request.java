package unnamed;

/** A request and the listener that waits on it. */
public final class Request {
    public final Listener listener;

    public Request(Listener listener) {
        this.listener = listener;
    }
}
