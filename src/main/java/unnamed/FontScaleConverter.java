package unnamed;

/** Converts text sizes between sp and px at a font scale. */
public interface FontScaleConverter {
    /**
     * value is in px for toSp and in sp for toPx.
     */
    float toSp(float value);

    float toPx(float value);
}
