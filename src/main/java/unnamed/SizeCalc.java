package unnamed;

public final class SizeCalc {
    private SizeCalc() {}

    /** The width constraint from a width in px whose bit 0 marks it as bounded: the width itself. */
    public static int fromFlags(int width) {
        return width;
    }
}
