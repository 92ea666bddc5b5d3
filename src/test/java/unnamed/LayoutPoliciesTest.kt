package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.content.pm.*
import android.content.pm.Signature
import android.graphics.*
import android.graphics.drawable.*
import androidx.compose.runtime.*
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.*
import androidx.compose.ui.node.*
import androidx.compose.ui.platform.*
import androidx.compose.ui.unit.*
import java.io.*
import java.security.*
import javax.crypto.*
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Robolectric provides the Android classes used here: Rect, PackageManager, Bitmap, Looper and
 * Activity.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutPoliciesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun arrangesCenterAndSpaceBetweenBothWays() {
        // Fills a three-slot array with the start position of each child and returns it as a list.
        fun row(p: LayoutPolicies, dir: LayoutDirection) =
            IntArray(3).also { p.arrangeHorizontal(Density(1f), 100, intArrayOf(10, 20, 30), dir, it) }.toList()
        val center = LayoutPolicies.alignPolicy
        // The policy built with 15 prints as Arrangement#SpaceBetween, as the name check below
        // shows.
        val between = LayoutPolicies(15)
        // 40 to spare: Center starts at 20; SpaceBetween leaves two gaps of 20. Rtl mirrors.
        assertEquals(listOf(20, 30, 50, 70, 50, 20, 0, 30, 70, 90, 50, 0),
            row(center, LayoutDirection.Ltr) + row(center, LayoutDirection.Rtl) +
                row(between, LayoutDirection.Ltr) + row(between, LayoutDirection.Rtl))
        // arrangeVertical takes the total size before the density, the other way round from
        // arrangeHorizontal. With no direction, a centred column matches the Ltr row.
        val column = IntArray(3).also { center.arrangeVertical(100, Density(1f), intArrayOf(10, 20, 30), it) }
        assertEquals(listOf(20, 30, 50), column.toList())
        assertEquals("Arrangement#Center Arrangement#SpaceBetween StructuralEqualityPolicy Empty",
            listOf(center, between, LayoutPolicies.structuralEqualityPolicy, LayoutPolicies.policySet20).joinToString(" "))
        val equality = LayoutPolicies.structuralEqualityPolicy
        // Structural equality uses equals, so two separate lists with the same content count as
        // equal.
        assertTrue(equality.areEqual(listOf("a"), listOf("a")) && !equality.areEqual("a", "b"))
    }

    @Test
    fun windowBoundsFromActivityOrApplicationElseNone() {
        // setup() takes the activity through create, start and resume, so it has a window to
        // measure.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun bounds(c: ContextWrapper) = LayoutPolicies.variant2.getWindowBounds(c, DensitySource())?.bounds
        // A wrapped activity and the application itself give the same bounds. A wrapper around the
        // application's base context gives none.
        assertEquals(BoundsWrapper(Rect(0, 0, 320, 470)), bounds(ContextWrapper(activity)))
        assertEquals(BoundsWrapper(Rect(0, 0, 320, 470)), bounds(app))
        assertNull(bounds(ContextWrapper(app.baseContext)))
    }

    @Test
    fun cryptoEngineByVariantAndProvider() {
        // The default RSA provider, used to check that a provider passed in is the one used.
        val rsa = KeyFactory.getInstance("RSA").provider
        // The variant picks the engine class: 27 gives a Cipher and 28 a KeyAgreement.
        assertTrue(LayoutPolicies(27).getCryptoInstance("AES", null) is Cipher && LayoutPolicies(28).getCryptoInstance("ECDH", null) is KeyAgreement)
        assertSame(rsa, (LayoutPolicies(2).getCryptoInstance("RSA", rsa) as KeyFactory).provider)
        // An unknown algorithm throws rather than returning null.
        assertThrows(NoSuchAlgorithmException::class.java) { LayoutPolicies(2).getCryptoInstance("none", null) }
    }

    @Test
    fun packageSignaturesAndFitScale() {
        val signed = arrayOf(Signature("0102"))
        // Installing through the shadow package manager is what lets the lookup find "a.b" with
        // these signatures.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "a.b"; signatures = signed })
        assertArrayEquals(signed, LayoutPolicies().getPackageSignatures(app.packageManager, "a.b"))
        // 10x20 into 5x30 fits at min(0.5, 1.5).
        fun size(w: Float, h: Float) = (w.toRawBits().toLong() shl 32) or h.toRawBits().toLong()
        // Both sizes pack the width's float bits in the high 32 bits and the height's in the low
        // 32.
        assertEquals(size(0.5f, 0.5f), LayoutPolicies().toPackedFloats(size(10f, 20f), size(5f, 30f)))
    }

    /** Composes drawIcon with the locals that a view hosting a composition gives; returns the nodes inserted. */
    @OptIn(InternalComposeApi::class)
    private fun composeIcon(icon: Icon): List<Any?> {
        // Only bottom-up inserts are recorded, so each composed node appears once.
        val inserted = ArrayList<Any?>()
        // The root is null because no tree is kept, only the list of inserted nodes.
        val applier = object : AbstractApplier<Any?>(null) {
            override fun insertTopDown(i: Int, n: Any?) {}
            override fun insertBottomUp(i: Int, n: Any?) { inserted += n }
            override fun remove(i: Int, c: Int) {}
            override fun move(f: Int, t: Int, c: Int) {}
            override fun onClear() {}
        }
        // startProviders and endProviders must pair around drawIcon, or the composer's group stack
        // is left open.
        val content: (Composer, Int) -> Unit = { composer, _ ->
            val config = object : ViewConfiguration {
                override val longPressTimeoutMillis = 0L
                override val doubleTapTimeoutMillis = 0L
                override val doubleTapMinTimeMillis = 0L
                override val touchSlop = 0f
            }
            composer.startProviders(arrayOf(AndroidLocals.context provides app, LocalDensity provides Density(1f),
                LocalLayoutDirection provides LayoutDirection.Ltr, LocalViewConfiguration provides config))
            LayoutPolicies().drawIcon(icon, composer, 0)
            composer.endProviders()
        }
        // Compiled, the composable content is a (Composer, Int) function.
        Composition::class.java.getMethod("setContent", Function2::class.java)
            .invoke(Composition(applier, Recomposer(Dispatchers.Unconfined)), content)
        return inserted
    }

    /**
     * Native graphics draw real pixels, so getPixel reads what was drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun iconDrawsItsDrawableOverTheNodeAndNothingWithoutOne() {
        // The file doesn't exist, so the icon has no drawable and nothing is composed.
        assertTrue(composeIcon(Icon.createWithFilePath("/none/icon.png")).isEmpty())
        // A solid 2x2 red source. If both corners of the 8x6 target turn red, the drawable was
        // scaled to fill it.
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val node = composeIcon(Icon.createWithBitmap(bitmap)).single()!!
        // drawDrawable's node, not yet attached, holds its modifier until it is; drawn with its
        // DrawBehind on an 8x6 area, the drawable fills it.
        val modifier = node.javaClass.getDeclaredField("pendingModifier").apply { isAccessible = true }.get(node) as Modifier
        // foldIn walks the modifier from the outside in. Elements become their nodes, and exactly
        // one of them must draw.
        val draw = modifier.foldIn(listOf<Any>()) { list, e -> list + ((e as? ModifierNodeElement<*>)?.create() ?: e) }
            .filterIsInstance<DrawModifierNode>().single()
        val target = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, AndroidCanvas(Canvas(target)), Size(8f, 6f)) {
            val scope = this
            // drawContent is empty because the node has no child content under the drawable.
            with(draw) { object : ContentDrawScope, DrawScope by scope { override fun drawContent() {} }.draw() }
        }
        assertEquals(listOf(Color.RED, Color.RED), listOf(target.getPixel(0, 0), target.getPixel(7, 5)))
    }

    /**
     * With LocalSocketStandIn as the shadow and nothing listening, every connect attempt fails.
     */
    @Test
    @Config(shadows = [LocalSocketStandIn::class])
    fun tunDescriptorFailsAfterRetriesWhenNothingListens() {
        // Any open descriptor will do. The send fails before it matters which one.
        val failure = assertThrows(IllegalStateException::class.java) { runBlocking { LayoutPolicies().sendTunFd(FileDescriptor.out) } }
        assertTrue(failure.message!!.startsWith("send TUN fd failed after retries: ") && failure.cause is IOException)
    }
}
