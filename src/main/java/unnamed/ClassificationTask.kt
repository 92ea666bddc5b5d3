package unnamed

import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Runs with the helper's classifier: the classifier widens the selected range to the entity that it
 * finds there, that range is classified, and it is given back for the selection.
 */
class ClassificationTask(
    private val text: String,
    private val range: Long,
    private val helper: TextClassifierHelper,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : SuspendFunction2 {

    suspend fun classify(classifier: Any?): Any? {
        // The cast throws ClassCastException when the loaded classifier is not a TextClassifier.
        classifier as TextClassifier
        val request = TextSelection.Request.Builder(text, TextRangeUtil.start(range), TextRangeUtil.end(range))
            .setDefaultLocales(helper.buildLocaleList())
            .build()
        val selection = classifier.suggestSelection(request)
        // The start goes in the high 32 bits and the end in the low. For example, 3 and 8 pack to
        // 0x0000000300000008.
        val suggested = CoreUtils.packInts(selection.selectionStartIndex, selection.selectionEndIndex)
        // The widened range is classified, not the range the user selected.
        helper.classifyText(text, suggested, classifier)
        // The widened range, not the requested one, is what the selection receives.
        return TextRangeUtil(suggested)
    }

    /** The call in CoroutineBlock's form: the classifier, then the continuation. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?, b: Any?): Any? =
        suspend { classify(a) }.startCoroutineUninterceptedOrReturn(b as Continuation<Any?>)
}
