package unnamed;

/** The handle of an observer kept in an ObserverHolder. */
public final class Observer {
}
