package unnamed;

import androidx.compose.ui.geometry.Rect;

public final class ContextMenuPositionProvider implements PositionProvider {

    public final AnchorHolder anchorState;
    public final long offset;

    public ContextMenuPositionProvider(AnchorHolder anchorState, long offset) {
        this.anchorState = anchorState;
        this.offset = offset;
    }

    /**
     * The anchor must be placed before a position is asked for; otherwise this fails. The final
     * return only satisfies the compiler.
     */
    @Override
    public final long calculatePosition(MeasureScope scope) {
        MeasureScope anchor =
                (MeasureScope) anchorState.anchor.getValue();

        if (anchor != null) {
            return scope.offsetOf(anchor, offset);
        }

        Preconditions.fail(
                "Tried to open context menu before the anchor was placed."
        );
        Errors.unreachable();

        return 0L;
    }

    @Override
    public final Rect getRect(MeasureScope scope) {
        // The rectangle has zero size at the computed position.
        return RectUtil.fromOffsetAndSize(
                calculatePosition(scope),
                0L
        );
    }

    @Override
    public final PopupProvider getProvider() {
        return ProviderFactory.create(anchorState);
    }
}
