package unnamed;

/** Builds the popup provider for an anchor. */
public final class ProviderFactory {
    private ProviderFactory() {}

    /**
     * Returns a new provider on every call.
     */
    public static PopupProvider create(AnchorHolder anchorState) {
        return new PopupProvider(anchorState);
    }
}
