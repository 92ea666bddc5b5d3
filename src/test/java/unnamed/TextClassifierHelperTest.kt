package unnamed

import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextClassifierHelperTest {
    private fun helper(hints: LocaleHints?) =
        TextClassifierHelper(GlobalScope, RuntimeEnvironment.getApplication(), Dispatchers.IO, hints)

    @Test
    fun localeListComesFromHintsOrTheFirstDeviceLocale() {
        val hints = LocaleHints(listOf(LocaleHints.Entry(Locale.FRENCH), LocaleHints.Entry(Locale.GERMAN)))
        assertEquals(LocaleList(Locale.FRENCH, Locale.GERMAN), helper(hints).buildLocaleList())
        LocaleList.setDefault(LocaleList(Locale.ITALY, Locale.US))
        // Without hints, only the first device locale is used: ITALY but not US.
        assertEquals(LocaleList(Locale.ITALY), helper(null).buildLocaleList())
    }

    @Test
    fun classifiesOnceForTheSameTextAndRange() = runBlocking {
        val helper = helper(null)
        // Loads the platform classifier, which the first call below uses.
        val system = helper.loadClassifier()
        // Start 5 in the high 32 bits and end 13 in the low 32 bits. That is chars 5..13, "555
        // 0100".
        val range = 5L shl 32 or 13L
        helper.classifyText(StringBuilder("call 555 0100 now"), range, system)
        val refusing = object : TextClassifier {
            // Throws on any call, so a call that passes proves the cached result was used.
            override fun classifyText(request: TextClassification.Request): TextClassification =
                throw IllegalStateException("classified again")
        }
        // The cached result answers the same text and range, even in another CharSequence.
        helper.classifyText("call 555 0100 now", range, refusing)
        // The same range over other text is classified again.
        assertThrows(IllegalStateException::class.java) {
            runBlocking { helper.classifyText("call 555 0199 now", range, refusing) }
        }
        // Keeps the test returning Unit rather than the throwable from assertThrows, since JUnit
        // needs a void test method.
        Unit
    }
}
