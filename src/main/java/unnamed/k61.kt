package unnamed

import androidx.compose.runtime.Recomposer
import kotlin.coroutines.Continuation

/** Whether a recomposer's state has reached ShutDown. */
class k61(@JvmField val arity: Int, @JvmField val completion: Continuation<Any?>?, @JvmField val index: Int) : p70 {
    override fun h(value: Any?, completion: Any?): Any? = (value as Recomposer.State) <= Recomposer.State.ShutDown
}
