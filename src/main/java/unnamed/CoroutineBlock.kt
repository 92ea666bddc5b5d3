/*
 * Packs many small coroutine bodies into one continuation class. invoke builds a fresh copy
 * through create and starts it with invokeSuspend(Unit), and each later resume calls invokeSuspend
 * again with the result of the call that suspended. Each body is a state machine keyed on label,
 * which is set to the resume point just before a suspending call. Returning COROUTINE_SUSPENDED
 * means the body will be resumed later; any other return is its result. receiver and captured
 * carry a body's two inputs, and several bodies write a scope or job back into receiver so it is
 * still there after a resume.
 */
package unnamed

import android.content.SharedPreferences
import android.view.View
import android.view.textclassifier.TextClassifier
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.Recomposer
import dk.cocode.parvaz.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

/**
 * Several suspend lambdas merged into one class; [stateIndex] selects which body runs.
 */
class CoroutineBlock : SuspendLambdaSpring, SuspendFunction2 {
    /**
     * Resume point of the running body: 0 before the first run, then the number written just
     * before each suspending call. invokeSuspend reads it once at entry to pick the branch to
     * continue. A value the current body never writes ends in Checks.fail and, in most bodies, a
     * null return.
     */
    @JvmField
    var label: Int = 0

    /**
     * Selects which merged body both create and invokeSuspend run; it is fixed at construction, and
     * create copies it into every new instance so a copy always runs the same body.
     */
    @JvmField
    val stateIndex: Int

    /**
     * Second input of a body, fixed for the life of the instance and handed on unchanged by
     * create. Each body casts it to the type it needs, so pairing an index with a captured value
     * of another type fails with ClassCastException at that body's first cast.
     */
    @JvmField
    val captured: Any?

    @JvmField
    var receiver: Any? = null

    /**
     * create uses this for bodies whose receiver is fixed when the lambda is made, so the value
     * passed to invoke is ignored for them. The superclass gets 2, the number of parameters invoke
     * takes.
     */
    constructor(receiver: Any?, captured: Any?, completion: Continuation<Any?>?, stateIndex: Int) : super(2, completion) {
        this.stateIndex = stateIndex
        this.receiver = receiver
        this.captured = captured
    }

    /**
     * Leaves receiver null. create uses this form for indices 3, 4, 16, 18, 20, 21 and 26 and then
     * writes the invoke value into receiver, so those bodies take their first input from the call
     * rather than from construction.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, stateIndex: Int) : super(2, completion) {
        this.stateIndex = stateIndex
        this.captured = captured
    }

    /**
     * Builds a fresh instance for the call through create, then runs it with Unit. Bodies 3, 10, 13
     * and 15 discard that result and report suspended, because those bodies never finish normally.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        // Every branch creates the copy the same way and differs only in what it returns to the
        // caller.
        when (stateIndex) {
            3 -> {
                (create(completion as Continuation<Any?>?, value) as CoroutineBlock).invokeSuspend(Unit)
                return COROUTINE_SUSPENDED
            }
            10 -> {
                (create(completion as Continuation<Any?>?, value) as CoroutineBlock).invokeSuspend(Unit)
                return COROUTINE_SUSPENDED
            }
            13 -> {
                (create(completion as Continuation<Any?>?, value) as CoroutineBlock).invokeSuspend(Unit)
                return COROUTINE_SUSPENDED
            }
            15 -> {
                (create(completion as Continuation<Any?>?, value) as CoroutineBlock).invokeSuspend(Unit)
                return COROUTINE_SUSPENDED
            }
            // Index 26 is listed on its own but does the same as the else branch: it passes back
            // the copy's result, which is the suspended marker or the body's final value.
            26 -> return (create(completion as Continuation<Any?>?, value) as CoroutineBlock).invokeSuspend(Unit)
            else -> return (create(completion as Continuation<Any?>?, value) as CoroutineBlock).invokeSuspend(Unit)
        }
    }

    /**
     * Returns a new instance instead of reusing this one, so each invoke starts at label 0 with
     * its own state. Example: index 3 called with a scope S gives a copy whose receiver is S and
     * whose captured is this one's. For index 5 the value argument is dropped and receiver is
     * copied. Any index outside 0 to 26, such as 30 or -1, gives an instance with index 27, which
     * runs the same else body of invokeSuspend.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        when (stateIndex) {
            0 -> return CoroutineBlock(receiver, captured, completion, 0)
            1 -> return CoroutineBlock(receiver, captured, completion, 1)
            2 -> return CoroutineBlock(receiver, captured, completion, 2)
            3 -> {
                val block = CoroutineBlock(captured, completion, 3)
                block.receiver = value
                return block
            }
            4 -> {
                val block = CoroutineBlock(captured, completion, 4)
                block.receiver = value
                return block
            }
            5 -> return CoroutineBlock(receiver, captured, completion, 5)
            6 -> return CoroutineBlock(receiver, captured, completion, 6)
            7 -> return CoroutineBlock(receiver, captured, completion, 7)
            8 -> return CoroutineBlock(receiver, captured, completion, 8)
            9 -> return CoroutineBlock(receiver, captured, completion, 9)
            10 -> return CoroutineBlock(receiver, captured, completion, 10)
            11 -> return CoroutineBlock(receiver, captured, completion, 11)
            12 -> return CoroutineBlock(receiver, captured, completion, 12)
            13 -> return CoroutineBlock(receiver, captured, completion, 13)
            14 -> return CoroutineBlock(receiver, captured, completion, 14)
            15 -> return CoroutineBlock(receiver, captured, completion, 15)
            16 -> {
                val block = CoroutineBlock(captured, completion, 16)
                block.receiver = value
                return block
            }
            17 -> return CoroutineBlock(receiver, captured, completion, 17)
            18 -> {
                val block = CoroutineBlock(captured, completion, 18)
                block.receiver = value
                return block
            }
            19 -> return CoroutineBlock(receiver, captured, completion, 19)
            20 -> {
                val block = CoroutineBlock(captured, completion, 20)
                block.receiver = value
                return block
            }
            21 -> {
                val block = CoroutineBlock(captured, completion, 21)
                block.receiver = value
                return block
            }
            22 -> return CoroutineBlock(receiver, captured, completion, 22)
            23 -> return CoroutineBlock(receiver, captured, completion, 23)
            24 -> return CoroutineBlock(receiver, captured, completion, 24)
            25 -> return CoroutineBlock(receiver, captured, completion, 25)
            26 -> {
                val block = CoroutineBlock(captured, completion, 26)
                block.receiver = value
                return block
            }
            else -> return CoroutineBlock(receiver, captured, completion, 27)
        }
    }

    /**
     * In every body, label values outside the ones that body sets report "resume before invoke"
     * and return null. Each body checks result with BodyCalls.throwOnFailure before it uses result
     * or goes on.
     */
    override fun invokeSuspend(result: Any?): Any? {
        // Compared by identity against call results below. A match means the callee will resume
        // this continuation later, so the body must return the marker at once and leave label
        // pointing at where to continue.
        val suspended = COROUTINE_SUSPENDED
        when (stateIndex) {
            // Body 0 emits captured as a Press through receiver. It finishes with Unit once emit
            // has returned or resumed without a failure.
            0 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    BodyCalls.throwOnFailure(result)
                    val target = receiver as InteractionSource
                    val item = captured as Press
                    // label is set before the suspending call so that a later resume with result
                    // continues at the state 1 branch and returns Unit.
                    label = 1
                    if (target.emit(item, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Same as body 0, except that captured is cast to Release.
            1 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    BodyCalls.throwOnFailure(result)
                    val target = receiver as InteractionSource
                    val item = captured as Release
                    label = 1
                    if (target.emit(item, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Body 2 has two suspension points: a frame wait at label 1 and a flow collection at
            // label 2.
            2 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        } else {
                            BodyCalls.throwOnFailure(result)
                            // Label 2 is written only before collect, so reaching this branch
                            // means collection came back through a resume. The body then ends in
                            // Errors.unreachable() and null instead of Unit.
                            Errors.unreachable()
                        }
                        return null
                    }
                    BodyCalls.throwOnFailure(result)
                } else {
                    BodyCalls.throwOnFailure(result)
                    // The frame wait comes before flow() is read, so the flow is looked up only
                    // after withFrameNanos has returned or resumed.
                    val frameBlock = FrameTimeRecorder(15)
                    label = 1
                    if (BodyCalls.frameClock(context).withFrameNanos(FrameForwarder(frameBlock, 1), this) === suspended) {
                        return suspended
                    }
                }
                // Reached either directly after the first call returned or on resume with label 1.
                // If flow() gives null, the body ends with Unit and nothing is collected.
                val flow = (receiver as FlowHolder).flow() ?: return Unit
                val collector = LatestCollector(0, captured as ValueRef)
                label = 2
                // Collection is treated as never completing normally: the body returns suspended
                // right away, and a resume with label 2 ends in Errors.unreachable().
                SharedFlowSource.collect(flow as SharedFlowSource, collector, this)
                return suspended
            }
            // Body 3 suspends on a CancellableSuspension it builds itself, and makes the
            // registration between creating that continuation and parking on it.
            3 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    BodyCalls.throwOnFailure(result)
                } else {
                    BodyCalls.throwOnFailure(result)
                    // The scope is cast as nullable, so a null value from invoke gets through here
                    // and reaches EndOnCancel as null.
                    val scope = receiver as CoroutineScope?
                    val owner = captured as RegistrationOwner
                    receiver = scope
                    label = 1
                    // Registration is stored in holder.live before invokeOnCancellation sets the
                    // cancellation handler, so the handler can see it.
                    val continuation = CancellableSuspension(1, Interception.intercepted(this))
                    // initCancellability runs before the cancellation handler is attached. The
                    // continuation wraps the intercepted form of this instance, so a resume goes
                    // through the dispatcher of this coroutine's context.
                    continuation.initCancellability()
                    val holder = owner.holder
                    val source = holder.source
                    // source.add() runs before the LiveRegistration is built from the same source
                    // and before the cancel handler exists, so a throw here leaves no handler
                    // attached.
                    source.add()
                    val registration = LiveRegistration(holder, source)
                    holder.live.set(registration)
                    // EndOnCancel gets the scope and the owner but not the registration. The
                    // registration stays reachable from the owner through holder.live, which was
                    // set just above.
                    continuation.invokeOnCancellation(EndOnCancel(1, scope, owner))
                    // A resume after this point with label 1 ends in Errors.unreachable() and
                    // returns null, so this body is only meant to end by cancellation.
                    if (continuation.getResult() === suspended) {
                        return suspended
                    }
                }
                Errors.unreachable()
                return null
            }
            // Body 4 waits one frame per pass and re-checks the anchor position after each frame.
            4 -> {
                val state = label
                val scope: CoroutineScope
                if (state != 0) {
                    if (state != 1) {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume the scope is read back from receiver, which is why every
                    // suspension point in this body writes it there first.
                    scope = receiver as CoroutineScope
                    BodyCalls.throwOnFailure(result)
                } else {
                    BodyCalls.throwOnFailure(result)
                    scope = receiver as CoroutineScope
                    // The loop runs only while scope.isActive holds. Once it is false the body ends
                    // with Unit.
                    if (!scope.isActive) {
                        return Unit
                    }
                    // First wait of the frame loop. The same steps, writing scope and label,
                    // checking the context key and waiting for a frame, repeat at the end of every
                    // loop pass.
                    val frameBlock = FrameWait.instance
                    receiver = scope
                    label = 1
                    // If the context holds an element for NoInfiniteAnimations.Key, the body stops
                    // through Errors.infiniteAnimationsDisabled() without waiting for a frame.
                    if (context[NoInfiniteAnimations.Key] != null) {
                        Errors.infiniteAnimationsDisabled()
                        return null
                    }
                    if (BodyCalls.frameClock(context).withFrameNanos(frameBlock, this) === suspended) {
                        return suspended
                    }
                }
                // One check per frame. The stored location is updated in place, so each pass
                // compares against the previous frame's position. A move of either coordinate, for
                // example from (10, 20) to (10, 24), triggers updatePosition().
                while (true) {
                    // Re-layout the popup whenever its anchor moved on screen
                    val popup = captured as AnchoredPopup
                    val location = popup.anchorLocation
                    // A detached popup skips the position check but still waits for the next
                    // frame, so the loop keeps going until the scope is inactive.
                    if (popup.isAttachedToWindow) {
                        // oldX and oldY must be read before getLocationOnScreen overwrites the
                        // shared array. Read afterwards, they would always equal the new values
                        // and no move would be seen.
                        val oldX = location[0]
                        val oldY = location[1]
                        popup.anchor.getLocationOnScreen(location)
                        if (oldX != location[0] || oldY != location[1]) {
                            popup.updatePosition()
                        }
                    }
                    if (!scope.isActive) {
                        return Unit
                    }
                    val frameBlock = FrameWait.instance
                    receiver = scope
                    label = 1
                    if (context[NoInfiniteAnimations.Key] != null) {
                        Errors.infiniteAnimationsDisabled()
                        return null
                    }
                    if (BodyCalls.frameClock(context).withFrameNanos(frameBlock, this) === suspended) {
                        return suspended
                    }
                }
            }
            // Body 5 takes the lock only if the condition holds at the start, and then releases it
            // if the condition no longer holds.
            5 -> {
                val condition = receiver as Condition
                val mutex = captured as PriorityLock
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    BodyCalls.throwOnFailure(result)
                } else {
                    BodyCalls.throwOnFailure(result)
                    // The lock is requested only when the condition holds at the start. Otherwise
                    // the body goes straight to the check below without waiting.
                    if (condition.holds()) {
                        label = 1
                        if (mutex.lock(MutatePriority.PreventUserInput, this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Runs both after the lock was taken and on the path that skipped it. Example: the
                // condition holds at the start, the lock is acquired, and by the time lock returns
                // the condition is false, so the lock is released at once. If the condition still
                // holds, the body returns Unit with the lock held.
                if (mutex.isLocked() && !condition.holds()) {
                    mutex.unlock()
                }
                return Unit
            }
            6 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    BodyCalls.throwOnFailure(result)
                    val setup = receiver as CertificateSetup
                    val gate = captured as BiometricGate
                    label = 1
                    // The body waits for requireScreenLock to finish and drops its return value,
                    // ending with Unit either way. A failure reported on resume is rethrown by
                    // throwOnFailure instead.
                    if (GateCalls.requireScreenLock(setup, gate, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            7 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Label 1 is written only before collect, so a resume here means collection
                    // ended, and the body finishes with Unit.
                    return Unit
                }
                BodyCalls.throwOnFailure(result)
                val flow = (receiver as InteractionSource).flow
                val collector = LatestCollector(1, captured as LatestValue)
                label = 1
                SharedFlowSource.collect(flow, collector, this)
                // The return value of collect is not checked. The body reports suspended even if
                // collect came back with a value, so any finish has to arrive as a resume. Bodies
                // 12, 21 and 23 follow the same pattern.
                return suspended
            }
            8 -> {
                val owner = receiver as HideAnimation
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // shown is set to false and the captured Runnable runs only after animateBy
                    // has returned, or resumed without a failure. A failed resume throws here and
                    // skips both.
                    BodyCalls.throwOnFailure(result)
                } else {
                    BodyCalls.throwOnFailure(result)
                    val animation = owner.animation
                    label = 1
                    // Moves by the negative of the current value so the animation ends at 0. For a
                    // value of 0.75 the delta is -0.75.
                    if (animation.animateBy(0.0f - animation.value, this) === suspended) {
                        return suspended
                    }
                }
                (owner.shown.value as ObservableState).setValue(false)
                (captured as Runnable).run()
                return Unit
            }
            9 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    BodyCalls.throwOnFailure(result)
                    val target = receiver as ScrollPosition
                    // captured is wrapped in a ScrollByRequest with variant 1 and handed to
                    // ScrollCalls.scroll along with null and 7. The body ends with Unit once
                    // scroll has returned or resumed.
                    val block = ScrollByRequest(captured as ScrollRequest, 1)
                    label = 1
                    if (ScrollCalls.scroll(target, null, block, this, 7) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            10 -> {
                // Cursor blink: visible and hidden for 500 ms each, hidden again when stopped
                val cursor = captured as BlinkingCursor
                val state = label
                // Labels 0 to 4 are all valid: 1 is the join of the previous job, 2 the parked
                // non-blinking state, 3 the wait after showing and 4 the wait after hiding.
                if (state != 0 && state != 1 && state != 2 && state != 3 && state != 4) {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    BodyCalls.throwOnFailure(result)
                    // receiver holds the job passed to invoke. When it is non-null, it is
                    // cancelled and joined before this body touches alpha, so the old job has
                    // ended before the new blink starts.
                    val previous = receiver as Job?
                    if (previous != null) {
                        label = 1
                        previous.cancel(null)
                        if (previous.join(this) === suspended) {
                            return suspended
                        }
                    }
                } else if (state == 1) {
                    BodyCalls.throwOnFailure(result)
                }
                try {
                    // Branches on the label read at entry. Labels 0 and 1 both fall to else, which
                    // starts a fresh cycle with the cursor shown.
                    when (state) {
                        2 -> {
                            BodyCalls.throwOnFailure(result)
                            // Resuming from the parked state at label 2 always throws
                            // Errors.unreachable(), which ends the body through the catch below.
                            Errors.unreachable()
                        }
                        3 -> BodyCalls.throwOnFailure(result)
                        // A resume after the hidden wait shows the cursor and waits again with
                        // label 3, after which the loop hides it. Trace: the start shows the
                        // cursor with alpha 1 and waits at label 3. The resume at 3 enters the
                        // loop, hides the cursor and waits at label 4. The resume at 4 lands here,
                        // shows it and waits at label 3.
                        4 -> {
                            BodyCalls.throwOnFailure(result)
                            cursor.alpha.set(1.0f)
                            label = 3
                            if (DelayCalls.delay(500L, this) === suspended) {
                                return suspended
                            }
                        }
                        else -> {
                            cursor.alpha.set(1.0f)
                            // When cursor.blinks is false the cursor stays visible and the coroutine
                            // parks at label 2 instead of blinking.
                            if (!cursor.blinks) {
                                label = 2
                                DelayCalls.awaitCancellation(this)
                                return suspended
                            }
                            label = 3
                            if (DelayCalls.delay(500L, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    while (true) {
                        cursor.alpha.set(0.0f)
                        label = 4
                        if (DelayCalls.delay(500L, this) === suspended) {
                            return suspended
                        }
                        cursor.alpha.set(1.0f)
                        label = 3
                        if (DelayCalls.delay(500L, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // Every throwable is caught here, including a failed resume and the
                    // unreachable call at label 2. Alpha is set to 0 before the throwable is
                    // rethrown.
                    cursor.alpha.set(0.0f)
                    throw e
                }
            }
            11 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    BodyCalls.throwOnFailure(result)
                    val flow = receiver as FlowSource
                    // Unlike bodies 7, 12, 21 and 23, this body checks the result of collect. A
                    // collect that returns without suspending therefore ends the body with Unit
                    // right away.
                    val collector = StateCollector(captured as LatestValue, 1)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            12 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    return Unit
                }
                BodyCalls.throwOnFailure(result)
                // A new list is made for each run and handed only to the collector, together with
                // the PressedState.
                val items = ArrayList<Any?>()
                val flow = (receiver as InteractionSource).flow
                val collector = InteractionCollector(2, items, captured as PressedState)
                label = 1
                SharedFlowSource.collect(flow, collector, this)
                return suspended
            }
            13 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        BodyCalls.throwOnFailure(result)
                        Errors.unreachable()
                    }
                    return null
                }
                BodyCalls.throwOnFailure(result)
                val source = receiver as ElementSource
                val sink = captured as LatestElement
                label = 1
                // As with the collecting bodies, the return value of relay is not checked, and the
                // body reports suspended.
                ElementRelay.relay(source, sink, this)
                return suspended
            }
            14 -> {
                val activity = receiver as MainActivity
                val state = label
                val outcome: Any?
                if (state != 0) {
                    if (state != 1) {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    BodyCalls.throwOnFailure(result)
                    // On resume, result carries the Boolean from checkRequirement, so both paths
                    // meet at the same cast below.
                    outcome = result
                } else {
                    BodyCalls.throwOnFailure(result)
                    // requirementLazy.value is read only on the first run, not on resume.
                    val requirement = activity.requirementLazy.value as StartupRequirement
                    label = 1
                    outcome = BodyCalls.checkRequirement(activity, requirement, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val met = outcome as Boolean
                // Only a false outcome touches the preferences, resetting the onboarding flag.
                // apply queues the write without waiting for it to finish. A true outcome leaves
                // the stored flag as it was.
                if (!met) {
                    ((captured as ValueRef).value as SharedPreferences).edit().putBoolean("onboarding_complete", false).apply()
                }
                // requirementMet is written before requirementChecked, for both outcomes.
                activity.requirementMet.setValue(met)
                activity.requirementChecked.setValue(true)
                return Unit
            }
            15 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    BodyCalls.throwOnFailure(result)
                } else {
                    BodyCalls.throwOnFailure(result)
                    // receiver must be a StateFlowSource but is used only through the FlowSource
                    // type. A collect that returns without suspending, or a resume at label 1,
                    // ends in Errors.unreachable().
                    val flow: FlowSource = receiver as StateFlowSource
                    val collector = LatestCollector(2, captured as LatestValue)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                Errors.unreachable()
                return null
            }
            16 -> {
                val owner = captured as SpringAnimator
                val state = label
                val scope: CoroutineScope
                // Labels 0 to 2 are valid: 1 resumes with a received event and 2 resumes after
                // runFling. Only the label 0 path checks result outside the try. At labels 1 and 2
                // the check is inside it, so a failed resume also clears currentAnimation.
                if (state == 0) {
                    BodyCalls.throwOnFailure(result)
                    scope = receiver as CoroutineScope
                } else if (state == 1 || state == 2) {
                    scope = receiver as CoroutineScope
                } else {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    var received: Any?
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                        received = result
                    } else {
                        if (state == 2) {
                            BodyCalls.throwOnFailure(result)
                        }
                        // Leaves when the scope's context is no longer active, clearing
                        // owner.currentAnimation, so it is null whenever this body ends.
                        if (!scope.coroutineContext.isActive) {
                            owner.currentAnimation = null
                            return Unit
                        }
                        val channel = owner.velocityHistory
                        receiver = scope
                        label = 1
                        received = ChannelCalls.receive(channel, this)
                        if (received === suspended) {
                            return suspended
                        }
                    }
                    // Handles one received event, then receives the next. The loop runs while
                    // receiving finishes without suspending. When it suspends, the body returns
                    // suspended and later resumes at label 1 with the event in result.
                    do {
                        val event = received as AnimationStatus
                        // The threshold and speed are recomputed from owner.density for every
                        // event, so a change of density takes effect on the next event.
                        val threshold = owner.density.toPx(6.0f)
                        val speed = owner.density.toPx(1.0f)
                        val target = owner.spec
                        receiver = scope
                        label = 2
                        // When runFling does not suspend, the loop goes straight on to the active
                        // check and the next receive within the same call. The result of runFling
                        // is not used.
                        if (SpringAnimator.runFling(owner, target, event, threshold, speed, this) === suspended) {
                            return suspended
                        }
                        if (!scope.coroutineContext.isActive) {
                            owner.currentAnimation = null
                            return Unit
                        }
                        val channel = owner.velocityHistory
                        receiver = scope
                        label = 1
                        received = ChannelCalls.receive(channel, this)
                    } while (received !== suspended)
                    return suspended
                } catch (e: Throwable) {
                    owner.currentAnimation = null
                    throw e
                }
            }
            17 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    BodyCalls.throwOnFailure(result)
                    val target = (receiver as UserScroll).target
                    val block = captured as SuspendFunction2
                    label = 1
                    // The captured block runs inside target.scroll at UserInput priority. This
                    // body ends with Unit once scroll has finished and does not pass on the
                    // block's result.
                    if (target.scroll(MutatePriority.UserInput, block, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            18 -> {
                val state = label
                val job: Job
                if (state != 0) {
                    if (state != 1) {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume the job comes back from receiver, where it was stored before load,
                    // so the launch is not repeated.
                    job = receiver as Job
                } else {
                    BodyCalls.throwOnFailure(result)
                    // The job is created before loading and stored in receiver while suspended. It
                    // is ended with cancel(null) on both success and failure.
                    job = LaunchCalls.launch(receiver as CoroutineScope?, null, PendingLoad(2, null), 3)
                }
                // On resume the failure check sits inside this try, so a failed load reaches the
                // catch and cancels the job before the error is rethrown. The value returned is
                // the loaded result itself, not Unit.
                val value = try {
                    if (state != 0) {
                        BodyCalls.throwOnFailure(result)
                        result
                    } else {
                        val loader = captured as Loader
                        receiver = job
                        label = 1
                        val loaded = loader.load(this)
                        if (loaded === suspended) {
                            return suspended
                        }
                        loaded
                    }
                } catch (e: Throwable) {
                    job.cancel(null)
                    throw e
                }
                job.cancel(null)
                return value
            }
            19 -> {
                // value stays null when the classifier is null and when the label is unknown.
                // Checks.fail is not followed by a return here, so that case reaches return value
                // with null.
                var value: Any? = null
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                        value = result
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    BodyCalls.throwOnFailure(result)
                    val classifier = receiver as TextClassifier?
                    if (classifier != null) {
                        val block = captured as SuspendFunction2
                        label = 1
                        // The inner block's result is returned as is, including the suspended marker.
                        value = block(classifier, this)
                    }
                }
                return value
            }
            20 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    BodyCalls.throwOnFailure(result)
                    val scope = receiver as CoroutineScope?
                    val block = captured as SuspendFunction2
                    label = 1
                    // block receives the nullable scope from invoke and this continuation. Its
                    // result is dropped, and the body ends with Unit.
                    if (block(scope, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            21 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    return Unit
                }
                BodyCalls.throwOnFailure(result)
                val scope = receiver as CoroutineScope?
                val owner = captured as LatestInteraction
                val flow = owner.source.flow
                // This collector is given both the owner and the scope, whereas the
                // LatestCollector bodies pass only their captured value.
                val collector = InteractionCollector(3, owner, scope)
                label = 1
                SharedFlowSource.collect(flow, collector, this)
                return suspended
            }
            22 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    BodyCalls.throwOnFailure(result)
                    val step = receiver as DirectedStep
                    // Picks the sign from step.backwards: -1 when set and 1 otherwise, before
                    // combining it with step.amount.
                    val direction = if (step.backwards) -1.0f else 1.0f
                    val target = (captured as StepTarget).target
                    // The offset is computed once, before scrolling. scrollBy receives it with
                    // false, and the body ends with Unit after scrollBy returns or resumes.
                    val offset = StepMath.directed(direction, step.amount)
                    label = 1
                    if (target.scrollBy(offset, false, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            23 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    return Unit
                }
                BodyCalls.throwOnFailure(result)
                val flow = (receiver as InteractionSource).flow
                // Same shape as body 7, using collector variant 3.
                val collector = LatestCollector(3, captured as LatestValue)
                label = 1
                SharedFlowSource.collect(flow, collector, this)
                return suspended
            }
            24 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    BodyCalls.throwOnFailure(result)
                    val animatable = (receiver as AnimationHolder).animatable as AnimatedFloat
                    val spec = captured as MotionSpec
                    label = 1
                    // Animates to 0.0f with the captured spec, passing 12 along as well. The
                    // return value of animateTo is dropped, and the body ends with Unit.
                    if (AnimatedFloat.animateTo(animatable, 0.0f, spec, this, 12) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            25 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        // Label 2 is the resume after the final call, which ends with Unit.
                        if (state == 2) {
                            BodyCalls.throwOnFailure(result)
                            return Unit
                        }
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    BodyCalls.throwOnFailure(result)
                } else {
                    BodyCalls.throwOnFailure(result)
                    val job = receiver as Job
                    label = 1
                    // join returns once the job has completed, whether normally or by
                    // cancellation, so FollowUp runs in both cases. join throws only if this
                    // coroutine is itself cancelled.
                    if (job.join(this) === suspended) {
                        return suspended
                    }
                }
                val next = captured as FollowUp
                label = 2
                // Label 2 is set before run is called, so a suspending run resumes into the label 2
                // branch.
                if (next.run(this) !== suspended) {
                    return Unit
                }
                return suspended
            }
            26 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    BodyCalls.throwOnFailure(result)
                    // receiver is the value passed to invoke, set by create, so each call sends
                    // the item it was invoked with. The body ends with Unit once send has returned
                    // or resumed.
                    val item = receiver
                    val target = captured as ItemChannel
                    label = 1
                    if (target.send(item, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                // Used for index 27 and above: waits on recomposer.currentState, then removes the view
                // tag, on both normal and failing exit.
                val recomposer = receiver as Recomposer
                val view = captured as View
                val state = label
                // Only labels 0 and 1 exist here; 1 is the resume after first.
                if (state != 0 && state != 1) {
                    Checks.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    // At label 0 the failure check stands outside the try, so a failed start skips
                    // tag removal. At label 1 the check is inside it, so a failed resume removes
                    // the tag before rethrowing.
                    BodyCalls.throwOnFailure(result)
                }
                try {
                    if (state == 1) {
                        BodyCalls.throwOnFailure(result)
                    } else {
                        label = 1
                        // Waits on recomposer.currentState until first returns, using the
                        // ShutDownCheck. The value first returns is not used.
                        if (FlowCalls.first(recomposer.currentState, ShutDownCheck(2, null, 0), this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // Drop the view's tag if it still points to this recomposer
                    if (CompositionTag.of(view) === recomposer) {
                        view.setTag(2131034155, null)
                    }
                    throw e
                }
                // Same identity check as in the catch: the tag is cleared only while it still
                // refers to this recomposer, so a tag that points to another recomposer is left in
                // place.
                if (CompositionTag.of(view) === recomposer) {
                    view.setTag(2131034155, null)
                }
                return Unit
            }
        }
    }
}
