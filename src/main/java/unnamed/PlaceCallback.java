package unnamed;

/** A placement block: run with the placement scope (or callback) that places the children. */
public interface PlaceCallback {
    void invoke(Object scope);
}
