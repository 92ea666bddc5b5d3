package unnamed;

/** What a node that places after its parent keeps: the callback its children are placed with. */
public final class AfterPlaceInfo {
    public final PlaceCallback placeCallback;

    /**
     * Set once; the same callback places every child.
     */
    public AfterPlaceInfo(PlaceCallback placeCallback) {
        this.placeCallback = placeCallback;
    }
}
