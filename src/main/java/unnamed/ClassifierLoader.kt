package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The block that loads a helper's classifier, under the time limit that SuspendTask gives it. */
class ClassifierLoader(
    private val holder: ClassifierHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") stage: Int,
) : suspend (CoroutineScope) -> Any? {
    /**
     * This block sets no time limit of its own. It only loads, under the caller's limit.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = holder.loadClassifier()
}
