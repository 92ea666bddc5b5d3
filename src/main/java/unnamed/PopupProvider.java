package unnamed;

/** The popup's provider: it keeps the anchor the popup belongs to. */
public final class PopupProvider {
    public final AnchorHolder anchorState;

    public PopupProvider(AnchorHolder anchorState) {
        // Fixed for the provider's whole life, so another anchor needs a new provider.
        this.anchorState = anchorState;
    }
}
