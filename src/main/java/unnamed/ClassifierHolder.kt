package unnamed

import android.content.Context
import android.view.textclassifier.TextClassifier
import kotlinx.coroutines.sync.Mutex

/** Holds the text classifier that a context's callers share; [mutex] guards its loading. */
class ClassifierHolder(@JvmField val context: Context) {
    @JvmField
    val mutex = Mutex()

    @JvmField
    var textClassifier: TextClassifier? = null
}
