package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps the observers registered with it. */
public final class ObserverHolder {
    /**
     * Insertion-ordered with no duplicates; Observer keeps identity equality, so adding the same
     * handle twice keeps one entry.
     */
    public final Set<Observer> registry = new LinkedHashSet<>();
}
