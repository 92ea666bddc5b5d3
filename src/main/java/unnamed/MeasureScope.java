package unnamed;

/** A placed layout's coordinates, as the popups and measure callbacks see them. */
public interface MeasureScope {
    /** The point {@code offset} of {@code source}'s space, in this one's space (packed floats). */
    long offsetOf(MeasureScope source, long offset);
}
