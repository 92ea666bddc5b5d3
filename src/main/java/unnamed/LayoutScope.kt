/*
 * Wraps an InputNode as both a Continuation and a DensityConverter. Most unit conversions go
 * straight to the node, but density multiply and divide are computed here from getDensity.
 * awaitWithDirection records a direction, suspends the caller and stores its continuation in a
 * field. runWithTimeout starts a timer in the node's coroutine scope that fails that stored
 * continuation with AwaitTimeoutException. When this scope itself is resumed, it removes itself
 * from the node's layouts under the node's lock and then passes the result on to
 * resultContinuation.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public class LayoutScope(
    public val delegate: InputNode,
    public val resultContinuation: CancellableContinuation<Any?>,
) : Continuation<Any?>, DensityConverter {
    public override val context: CoroutineContext = EmptyCoroutineContext
    public var layoutDirection: AwaitDirection = AwaitDirection.Main
    public var continuation: CancellableContinuation<Any?>? = null
    override fun toDp(l: Long): Float {
        return delegate.toDp(l)
    }

    override fun roundToPx(f: Float): Int {
        return delegate.roundToPx(f)
    }

    override fun toPx(l: Long): Long {
        return delegate.toPx(l)
    }

    override fun getDensity(): Float {
        return delegate.getDensity()
    }

    override fun toSp(l: Long): Float {
        return delegate.toSp(l)
    }

    override fun getFontScale(): Float {
        return delegate.getFontScale()
    }

    override fun toDpSize(f: Float): Long {
        return delegate.toDpSize(f)
    }

    override fun toSpInt(i: Int): Float {
        return delegate.toSpInt(i)
    }

    /**
     * Computed from the node's density here rather than delegated: a density of 2.0 turns 10 into
     * 5.
     */
    override fun divideByDensity(f: Float): Float {
        return f / delegate.getDensity()
    }

    override fun toPxLong(f: Float): Long {
        return delegate.toPxLong(f)
    }

    override fun toPxFromLong(l: Long): Long {
        return delegate.toPxFromLong(l)
    }

    override fun multiplyDensity(f: Float): Float {
        return delegate.getDensity() * f
    }

    /**
     * The stored continuation is what the timer in runWithTimeout resumes with a failure when the
     * time runs out.
     */
    public suspend fun awaitWithDirection(direction: AwaitDirection): Any? {
        this.layoutDirection = direction
        return suspendCancellableCoroutine { continuation ->
            this.continuation = continuation
        }
    }

    // Per axis, half of the amount by which the target size exceeds the node's size
    public fun computeOffset(): Long {
        val density = delegate
        // The target size comes from the node's layout state and is converted to pixels on the
        // next line.
        val centerFraction = MathUtil.requireNode(density).layoutState.targetSize()
        val l = density.toPx(centerFraction)
        val size = delegate.size
        val borderSize = (size and 4294967295L).toInt()
        // Worked example for width: a target of 100 on a node 60 wide gives (100 - 60) / 2 = 20,
        // and a target of 40 gives max(0, -20) = 0.
        val f = Math.max(0.0f, java.lang.Float.intBitsToFloat((l shr 32).toInt()) - (size shr 32).toInt())
        val measuredWidth = f / 2.0f
        val measuredHeight = Math.max(
            0.0f,
            java.lang.Float.intBitsToFloat((l and 4294967295L).toInt()) - borderSize
        ) / 2.0f
        // Packs the width offset's float bits into the high 32 bits and the height offset's into
        // the low 32 bits.
        return (java.lang.Float.floatToRawIntBits(measuredWidth)
            .toLong() shl 32) or (java.lang.Float.floatToRawIntBits(measuredHeight)
            .toLong() and 4294967295L)
    }

    public fun getCoordinates(): LayoutCoordinatesState {
        return MathUtil.requireNode(delegate).layoutState
    }

    override fun resumeWith(result: Result<Any?>) {
        val delegate = this.delegate
        // The removal happens under the node's lock before resultContinuation sees the result.
        synchronized(delegate.lock) { delegate.layouts.remove(this) }
        resultContinuation.resumeWith(result)
    }

    public suspend fun runWithTimeout(l: Long, p: suspend (LayoutScope) -> Any?): Any? {
        // With a zero or negative limit, a continuation that is already stored is failed at once,
        // before the timer starts.
        if (l <= 0L) {
            val timeoutContinuation = continuation
            if (timeoutContinuation != null) {
                timeoutContinuation.resumeWith(Result.failure(AwaitTimeoutException(l)))
            }
        }
        // The timer runs in the node's scope, not the caller's, and after l milliseconds fails
        // whatever continuation is stored at that moment.
        val timeoutJob = delegate.coroutineScope.launch {
            delay(l)
            continuation?.resumeWith(Result.failure(AwaitTimeoutException(l)))
        }
        try {
            return p(this)
        } finally {
            // Runs whether p returns or throws, so the timer cannot fire after this call has
            // finished.
            timeoutJob.cancel(Cancellations.TIMEOUT_CANCELLED)
        }
    }

    public suspend fun runWithTimeoutOrNull(l: Long, p: suspend (LayoutScope) -> Any?): Any? {
        return try {
            runWithTimeout(l, p)
        } catch (_: AwaitTimeoutException) {
            null
        }
    }
}
