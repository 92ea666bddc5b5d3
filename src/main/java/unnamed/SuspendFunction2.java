package unnamed;

/** The two-argument suspend function as the Java bodies name it: invoke is p70's h. */
public interface SuspendFunction2 extends p70 {
    @Override
    Object invoke(Object receiver, Object completion);

    @Override
    default Object h(Object receiver, Object completion) {
        return invoke(receiver, completion);
    }
}
