package unnamed

import android.view.textclassifier.TextClassificationManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the system's text classifier into the holder and returns it. */
class ClassifierLoader(
    private val holder: ClassifierHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val index: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val manager = holder.context.getSystemService(TextClassificationManager::class.java)!!
        val classifier = manager.textClassifier
        holder.textClassifier = classifier
        return classifier
    }
}
