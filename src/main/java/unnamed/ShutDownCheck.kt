package unnamed

import androidx.compose.runtime.Recomposer
import kotlin.coroutines.Continuation

/** Whether a recomposer's state has reached ShutDown. */
class ShutDownCheck(@JvmField val arity: Int, @JvmField val completion: Continuation<Any?>?, @JvmField val index: Int) : SuspendFunction2 {
    override fun invoke(value: Any?, completion: Any?): Any? = (value as Recomposer.State) <= Recomposer.State.ShutDown
}
