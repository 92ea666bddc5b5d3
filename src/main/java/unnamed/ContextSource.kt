package unnamed

import android.content.Context

/** Hands the screen's context on to the parts that reach the system (the store's `host`). */
class ContextSource(@JvmField val context: Context)
