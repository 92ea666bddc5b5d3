package unnamed;

/** The handle of a listener kept in a ListenerRegistry. */
public final class Listener {
}
