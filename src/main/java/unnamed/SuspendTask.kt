/*
 * Runs one of many unrelated coroutine bodies through a single suspend function object, chosen by
 * the stage number given at construction. The bodies include animating toward a target, confirming
 * a CA certificate install, scroll capture, sharing a float flow, reading the clipboard, a frame
 * loop, bringing up the VPN tunnel and sidecar, text classifier access, mutex and main-thread
 * wrappers, single-session handoff, an event loop and running a frame clock loop. The four untyped
 * slots mean something different in each stage and are cast on use, so a caller must fill them to
 * match the stage it picks. The stage 5 body builds a stage 4 task and sends it each sharing
 * command.
 */
@file:OptIn(androidx.compose.runtime.ExperimentalComposeApi::class)

package unnamed

import android.content.Context
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.unit.IntRect
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dk.cocode.parvaz.vpn.ParvazVpnService
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Each slot is cast to a stage-specific type inside invoke, so a wrong slot for the stage fails
 * with ClassCastException only when invoked.
 */
class SuspendTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val stage: Int
) : suspend (Any?) -> Any? {

    /**
     * The shorter constructors fill the leading slots with null and keep the trailing ones, so a
     * stage that reads only later slots can skip the first.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, stage: Int) : this(null, second, third, fourth, stage)

    constructor(third: Any?, fourth: Any?, stage: Int) : this(null, null, third, fourth, stage)

    constructor(fourth: Any?, stage: Int) : this(null, null, null, fourth, stage)

    /** Runs this task in a scope of its own, which the stages that need a scope get. */
    suspend fun execute(): Any? = coroutineScope { invoke(this) }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        when (stage) {
            // Builds a ScopedBlock from the receiver cast to InputScope plus the three slots, and
            // runs it inside a fresh coroutine scope.
            0 -> {
                val scope = receiver as InputScope
                val onEvent = second as (Any?) -> Any?
                val handler = third as InputHandler
                val inputState = fourth as InputState
                coroutineScope(ScopedBlock(scope, onEvent, handler, inputState, null, 0))
            }

            // The first slot is the target value; when it already equals the animatable's target,
            // the call returns at once and the listener is not called.
            1 -> {
                val target = first
                val animatable = second as Animatable<Any?, AnimationVector>
                if (target == animatable.targetValue) return Unit
                // Spec and listener are read from State holders at call time, so the current
                // values are used, not those present at construction.
                val spec = (third as State<*>).value as AnimationSpec<Any?>
                animatable.animateTo(target, spec)
                val listener = (fourth as State<*>).value as ((Any?) -> Unit)?
                listener?.invoke(animatable.value)
            }

            2 -> {
                // The state always ends as INSTALLED or FAILED; at most two lookups are made, 500
                // ms apart.
                val state = fourth as MutableState<CaInstallStatus>
                val der = third as ByteArray
                val store = second as CaCertStore
                // The system store may lag behind the install, so check once more after a short wait
                state.value = if (store.containsCertificate(der)) {
                    CaInstallStatus.INSTALLED
                } else {
                    delay(500L)
                    if (store.containsCertificate(der)) {
                        CaInstallStatus.INSTALLED
                    } else {
                        Log.w("CaInstall", "fingerprint not found in AndroidCAStore — flipping to FAILED")
                        CaInstallStatus.FAILED
                    }
                }
            }

            3 -> {
                // The Android Rect is copied edge by edge into an IntRect, and the captured area
                // is converted back before the consumer gets it.
                val handler = first as ScrollCaptureHandler
                val session = second as ScrollCaptureSession
                val area = third as Rect
                val captured = ScrollCaptureHandler.captureImage(
                    handler,
                    session,
                    IntRect(area.left, area.top, area.right, area.bottom)
                )
                (fourth as Consumer<Rect>).accept(captured.toAndroidRect())
            }

            // START collects the upstream into the shared flow until cancelled; STOP needs no work
            // because the caller runs each command through collectLatest, which cancels the
            // running START collection when a new command arrives.
            4 -> {
                val shared = third as MutableStateFlow<Float>
                when (receiver as SharingCommand) {
                    SharingCommand.START -> (second as Flow<Float>).collect(shared)
                    SharingCommand.STOP -> Unit
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        // The fourth slot holds either the initial value or the NO_VALUE marker,
                        // which selects between resetting and emitting.
                        val initialValue = fourth
                        if (initialValue === FlowSymbols.NO_VALUE) {
                            shared.resetReplayCache()
                        } else {
                            shared.tryEmit(initialValue as Float)
                        }
                    }
                }
            }

            // Eagerly starts collecting at once; Lazily suspends until the first subscriber
            // appears and then never stops; any other strategy is driven by commands derived from
            // the subscriber count.
            5 -> {
                val upstream = second as Flow<Float>
                val shared = third as MutableStateFlow<Float>
                val started = first as SharingStarted
                when {
                    started === SharingStarted.Eagerly -> upstream.collect(shared)
                    started === SharingStarted.Lazily -> {
                        shared.subscriptionCount.first { it > 0 }
                        upstream.collect(shared)
                    }

                    else -> {
                        // The four-argument constructor puts upstream in second, shared in third
                        // and passes the initial value on in fourth, which is the layout stage 4
                        // reads.
                        val onCommand = SuspendTask(upstream, shared, fourth, 4)
                        started.command(shared.subscriptionCount)
                            .distinctUntilChanged()
                            .collectLatest { command -> onCommand(command) }
                    }
                }
            }

            // Only the first clip item is read; if any step yields null or the text is empty,
            // neither state changes. Otherwise the text is stored and the fourth state is cleared.
            6 -> {
                val clipboard = first as Clipboard
                clipboard.getClipEntry()
                    ?.clipData
                    ?.getItemAt(0)
                    ?.coerceToText(second as Context)
                    ?.toString()
                    ?.takeIf { text -> text.isNotEmpty() }
                    ?.let { text ->
                        (third as MutableState<String?>).value = text
                        (fourth as MutableState<Any?>).value = null
                    }
            }

            7 -> {
                val scope = receiver as CoroutineScope
                // The ref is shared with FrameUpdate, so the value checked after each frame is
                // whatever it holds once the frame callback has run.
                val durationScale = Ref.FloatRef()
                durationScale.element = 1.0f
                // Loops until the surrounding coroutine is cancelled.
                while (true) {
                    val toolingOverride = third as MutableState<*>
                    val transition = fourth as RepeatingTransition
                    withInfiniteAnimationFrameNanos(FrameUpdate(toolingOverride, transition, durationScale, scope))
                    // Animations are switched off: wait until the scale becomes positive again
                    if (durationScale.element == 0.0f) {
                        snapshotFlow(ScaleReader(8, scope)).first { it > 0f }
                    }
                }
            }

            8 -> {
                val service = fourth as ParvazVpnService

                // Below API 30 the start is abandoned with UNKNOWN.
                val sdk = Build.VERSION.SDK_INT
                if (sdk < Build.VERSION_CODES.R) {
                    Log.e("ParvazVpnService", "Android $sdk < R; tun2socks fd passing unavailable")
                    return service.stopWithReason(Reason.UNKNOWN)
                }

                // Each failed precondition below returns the result of stopWithReason, so later
                // steps never run.
                val access = AccessStore(service).load()
                if (access == null) {
                    Log.e("ParvazVpnService", "no Access saved — aborting VPN start")
                    return service.stopWithReason(Reason.NO_ACCESS)
                }

                val cm = service.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                // When no ConnectivityManager is available the network check is skipped and the
                // start goes on.
                if (cm != null) {
                    val activeNet = cm.activeNetwork
                    val caps = activeNet?.let { cm.getNetworkCapabilities(it) }
                    // The network must have both INTERNET and VALIDATED capabilities; a missing
                    // network or capabilities counts as unhealthy and stops with NO_INTERNET.
                    val healthy = activeNet != null
                            && caps != null
                            && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    if (!healthy) {
                        Log.w("ParvazVpnService", "no active network before tun establish — aborting")
                        return service.stopWithReason(Reason.NO_INTERNET)
                    }
                }

                val builder = service.Builder()
                    .setSession("Parvaz")
                    .addAddress("10.0.0.1", 24)
                    .addRoute("0.0.0.0", 0)
                    .addDnsServer("10.0.0.2")
                    .setMtu(1500)
                try {
                    // Keep the app's own traffic outside the tunnel
                    builder.addDisallowedApplication(service.packageName)
                } catch (e: Exception) {
                    Log.w(
                        "ParvazVpnService",
                        "addDisallowedApplication(" + service.packageName
                                    + ") failed: " + e.message
                    )
                }
                val descriptor = builder.establish()
                // The descriptor is stored before the null check, so after a failure the service
                // holds null.
                service.tunInterface = descriptor
                if (descriptor == null) {
                    Log.e("ParvazVpnService", "establish() returned null — VPN permission revoked?")
                    return service.stopWithReason(Reason.VPN_REVOKED)
                }

                val dataDir = File(service.applicationContext.filesDir, "parvaz-data")
                // mkdirs result is not checked; a failure surfaces later when the sidecar uses the
                // path.
                if (!dataDir.exists()) dataDir.mkdirs()
                val config = SidecarConfig(access, dataDir.absolutePath)

                val sidecar = Sidecar(service)

                val handoff = TunHandoff(descriptor, null, 0)
                val result = sidecar.executeCommand(config, 10_000L, handoff)
                if (result.isFailure) {
                    Log.e("ParvazVpnService", "sidecar failed: " + result.exceptionOrNull())
                    return service.stopWithReason(Reason.SIDECAR_FAILED)
                } else {
                    // The sidecar is kept and CONNECTED is published only after a successful
                    // command, stamped with the current wall-clock time.
                    service.sidecar = sidecar

                    ParvazVpnService.state.value = VpnStatus(ConnectionState.CONNECTED, System.currentTimeMillis())
                }
            }

            9 -> {
                val holder = third as ClassifierHolder
                // The mutex guards only getting the classifier: a live one is reused, otherwise a
                // new one must load within 300 ms or withTimeout throws.
                val classifier = holder.mutex.withLock {
                    val current = holder.textClassifier
                    if (current != null && !current.isDestroyed) {
                        current
                    } else {
                        withTimeout(300L, ClassifierLoader(holder, null, 4)) as TextClassifier
                    }
                }
                // The action runs outside the lock with a 200 ms limit, and its result is what
                // this stage returns.
                val action = fourth as suspend (Any?) -> Any?
                return withTimeout(200L, SuspendAction(classifier, action, null, 19) as suspend CoroutineScope.() -> Any?)
            }

            10 -> {
                val mutex = third as Mutex
                val owner = fourth as TaskOwner
                // Holding the mutex for the whole child scope serializes every run that shares
                // this mutex.
                mutex.withLock {
                    coroutineScope(SuspendAction(owner, null, 20) as suspend CoroutineScope.() -> Any?)
                }
            }

            11 -> {
                // Main.immediate skips a redispatch when already on the main thread.
                withContext(
                    Dispatchers.Main.immediate,
                    MainBlock(
                        second as MainTarget,
                        third as MainRequest,
                        receiver as CoroutineScope,
                        fourth as TaskOwner,
                        null,
                        3
                    )
                )
            }

            12 -> {
                val holder = third as AtomicReference<ActiveSession?>
                val scope = receiver as CoroutineScope
                // The new session records this scope's job, so a later caller can cancel and await
                // it.
                val newSession = ActiveSession(
                    scope.coroutineContext.job,
                    (second as (CoroutineScope) -> Any?)(scope)
                )
                // Only one session runs at a time: the previous one is cancelled first
                holder.getAndSet(newSession)?.job?.cancelAndJoin()
                try {
                    // The fourth slot receives the session's value, and its result is returned.
                    return (fourth as suspend (Any?) -> Any?)(newSession.value)
                } finally {
                    // Clears the holder only while it still holds this session; once another
                    // session has replaced it, the loop ends and leaves that one in place.
                    while (
                        !holder.compareAndSet(newSession, null) &&
                        holder.get() === newSession
                    ) {
                    }
                }
            }

            13 -> {
                val processor = fourth as EventProcessor
                val scope = receiver as CoroutineScope
                // The target is read before receive suspends, so each event is processed with the
                // target that was current when waiting began.
                try {
                    while (scope.isActive) {
                        val target = processor.target
                        val event = processor.events.receive()
                        processor.process(target, event)
                    }
                } finally {
                    // Runs on cancellation or failure as well, so current is always cleared when
                    // the loop ends.
                    processor.current = null
                }
            }

            else -> {
                // Reached for every stage number not handled above, including negative ones.
                val observer = fourth as LifecycleObserver
                val owner = third as LifecycleOwner
                val runner = second as RecomposeRunner
                // The first slot is a Ref whose element may be null, in which case no config is
                // copied.
                val clockState = (first as Ref.ObjectRef<*>).element as FrameClockState?
                if (clockState != null) {
                    clockState.config = copyConfig(runner.clockConfig)
                }
                try {
                    val parentClock = coroutineContext.monotonicFrameClock
                    // Runs the loop with the runner's frame clock and hands it the caller's clock;
                    // the observer is removed however the loop ends.
                    withContext(
                        runner.frameClock,
                        ScopedBlock(runner, RecomposeLoop(runner, null), parentClock, null, 4)
                    )
                } finally {
                    owner.lifecycle.removeObserver(observer)
                }
            }
        }
        // Stages that do not return earlier end here with Unit.
        return Unit
    }
}
