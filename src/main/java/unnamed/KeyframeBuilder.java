package unnamed;

/**
 * Collects keyframes over a total duration that defaults to 300 ms.
 */
public final class KeyframeBuilder {

    public final KeyframeList keyframes = new KeyframeList();

    public int durationMillis = 300;

    public final Keyframe addKeyframe(Float value, int atFraction) {
        // Every keyframe starts with linear easing; change it on the returned object.
        Keyframe keyframe = new Keyframe(value, LinearEasing.instance);
        keyframes.add(atFraction, keyframe);
        return keyframe;
    }
}
