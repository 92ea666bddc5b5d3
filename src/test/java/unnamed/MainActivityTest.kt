package unnamed

import android.app.KeyguardManager
import android.content.Context
import dk.cocode.parvaz.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

/** Creating the activity checks its requirement (CoroutineBlock body 14). */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** With the VPN consent given, starts the activity; returns the met value seen when requirementChecked turned true, and the flag. */
    private fun start(secure: Boolean): Pair<List<Any?>, Boolean> {
        val context = RuntimeEnvironment.getApplication()
        ShadowVpnService.setPrepareResult(null)
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(secure)
        val preferences = context.getSharedPreferences(AccessStore.PREFS, Context.MODE_PRIVATE)
        preferences.edit().putBoolean("onboarding_complete", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val seen = ArrayList<Any?>()
        GlobalScope.launch(Dispatchers.Unconfined) {
            activity.requirementChecked.flow.collect { if (it == true) seen.add(activity.requirementMet.getValue()) }
        }
        shadowOf(context.mainLooper).idle()
        return seen to preferences.getBoolean("onboarding_complete", false)
    }

    @Test
    fun requirementMetKeepsOnboarding() {
        assertEquals(listOf<Any?>(true) to true, start(secure = true))
    }

    @Test
    fun requirementNotMetClearsOnboarding() {
        assertEquals(listOf<Any?>(false) to false, start(secure = false))
    }
}
