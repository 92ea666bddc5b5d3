package unnamed

import kotlinx.coroutines.CoroutineScope

/** On cancellation, ends the owner's live registration. */
class ja(private val index: Int, private val scope: CoroutineScope?, private val owner: ka) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        owner.f.b.get()?.a()
    }
}
