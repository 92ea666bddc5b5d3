/*
 * Puts several unrelated policies behind one class, and the integer variant picks the behavior:
 * equality checks, row and column arrangement, crypto engine lookup, window bounds and naming.
 * Shared instances for common variants live in the companion object. drawIcon loads the icon's
 * drawable, remembers it against the icon and context, and hands it to drawDrawable, which
 * remembers a draw lambda for that drawable. Both register recompose lambdas on the scope returned
 * by endRestartGroup. The class also packs a scale into a long, reads package signatures, and
 * passes a file descriptor to a local socket with retries.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.inputmethodservice.InputMethodService
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.os.Build
import android.util.Log
import android.view.WindowManager
import androidx.compose.runtime.InternalComposeApi
import java.io.FileDescriptor
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.NoSuchPaddingException

/**
 * variant selects the branch taken in getCryptoInstance, the arrangers and toString; values not
 * matched there fall to each method's default branch.
 */
open class LayoutPolicies(val variant: Int) :
    EqualityPolicy, WindowMetricsSource, CryptoEngineFactory, RowArranger, ColumnArranger, NamedPolicy, ErrorContextKey {

    /**
     * The no-argument form uses variant 16.
     */
    constructor() : this(16) {
        IntBuffer(16)
        val emptyLongs = SharedArrays.emptyLongs
        ScratchList()
    }

    companion object {
        @JvmField
        val sizeStartPolicy = PolicySet(11)

        @JvmField
        val sizeEndPolicy = PolicySet(12)

        @JvmField
        val spacingPolicy = PolicySet(13)

        @JvmField
        val alignPolicy = PolicySet(14)

        /**
         * Variant 1 prints as StructuralEqualityPolicy; areEqual delegates to TextEquality
         * whatever the variant.
         */
        @JvmField
        val structuralEqualityPolicy = LayoutPolicies(1)

        @JvmField
        val variant2 = LayoutPolicies(2)

        @JvmField
        val policySet17 = PolicySet(17)

        @JvmField
        val policySet18 = PolicySet(18)

        @JvmField
        val variant4 = LayoutPolicies(4)

        @JvmField
        val variant5 = LayoutPolicies(5)

        @JvmField
        val policySet20 = PolicySet(20)

        @JvmField
        val variant7 = LayoutPolicies(7)

        @JvmField
        val defaultEntry = DefaultEntry()
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getCryptoInstance(s: String?, provider: Provider?): Any? {
        // Variant 27 returns a Cipher, 28 a KeyAgreement, and any other variant a KeyFactory. A
        // null provider uses the platform's default provider lookup; otherwise only the given
        // provider is asked. An unknown algorithm name throws NoSuchAlgorithmException.
        return if (variant == 27) {
            if (provider == null) {
                Cipher.getInstance(s)
            } else {
                Cipher.getInstance(s, provider)
            }
        } else if (variant == 28) {
            if (provider == null) {
                KeyAgreement.getInstance(s)
            } else {
                KeyAgreement.getInstance(s, provider)
            }
        } else {
            if (provider == null) {
                KeyFactory.getInstance(s)
            } else {
                KeyFactory.getInstance(s, provider)
            }
        }
    }

    override fun arrangeHorizontal(
        scope: MeasureDensity,
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDir,
        outPositions: IntArray
    ) {
        // true for any direction other than Ltr; it is passed as the direction flag to
        // ArrangementMath.
        val direction = layoutDirection != LayoutDir.Ltr
        // Variant 14 uses centered placement; every other variant, including 15, uses
        // space-between placement.
        if (variant == 14) {
            ArrangementMath.placeCentered(totalSize, sizes, outPositions, direction)
        } else {
            ArrangementMath.placeSpaceBetween(totalSize, sizes, outPositions, direction)
        }
    }

    override fun arrangeVertical(
        totalSize: Int,
        scope: MeasureDensity,
        sizes: IntArray,
        outPositions: IntArray
    ) {
        // Vertical arrangement always passes false as the direction flag, since layout direction
        // is not an input here.
        if (variant == 14) {
            ArrangementMath.placeCentered(totalSize, sizes, outPositions, false)
        } else {
            ArrangementMath.placeSpaceBetween(totalSize, sizes, outPositions, false)
        }
    }

    /**
     * Returns 0 whichever variant it is.
     */
    override fun getDefaultFloat(): Float {
        return when (variant) {
            14 -> 0.0f
            else -> 0.0f
        }
    }

    override fun getWindowBounds(wrapper: ContextWrapper, densitySource: DensitySource): WindowMetricsInfo? {
        var currentContext: Context = wrapper

        // Walks the wrapper chain to the nearest Activity or InputMethodService.
        while (true) {
            // Reaching a non-wrapper Context resets to the original wrapper, so the checks below
            // then look at the wrapper's own type.
            if (currentContext !is ContextWrapper) {
                currentContext = wrapper
                break
            }
            if (currentContext is Activity || currentContext is InputMethodService) {
                break
            }
            // A null base context stops the walk at the last wrapper reached.
            currentContext = currentContext.baseContext ?: break
        }

        return when {
            currentContext is Activity -> {
                val act = currentContext
                val sdk = Build.VERSION.SDK_INT
                // The bounds helper is picked by API level: R and above, Q, P, or the legacy path
                // for older releases.
                val rect = when {
                    sdk >= Build.VERSION_CODES.R -> BoundsApi30Impl.instance
                    sdk >= Build.VERSION_CODES.Q -> BoundsCompat.api29
                    sdk >= Build.VERSION_CODES.P -> BoundsCompat.api28
                    else -> BoundsCompat.legacy
                }.currentWindowBounds(act)

                val bounds = BoundsWrapper(rect)
                val density = densitySource.densityOf(act)
                WindowMetricsInfo(bounds, density)
            }

            // Input method services and application contexts have no activity window, so the full
            // real display size is used as the bounds, starting at 0,0.
            currentContext is InputMethodService || currentContext is Application -> {
                val windowManager = wrapper.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                @Suppress("DEPRECATION")
                val display = windowManager.defaultDisplay
                val displaySize = Point()

                @Suppress("DEPRECATION")
                display.getRealSize(displaySize)

                val windowBounds = Rect(0, 0, displaySize.x, displaySize.y)
                val density = densitySource.densityOf(wrapper)
                WindowMetricsInfo(windowBounds, density)
            }

            else -> {
                // Any other context is reported and the method returns null.
                PolicySet.reportError("Must provide a UiContext or Application Context")
                null
            }
        }
    }

    override fun toString(): String {
        // Maps known variants to readable names; unmatched variants fall back to the default
        // Object string.
        return if (variant == 14) {
            "Arrangement#Center"
        } else {
            if (variant == 15) {
                "Arrangement#SpaceBetween"
            } else if (variant == 1) {
                "StructuralEqualityPolicy"
            } else if (variant == 20) {
                "Empty"
            } else if (variant == 21) {
                "CompositionErrorContext"
            } else {
                super.toString()
            }
        }
    }

    override fun areEqual(o1: Any?, o2: Any?): Boolean {
        return TextEquality.valuesEqual(o1, o2)
    }

    fun drawDrawable(drawable: Drawable, composer: UiComposer, changedFlags: Int) {
        composer.startRestartGroup(257732500)
        // 4 marks the drawable as changed and 2 as unchanged, OR-ed with the caller's flags.
        // Example: flags 0 and an unchanged drawable give dirty 2, so (2 and 3) equals 2 and the
        // first argument to shouldExecute is false.
        val dirty = (if (composer.changedInstance(drawable)) 4 else 2) or changedFlags
        if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
            val sizeModifier = SizeModifiers.fill(ModifierRoot.empty, FillValues.full)
            val drawableChanged = composer.changedInstance(drawable)

            var cachedInstance = composer.rememberedValue()
            // A new draw lambda is built only when the drawable changed or nothing is remembered
            // yet; otherwise the remembered one is reused.
            if (drawableChanged || cachedInstance == SlotMarkers.empty) {
                cachedInstance = DrawLambda(26, drawable)
                composer.updateRememberedValue(cachedInstance)
            }

            @Suppress("UNCHECKED_CAST")
            CanvasBox.draw(
                SharedFunctions.drawBehind(sizeModifier, cachedInstance as (Any?) -> Unit),
                composer,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }

        val scope = composer.endRestartGroup()
        if (scope != null) {
            // The recompose lambda captures changedFlags and the drawable, so this call can rerun
            // with the same inputs.
            scope.updateScope(RecomposeLambda(changedFlags, 9, this, drawable))
        }
    }

    fun drawIcon(icon: Icon, composer: UiComposer, changedFlags: Int) {
        composer.startRestartGroup(2116504409)
        val dirty = (if (composer.changedInstance(icon)) 4 else 2) or changedFlags

        // Example: changedFlags 16 with an unchanged icon gives dirty 18, and 18 and 0x13 is 18,
        // so the first argument is false.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val context = composer.consume(AndroidLocals.context) as Context

            // Non-short-circuit or keeps both changed calls running on every pass, so the composer
            // sees the same sequence of checks each time.
            val inputsChanged = composer.changed(icon) or composer.changed(context)
            var remembered = composer.rememberedValue()

            if (inputsChanged || remembered == SlotMarkers.empty) {
                remembered = icon.loadDrawable(context)
                composer.updateRememberedValue(remembered)
            }

            val drawable = remembered as Drawable?
            if (drawable == null) {
                val scope = composer.endRestartGroup()
                if (scope != null) {
                    scope.updateScope(IconRecomposeLambda(this, icon, changedFlags, 0))
                }
                return
            }
            // 48 is passed as drawDrawable's changed flags.
            drawDrawable(drawable, composer, 48)
        } else {
            composer.skipToGroupEnd()
        }

        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(IconRecomposeLambda(this, icon, changedFlags, 1))
        }
    }

    /**
     * Both arguments go only into computeScale.
     */
    fun toPackedFloats(x: Long, y: Long): Long {
        // Example: a scale of 1.0f has raw bits 0x3F800000, which gives 0x3F8000003F800000.
        val scale = SizeMath.computeScale(x, y)
        // Same value in both halves of the packed long.
        return (scale.toRawBits().toLong() shl 32) or (scale.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    /**
     * Throws NameNotFoundException when no package has that name; the returned array may be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        // GET_SIGNATURES asks for signature data in the returned package info.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    /**
     * Sends the TUN file descriptor over an abstract Unix-domain socket via
     * SCM_RIGHTS, with a single-byte payload. Tries up to 20 times, 50 ms apart.
     */
    suspend fun sendTunFd(descriptor: FileDescriptor) {
        // An abstract-namespace name is not a file path; connect succeeds only if a receiver is
        // already listening on it.
        val socketAddress = LocalSocketAddress("parvaz/tun-fd", LocalSocketAddress.Namespace.ABSTRACT)
        // Holds the latest exception so the final error can report it.
        val ref = ObjectHolder()

        val attemptCount = 20

        for (attempt in 0 until attemptCount) {
            try {
                // Each attempt opens a fresh socket, and use closes it whether the send succeeds
                // or throws.
                LocalSocket(LocalSocket.SOCKET_STREAM).use { socket ->
                    socket.connect(socketAddress)
                    socket.setFileDescriptorsForSend(arrayOf(descriptor))
                    // A single data byte is written because the attached descriptor travels with
                    // ordinary data written on the socket.
                    socket.outputStream.write(0)
                    socket.outputStream.flush()
                }
                Log.i("TunFdSender", "sent TUN fd via SCM_RIGHTS (attempt=${attempt + 1})")
                return
            } catch (ex: Exception) {
                ref.value = ex
            }
            // The wait happens only after a failed attempt, since success returns above; twenty
            // failures add up to about one second of waiting.
            TextEquality.delay(50L)
        }
        val failureError = ref.value as Exception?
        val detailMessage = failureError?.message
        // After the last attempt, the most recent exception becomes the cause and its message goes
        // into the text.
        throw IllegalStateException("send TUN fd failed after retries: $detailMessage", ref.value as Throwable?)
    }
}
