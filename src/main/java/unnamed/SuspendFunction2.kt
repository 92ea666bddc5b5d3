// PLACEHOLDER for group G
package unnamed

/** A two-argument suspend function: invoke(argument, completion). */
interface SuspendFunction2 {
    fun invoke(a: Any?, b: Any?): Any?
}
