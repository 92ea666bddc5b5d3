package unnamed;

/** A node of the layout tree; it may opt in to placing its children after its parent. */
public final class LayoutNode {
    public final CoordinatorState layoutState;
    public final boolean useAfterPlace;

    public LayoutNode(CoordinatorState layoutState, boolean useAfterPlace) {
        this.layoutState = layoutState;
        this.useAfterPlace = useAfterPlace;
    }

    public boolean shouldUseAfterPlace() {
        return useAfterPlace;
    }
}
