package unnamed

import kotlinx.coroutines.CoroutineScope

/** On cancellation, ends the owner's live registration. */
class EndOnCancel(private val index: Int, private val scope: CoroutineScope?, private val owner: RegistrationOwner) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Runs for any cause. Does nothing when no registration is live.
        owner.holder.live.get()?.end()
    }
}
