package unnamed;

import kotlin.Unit;

/**
 * Captures everything one measure pass needs, so a two-argument suspend call can replay it.
 */
public final class LayoutInvoker implements SuspendFunction2 {

    public final LayoutOwner owner;
    public final LayoutRef layout;
    public final boolean enabled;
    public final FocusState focusState;
    public final InputState inputState;
    public final PointerState pointerState;
    public final KeyState keyState;
    public final ContextState contextState;
    public final ModifierState modifierState;
    public final int widthPx;
    public final int heightPx;

    public LayoutInvoker(
            LayoutOwner owner,
            LayoutRef layout,
            boolean enabled,
            FocusState focusState,
            InputState inputState,
            PointerState pointerState,
            KeyState keyState,
            ContextState contextState,
            ModifierState modifierState,
            int widthPx,
            int heightPx
    ) {
        this.owner = owner;
        this.layout = layout;
        this.enabled = enabled;
        this.focusState = focusState;
        this.inputState = inputState;
        this.pointerState = pointerState;
        this.keyState = keyState;
        this.contextState = contextState;
        this.modifierState = modifierState;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    @Override
    public final Object invoke(Object receiver, Object changed) {
        LayoutScope scope = (LayoutScope) receiver;
        ((Integer) changed).intValue();

        // Bit 0 of the width is forced on before conversion, so 4 becomes 5 and 5 stays 5. The
        // height is passed through unchanged.
        int constraints = SizeCalc.fromFlags(widthPx | 1);

        LayoutMeasurer.measure(
                owner,
                layout,
                enabled,
                focusState,
                inputState,
                pointerState,
                keyState,
                contextState,
                modifierState,
                scope,
                constraints,
                heightPx
        );

        return Unit.INSTANCE;
    }
}
