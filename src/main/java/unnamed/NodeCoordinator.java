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
        // Registers itself with the measurer, replacing any coordinator that the measurer held
        // before.
        measurer.layoutState.node = this;
    }

    /** Moves a point given in the source's space into this coordinator's space. */
    @Override
    public long offsetOf(MeasureScope source, long offset) {
        // Source must be a NodeCoordinator. Example: source at (10, 5), offset (2, 3) and this at
        // (4, 4) give (8, 4).
        long from = ((NodeCoordinator) source).position;
        return Packing.packVelocity(Packing.x(from) + Packing.x(offset) - Packing.x(position),
                Packing.y(from) + Packing.y(offset) - Packing.y(position));
    }
}
