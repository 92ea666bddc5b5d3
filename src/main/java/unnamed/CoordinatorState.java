package unnamed;

/** A coordinator's layout state: its own place callback and, when set, the after-place info. */
public final class CoordinatorState {
    /**
     * The constructor does not set node. It stays null until assigned.
     */
    public NodeCoordinator node;
    public PlaceCallback placeCallback;
    public AfterPlaceInfo afterPlaceInfo;

    public CoordinatorState(PlaceCallback placeCallback, AfterPlaceInfo afterPlaceInfo) {
        this.placeCallback = placeCallback;
        this.afterPlaceInfo = afterPlaceInfo;
    }
}
