package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps listeners, child registries, and the subscriptions and registrations made with it. */
public final class ListenerRegistry {
    public final Set<ListenerRegistry> children = new LinkedHashSet<>();
    public final Set<Listener> listeners = new LinkedHashSet<>();
    public final Set<Object> registrations = new LinkedHashSet<>();

    public void unregister(Subscription subscription) {
        registrations.remove(subscription);
    }

    public void unregister(Registration registration) {
        registrations.remove(registration);
    }
}
