package unnamed;

/** What owns an iterated list. */
public interface ListOwner {
}
