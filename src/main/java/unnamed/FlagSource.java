package unnamed;

/** Holds bit flags that can be tested and set. */
public interface FlagSource {
    /**
     * flag is a bit mask. hasFlag tests it and addFlag sets it.
     */
    boolean hasFlag(int flag);

    void addFlag(int flag);
}
