package unnamed;

/** A clean-up that runs once, when what it belongs to goes away. */
public interface Action extends Runnable {
}
