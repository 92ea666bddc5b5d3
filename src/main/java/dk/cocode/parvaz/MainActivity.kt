package dk.cocode.parvaz

import android.app.Activity
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.CoroutineBlock
import unnamed.f01
import unnamed.od0
import unnamed.q0

/** The launcher activity: on creation it checks the start-up requirement (CoroutineBlock body 14). */
class MainActivity : Activity() {
    val requirementLazy: Lazy<q0> = lazy { q0() }

    /** The check's result, then whether it has run, published in that order. */
    @JvmField
    val requirementMet = f01(false)

    @JvmField
    val requirementChecked = f01(false)

    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = od0(getSharedPreferences("parvaz", MODE_PRIVATE))
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = CoroutineBlock(this, preferences, null, 14) as suspend CoroutineScope.() -> Unit)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
