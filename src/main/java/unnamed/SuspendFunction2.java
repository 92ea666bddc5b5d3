package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A suspend function of one argument in its compiled form: invoke(argument, continuation) returns
 * the result or the suspended marker. As a Function2 it can be started as a Kotlin suspend function.
 */
public interface SuspendFunction2 extends Function2<Object, Object, Object> {
    @Override
    Object invoke(Object receiver, Object completion);
}
