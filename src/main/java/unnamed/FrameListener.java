package unnamed;

/**
 * Both callbacks default to no-ops, so implementers override only the one they use.
 */
public interface FrameListener extends FrameClock, MeasureCallback {

    default void onMeasure(MeasureScope measureScope) {}

    @Override
    default void onFrameTime(long nanoTime) {}

}
