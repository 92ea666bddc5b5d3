package unnamed;

import java.util.Map;

/**
 * A measure result that also knows how to place its children.
 */
public final class MeasureResult implements MeasurementResult {

    public final int width;
    public final int height;
    public final Map alignmentLines;
    public final PlaceCallback placeCallback;
    public final LayoutNode layoutNode;
    public final CoordinatorState coordinatorState;
    public final PlaceCallback afterPlace;

    public MeasureResult(
            int width,
            int height,
            Map alignmentLines,
            PlaceCallback placeCallback,
            LayoutNode layoutNode,
            CoordinatorState coordinatorState,
            PlaceCallback afterPlace
    ) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.placeCallback = placeCallback;
        this.layoutNode = layoutNode;
        this.coordinatorState = coordinatorState;
        this.afterPlace = afterPlace;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final PlaceCallback getPlaceCallback() {
        return placeCallback;
    }

    @Override
    public final Map getAlignmentLines() {
        return alignmentLines;
    }

    /**
     * Runs afterPlace exactly once. It uses the after-place callback only when the node opts in
     * and that info exists; otherwise it falls back to the layout state's own callback.
     */
    @Override
    public final void placeChildren() {
        NodeCoordinator node = coordinatorState.node;
        PlaceCallback afterPlace = this.afterPlace;
        if (layoutNode.shouldUseAfterPlace()) {
            AfterPlaceInfo afterPlaceInfo =
                    node.measurer.layoutState.afterPlaceInfo;

            if (afterPlaceInfo != null) {
                afterPlace.invoke(afterPlaceInfo.placeCallback);
                return;
            }
        }

        afterPlace.invoke(node.measurer.layoutState.placeCallback);
    }
}
