package unnamed;

/** Told the time of each frame, in nanoseconds. */
public interface FrameClock {
    /**
     * FrameSubscriberCallback uses this as its frame listener.
     */
    void onFrameTime(long nanoTime);
}
