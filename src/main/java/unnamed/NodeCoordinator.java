package unnamed;

/**
 * Places a layout node: it knows the node that measures it and its position in the root's space
 * (an offset packed as two floats, x high, y low).
 */
public final class NodeCoordinator implements MeasureScope {
    public final LayoutNode measurer;
    public long position;

    public NodeCoordinator(LayoutNode measurer, long position) {
        this.measurer = measurer;
        this.position = position;
        measurer.layoutState.node = this;
    }

    /** Moves a point given in the source's space into this coordinator's space. */
    @Override
    public long offsetOf(MeasureScope source, long offset) {
        long from = ((NodeCoordinator) source).position;
        float x = x(from) + x(offset) - x(position);
        float y = y(from) + y(offset) - y(position);
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    private static float x(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    private static float y(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}
