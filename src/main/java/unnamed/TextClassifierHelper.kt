/*
 * Classifies a text range with the platform TextClassifier and keeps the last result. classifyText
 * checks the cache under mutex and returns early when both the text and the range match. Otherwise
 * it builds a request with locales from buildLocaleList and runs the classifier without holding
 * the lock. It then stores the new result under the lock. loadClassifier reads the system
 * classifier and remembers it in textClassifier.
 */
package unnamed

import android.content.Context
import android.os.LocaleList
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import java.util.ArrayList
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class TextClassifierHelper(
    private val scope: ClassifierScope,
    private val context: Context,
    private val dispatcher: DispatcherHolder,
    private val localeHints: LocaleHints?,
) {
    var textClassifier: TextClassifier? = null
    val mutex = ClassificationLock()
    /**
     * Starts empty, so the first classifyText call always classifies.
     */
    private val cachedResult = StateFlowFactory.create<CachedClassification?>(null)
    private val classifierLock = Any()

    /** Where classification runs, off the caller's thread. */
    val classifierContext: CoroutineContext get() = dispatcher

    /** Takes the system's classifier from the context and keeps it for the next requests. */
    fun loadClassifier(): TextClassifier = synchronized(classifierLock) {
        // The !! throws when the context has no TextClassificationManager.
        context.getSystemService(TextClassificationManager::class.java)!!.textClassifier.also { textClassifier = it }
    }

    fun buildLocaleList(): android.os.LocaleList {
        val hints = localeHints
        return if (hints == null) {
            // With no hints, only the first of the registry's current locales is used.
            val loginLocale = ClassifierRegistry.instance.currentLocales().locales[0]
            android.os.LocaleList(loginLocale.locale)
        } else {
            // Hint order is kept, so the first hint becomes the first default locale.
            val locales = ArrayList<Locale>(MathUtil.collectionSize(hints))
            for (hint in hints.locales) {
                locales.add(hint.locale)
            }
            android.os.LocaleList(*locales.toTypedArray())
        }
    }

    suspend fun classifyText(
        text: CharSequence,
        textRange: Long,
        textClassifier: TextClassifier
    ) {
        mutex.lock()
        // The lock covers only the cache read; finally releases it on the early return or on an
        // exception.
        try {
            val cached = cachedResult.value
            if (cached != null) {
                val sameKey = TextRangeUtil.rangesEqual(textRange, cached.range)
                if (sameKey && TextEquality.contentEquals(text, cached.text)) {
                    return
                }
            }
        } finally {
            mutex.unlock(null)
        }

        ClassifyTextCompletion.prepare()
        // textRange packs both ends into one Long, which TextRangeUtil splits apart.
        val start = TextRangeUtil.start(textRange)
        val end = TextRangeUtil.end(textRange)
        val request = ClassifyTextCompletion.requestBuilder(text, start, end)
            .setDefaultLocales(buildLocaleList())
            .build()

        // Runs outside the lock, so two calls for the same range can both classify it, and the
        // later store wins.
        val classification: TextClassification = textClassifier.classifyText(request)

        mutex.lock()
        try {
            cachedResult.value = CachedClassification(text, textRange, classification)
        } finally {
            mutex.unlock(null)
        }
    }
}

/** The helper under the name that SuspendTask's classifier stage reads it by. */
typealias ClassifierHolder = TextClassifierHelper

typealias ClassifierScope = CoroutineScope

typealias DispatcherHolder = CoroutineContext
