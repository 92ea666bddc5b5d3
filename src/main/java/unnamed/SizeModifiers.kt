package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

object SizeModifiers {
    /** Fills the fraction of the incoming maximum width and height. */
    @JvmStatic
    fun fill(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxSize(fraction)
}

/** The empty modifier that chains start from. */
object ModifierRoot {
    @JvmField
    val empty: Modifier = Modifier
}

/** Fill fractions. */
object FillValues {
    const val full = 1f
}
