package unnamed;

import java.util.Map;

/** The outcome of measuring a node: its size, alignment lines and how it places its children. */
public interface MeasurementResult {
    /**
     * Width and height are the measured size that the parent reads before placing this node.
     */
    int getWidth();

    int getHeight();

    PlaceCallback getPlaceCallback();

    Map getAlignmentLines();

    void placeChildren();
}
