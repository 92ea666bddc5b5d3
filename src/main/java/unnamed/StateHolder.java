package unnamed;

/** A readable and writable state value, as Java callers see it. */
public interface StateHolder {
    Object getValue();

    void setValue(Object value);
}
