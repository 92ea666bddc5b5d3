package unnamed;

/** One measure pass of a layout for its owner, with the state captured for it. */
public final class LayoutMeasurer {
    private LayoutMeasurer() {}

    public static void measure(
            LayoutOwner owner,
            LayoutRef layout,
            boolean enabled,
            FocusState focusState,
            InputState inputState,
            PointerState pointerState,
            KeyState keyState,
            ContextState contextState,
            ModifierState modifierState,
            LayoutScope scope,
            int constraints,
            int heightPx
    ) {
        // A disabled layout takes no room. Otherwise its width is its dp width in px at the
        // scope's density, within the constraint, and its height the one given.
        int width = enabled ? Math.min(scope.roundToPx(layout.widthDp), constraints) : 0;
        int height = enabled ? heightPx : 0;
        owner.measuredSize = ((long) width << 32) | (height & 0xFFFFFFFFL);
    }
}
