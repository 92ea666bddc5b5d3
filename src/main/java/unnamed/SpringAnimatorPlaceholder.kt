// PLACEHOLDER for the group that owns SpringAnimator.kt (pending here): VpnTaskCoroutine reads `state`
package unnamed

class SpringAnimator(@JvmField val state: Any?)
