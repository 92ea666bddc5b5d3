package unnamed;

/** A layout to measure: the width it asks for, in dp. */
public final class LayoutRef {
    public final float widthDp;

    public LayoutRef(float widthDp) {
        this.widthDp = widthDp;
    }
}
