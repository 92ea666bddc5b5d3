package unnamed;

public final class SizeCalc {
    private SizeCalc() {}

    /**
     * The width constraint from a width in px whose bit 0 marks it as bounded: a bounded width is
     * the constraint itself, an unbounded one allows any width.
     */
    public static int fromFlags(int width) {
        return (width & 1) != 0 ? width : Integer.MAX_VALUE;
    }
}
