package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Icon
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LayoutPoliciesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun arrangesCenterAndSpaceBetweenBothWays() {
        val sizes = intArrayOf(10, 20, 30)
        fun row(p: LayoutPolicies, dir: LayoutDirection) =
            IntArray(3).also { p.arrangeHorizontal(Density(1f), 100, sizes, dir, it) }.toList()
        val center = LayoutPolicies.alignPolicy
        val between = LayoutPolicies(15)
        // 40 spare: Center starts at 20; SpaceBetween leaves two gaps of 20. Rtl mirrors the order.
        assertEquals(listOf(20, 30, 50), row(center, LayoutDirection.Ltr))
        assertEquals(listOf(70, 50, 20), row(center, LayoutDirection.Rtl))
        assertEquals(listOf(0, 30, 70), row(between, LayoutDirection.Ltr))
        assertEquals(listOf(90, 50, 0), row(between, LayoutDirection.Rtl))
        assertEquals(listOf(0, 30, 70), IntArray(3).also { between.arrangeVertical(100, Density(1f), sizes, it) }.toList())
        assertEquals("Arrangement#Center Arrangement#SpaceBetween StructuralEqualityPolicy Empty",
            listOf(center, between, LayoutPolicies.structuralEqualityPolicy, LayoutPolicies.policySet20).joinToString(" "))
        assertTrue(LayoutPolicies.structuralEqualityPolicy.areEqual(listOf("a"), listOf("a")))
        assertFalse(LayoutPolicies.structuralEqualityPolicy.areEqual("a", "b"))
    }

    @Test
    fun windowBoundsFromActivityServiceOrApplicationOnly() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val policies = LayoutPolicies.variant2
        val screen = BoundsWrapper(Rect(0, 0, 320, 470))
        assertEquals(screen, policies.getWindowBounds(ContextWrapper(activity), DensitySource())!!.bounds)
        assertEquals(screen, policies.getWindowBounds(app, DensitySource())!!.bounds)
        assertNull(policies.getWindowBounds(ContextWrapper(app.baseContext), DensitySource()))
    }

    @Test
    fun cryptoEngineByVariantAndProvider() {
        assertTrue(LayoutPolicies(27).getCryptoInstance("AES/CBC/PKCS5Padding", null) is Cipher)
        val rsa = KeyFactory.getInstance("RSA").provider
        assertSame(rsa, (LayoutPolicies(2).getCryptoInstance("RSA", rsa) as KeyFactory).provider)
        assertTrue(LayoutPolicies(28).getCryptoInstance("ECDH", null) is KeyAgreement)
        assertThrows(NoSuchAlgorithmException::class.java) { LayoutPolicies(2).getCryptoInstance("none", null) }
    }

    @Test
    fun packageSignaturesAndScale() {
        val signature = Signature("0102")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "a.b"; signatures = arrayOf(signature) })
        assertArrayEquals(arrayOf(signature), LayoutPolicies().getPackageSignatures(app.packageManager, "a.b"))
        assertThrows(PackageManager.NameNotFoundException::class.java) { LayoutPolicies().getPackageSignatures(app.packageManager, "c.d") }
        // 10x20 into 5x30 fits at min(0.5, 1.5).
        fun size(w: Float, h: Float) = (w.toRawBits().toLong() shl 32) or h.toRawBits().toLong()
        assertEquals(size(0.5f, 0.5f), LayoutPolicies().toPackedFloats(size(10f, 20f), size(5f, 30f)))
    }

    @Test
    fun drawsTheDrawableOverTheArea() {
        var drawnOn: Canvas? = null
        val drawable = object : ColorDrawable() {
            override fun draw(canvas: Canvas) { drawnOn = canvas }
        }
        val target = Canvas(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888))
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, AndroidCanvas(target), Size(8f, 6f)) { DrawLambda(26, drawable)(this) }
        assertEquals(Rect(0, 0, 8, 6), drawable.bounds)
        assertSame(target, drawnOn)
    }

    @OptIn(InternalComposeApi::class)
    @Test
    fun iconWithoutDrawableEmitsNothing() {
        val inserted = ArrayList<Any?>()
        val applier = object : AbstractApplier<Any?>(null) {
            override fun insertTopDown(index: Int, instance: Any?) { inserted.add(instance) }
            override fun insertBottomUp(index: Int, instance: Any?) { inserted.add(instance) }
            override fun remove(index: Int, count: Int) {}
            override fun move(from: Int, to: Int, count: Int) {}
            override fun onClear() {}
        }
        val content: (Composer, Int) -> Unit = { composer, _ ->
            composer.startProviders(arrayOf(AndroidLocals.context provides app))
            LayoutPolicies().drawIcon(Icon.createWithFilePath("/none/icon.png"), composer, 0)
            composer.endProviders()
        }
        // The composable content is a (Composer, Int) function once compiled.
        val composition = Composition(applier, Recomposer(Dispatchers.Unconfined))
        Composition::class.java.getMethod("setContent", Function2::class.java).invoke(composition, content)
        assertTrue(inserted.isEmpty())
    }

    @Test
    fun sendsTheTunDescriptorOrFailsWhenNothingListens() {
        val dir = Files.createTempDirectory("sock")
        System.setProperty("parvaz.localsocket.dir", dir.toString())
        val tun = File(dir.toFile(), "tun").apply { writeText("tun") }
        val failure = assertThrows(IllegalStateException::class.java) { runBlocking { LayoutPolicies().sendTunFd(FileInputStream(tun).fd) } }
        assertTrue(failure.message!!.startsWith("send TUN fd failed after retries: "))
        assertTrue(failure.cause is IOException)

        val server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)
        server.bind(UnixDomainSocketAddress.of(dir.resolve("parvaz_tun-fd")))
        var received = ""
        val listener = Thread {
            val input = Channels.newInputStream(server.accept())
            val line = generateSequence { input.read().takeIf { it != '\n'.code }?.toChar() }.joinToString("")
            received = File(line.split(" ")[1]).readText() + input.read()
        }.apply { start() }
        FileInputStream(tun).use { runBlocking { LayoutPolicies().sendTunFd(it.fd) }; listener.join() }
        assertEquals("tun0", received)
    }
}
