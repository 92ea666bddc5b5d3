package unnamed

import android.util.Log

/** A shared policy instance of one variant; the variant picks its behaviour in LayoutPolicies. */
class PolicySet(variant: Int) : LayoutPolicies(variant) {
    companion object {
        /** Logs a policy's misuse; the caller goes on with its fallback. */
        @JvmStatic
        fun reportError(message: String) {
            // Logs at error level under the LayoutPolicies tag and never throws.
            Log.e("LayoutPolicies", message)
        }
    }
}
