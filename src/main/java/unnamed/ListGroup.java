package unnamed;

/** The group of lists that an iterator's list belongs to. */
public interface ListGroup {
}
