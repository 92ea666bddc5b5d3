package unnamed

import kotlinx.coroutines.flow.Flow

/** Follows a store's values and is told of each change. */
class ScopedTaskOwner(@JvmField val store: Store, @JvmField val onChange: (Any?, Any?) -> Unit) {
    /** A store whose values arrive through [flow]. */
    class Store(@JvmField val flow: Flow<Any?>)
}
