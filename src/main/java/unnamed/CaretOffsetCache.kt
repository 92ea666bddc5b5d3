/*
 * Caches one horizontal caret offset for a text layout, keyed by character position, side (start
 * or end) and whether the position sits on a line edge. The second constructor wraps an offset
 * provider instead, whose suspend results are added into the same stored value. getCachedOffset
 * needs the layout-holder constructor and accumulateOffset needs the provider constructor, because
 * each casts target to that type.
 */
package unnamed

class CaretOffsetCache {

    val target: Any
    /**
     * Key of the single cached entry, computed as charPosition * 4 + slot; the -1 set by the
     * layout constructor matches no slot for non-negative positions.
     */
    var cachedKey: Int
    var cachedValue: Float = 0.0f

    constructor(state: TextLayoutHolder) {
        target = state
        cachedKey = -1
    }

    constructor(initialKey: Int, provider: OffsetProvider) {
        cachedKey = initialKey
        target = provider
    }

    fun getCachedOffset(charPosition: Int, shouldClampToNearestEdge: Boolean, useCache: Boolean, isStart: Boolean): Float {
        val state = target as TextLayoutHolder
        // Edge detection runs only when clamping is requested; otherwise every position uses a
        // non-edge slot.
        val isEdge = if (shouldClampToNearestEdge) {
            val line = UiHelpers.getLineForOffset(state.layout, charPosition, shouldClampToNearestEdge)
            val lineStart = state.layout.getLineStart(line)
            val lineEnd = state.getLineEnd(line)
            charPosition == lineStart || charPosition == lineEnd
        } else {
            false
        }
        // Four cache slots per character: start/end side, each edge or not.
        val offset = if (isStart) {
            if (isEdge) 0 else 1
        } else {
            if (isEdge) 2 else 3
        }
        // Example: charPosition 5, end side, not at an edge gives 5 * 4 + 3 = 23.
        val pos = charPosition * 4 + offset
        return if (cachedKey == pos) {
            cachedValue
        } else {
            val res = if (isStart) {
                state.getPrimaryHorizontal(charPosition, shouldClampToNearestEdge)
            } else {
                state.getSecondaryHorizontal(charPosition, shouldClampToNearestEdge)
            }
            // When useCache is false the value is still computed, but the earlier cached entry
            // stays as it was.
            if (useCache) {
                cachedKey = pos
                cachedValue = res
            }
            res
        }
    }

    suspend fun accumulateOffset(delta: Float) {
        val provided = (target as OffsetProvider).provide(delta)
        // Adds to the stored value rather than replacing it, and leaves the key unchanged.
        cachedValue += provided
    }
}
