package unnamed;

public final class LinearFontScaleConverter implements FontScaleConverter {

    public final float fontScale;

    public LinearFontScaleConverter(float fontScale) {
        this.fontScale = fontScale;
    }

    /**
     * toSp and toPx are inverses. At scale 1.5, 10 becomes 15 and 15 becomes 10.
     */
    @Override
    public final float toSp(float value) {
        return value / this.fontScale;
    }

    @Override
    public final float toPx(float value) {
        return value * this.fontScale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LinearFontScaleConverter)) return false;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching
        // Float.hashCode.
        return Float.compare(this.fontScale, ((LinearFontScaleConverter) other).fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.fontScale);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LinearFontScaleConverter(fontScale=");
        builder.append(this.fontScale);
        builder.append(')');
        return builder.toString();
    }
}
