package unnamed

import android.view.textclassifier.TextClassification

/** Builds the platform's classification requests. */
object ClassifyTextCompletion {

    /** Nothing needs setting up before a request is built. */
    @JvmStatic
    fun prepare() {
    }

    /**
     * start and end index into text, with end exclusive, as the platform request takes them.
     */
    @JvmStatic
    fun requestBuilder(text: CharSequence, start: Int, end: Int): TextClassification.Request.Builder =
        TextClassification.Request.Builder(text, start, end)
}
