package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Marks a Java class as a Kotlin read-only collection type, as KMappedMarker does. */
public interface MappedMarker extends KMappedMarker {
}
