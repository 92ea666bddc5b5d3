package unnamed;

/** The handle of a registration kept in a ListenerRegistry. */
public final class Registration {
}
