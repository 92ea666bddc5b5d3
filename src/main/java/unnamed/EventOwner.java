package unnamed;

/** Owns the registry that its subscriptions and registrations are kept in. */
public class EventOwner {
    /**
     * One registry per owner, created with it and never replaced.
     */
    private final ListenerRegistry registry = new ListenerRegistry();

    public ListenerRegistry getRegistry() {
        return registry;
    }
}
