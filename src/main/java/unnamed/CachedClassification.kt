package unnamed

import android.view.textclassifier.TextClassification

/** The last classification of a TextClassifierHelper, with the text and range it was made for. */
class CachedClassification(
    @JvmField val text: CharSequence,
    @JvmField val range: Long,
    @JvmField val classification: TextClassification,
)
