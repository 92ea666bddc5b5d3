package unnamed

import android.content.Context

/** The access (the helper's credentials) that the app has saved. */
class AccessStore(context: Context) {
    /**
     * Same "vpn" file that MainActivity opens.
     */
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Null when no access has been saved.
     */
    fun load(): String? = prefs.getString(KEY, null)

    companion object {
        const val PREFS = "vpn"
        const val KEY = "access"
    }
}
