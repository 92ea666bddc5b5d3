package unnamed;

/** The handle of a subscription kept in a ListenerRegistry. */
public final class Subscription {
}
