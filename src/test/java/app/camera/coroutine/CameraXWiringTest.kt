/*
 * Robolectric tests of ProviderFactory's wiring per kind, of the surface given for a request, and
 * of ExceptionHelper's kinds. get(kind) builds fresh components from lambdas that log their names
 * in calls, clears calls, then asks ProviderFactory for that kind, so a test checks both the
 * object returned and which components were read, in order. The Texture shadow records
 * SurfaceTexture's buffer size and release so the surface test can see them.
 */
package app.camera.coroutine

import android.graphics.SurfaceTexture
import android.util.Log
import android.util.Size
import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk
import androidx.camera.camera2.compat.quirk.UseTorchAsFlashQuirk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraXWiringTest.Texture::class])
class CameraXWiringTest {
    /**
     * Shadow that replaces SurfaceTexture's setDefaultBufferSize and release, recording their
     * effects instead.
     */
    @Implements(SurfaceTexture::class)
    class Texture {
        var size: Size? = null
        var released = false

        @Implementation
        fun setDefaultBufferSize(width: Int, height: Int) {
            size = Size(width, height)
        }

        @Implementation
        fun release() {
            released = true
        }
    }

    private val calls = mutableListOf<String>()
    /**
     * Wraps a lambda that appends name to calls and returns value, so each read leaves a trace;
     * the default value is a fresh object.
     */
    private fun p(name: String, value: Any? = Any()) = a6.a_2 { calls += name; value }
    private val cfg = q.f("b", "c")
    private val graph = q.h_2(null, null, null, null)
    private val threads = r.h2_2()
    private val l2 = r.l_2("b")
    private val pipe = u.x_2()
    private val c0 = b0.c0_2()
    private val id = z.b_2()
    private val torch = s.d_2()
    private val n = m.n_2()
    private val b1 = r.b1_2()
    private val atA = Any()
    private lateinit var uc: q.c_2
    private lateinit var quirks: o.a_2

    /**
     * The vararg quirks become the quirk list; calls is cleared after building, so only reads made
     * by get() remain.
     */
    private fun get(kind: Int, c: Any? = null, vararg quirk: Any): Any? {
        uc = q.c_2(cfg, p("b", graph), p("c", c), p("d", m.v_2()), x4.b_2 { "e" }, p("f", r.m_2()), p("g", r.m_2()),
            p("h"), p("i", m.n0_2()), p("j"), p("k"), p("l", r.j1_2()))
        quirks = o.a_2(h0.v1_2(quirk.toList()))
        val camera = q.b_2(q.b_2.CameraConfig(id), p("ce", l2), p("cE", torch), p("cf"), p("cj", quirks), p("ck", threads),
            p("cm", r.v_2()), p("cq", b1), p("cr", r.g0_2()), p("cu", r.i2_2()), p("cy", n), p("ca", atA))
        calls.clear()
        return ProviderFactory(q.a_2(q.a_2.Config(pipe, c0)), camera, uc, kind).get()
    }

    @Test
    fun providerFactoryBuildsEachKindFromItsComponents() {
        with(get(0) as r.g1_2) {
            assertEquals(listOf(graph, threads, uc.l.get(), uc.j, uc.i, uc.h), listOf(graphContext, this.threads, j1, providerJ, providerI, providerH))
        }
        // A String in the "c" slot gives ClassCastException, so kind 0 casts that component to a
        // narrower type.
        assertThrows(ClassCastException::class.java) { get(0, "c") }

        // Nothing was logged under CXCP until DEBUG is enabled for that tag.
        assertTrue(ShadowLog.getLogsForTag("CXCP").isEmpty())
        ShadowLog.setLoggable("CXCP", Log.DEBUG)
        with(get(1) as q.h_2) {
            assertEquals(listOf(cfg, 0, n, "b", cfg, 1), listOf(first.config, first.kind, this.n, configValue, second.config, second.kind))
        }
        // With DEBUG on, kind 1 logs exactly one message.
        assertEquals("Prepared UseCaseGraphContext (Deferred)", ShadowLog.getLogsForTag("CXCP").single().msg)

        assertNull(get(2))
        with(get(3) as r.b0_2) { assertEquals(listOf(uc.k, threads), listOf(provider, this.threads)) }
        with(get(4) as r.v1_2) {
            assertEquals(listOf(uc.h, uc.e, graph, uc.j, threads, c0), listOf(providerH, providerE, graphContext, providerJ, this.threads, this.c0))
        }

        // The static flag p.c_2.c picks the component: false reads only "f", true reads only "g";
        // it is reset afterwards because it outlives the test.
        for (alternate in listOf(false, true)) {
            p.c_2.c = alternate
            val chosen = get(5)
            assertEquals(listOf(if (alternate) "g" else "f"), calls)
            assertSame((if (alternate) uc.g else uc.f).get(), chosen)
        }
        p.c_2.c = false

        with(get(6) as r.p_2) {
            assertEquals(listOf(uc.d.get(), b1, threads, l2, uc.e, graph), listOf(v2, this.b1, this.threads, this.l2, provider, graphContext))
            // Without UseTorchAsFlashQuirk, kind 6 uses the shared p.a_2.d0 as flashControl.
            assertSame(p.a_2.d0, flashControl)
        }
        // With the quirk, flashControl is instead an o5.u_2 built from the quirks, id and torch.
        with((get(6, null, UseTorchAsFlashQuirk()) as r.p_2).flashControl as o5.u_2) { assertEquals(listOf(quirks, id, torch), listOf(W, X, Y)) }

        assertTrue(get(7) is m.v_2)
        // Kind 7 reads exactly these components, in this order.
        assertEquals(listOf("ce", "b", "cf", "ck", "ca"), calls)
        with(get(8) as r.a2_2) { assertEquals(listOf(graph, atA), listOf(graphContext, cameraValue)) }
        with(get(9) as p.c_2) { assertEquals(listOf(l2, uc.f, threads, b1), listOf(this.l2, provider, this.threads, this.b1)) }

        with(get(10) as r.f2_2) {
            assertEquals(listOf(threads, pipe, p.a_2.Z, uc.i.get()), listOf(this.threads, cameraPipe, inactiveSurfaceCloser, n0))
        }
        for (quirk in listOf(ConfigureSurfaceToSecondarySessionFailQuirk(), PreviewOrientationIncorrectQuirk(), TextureViewIsClosedQuirk())) {
            // Any one of these three quirks makes kind 10 use a p.f closer.
            assertTrue((get(10, null, quirk) as r.f2_2).inactiveSurfaceCloser is p.f)
        }
        // UseTorchAsFlashQuirk is not among them, so p.a_2.Z is kept.
        assertTrue((get(10, null, UseTorchAsFlashQuirk()) as r.f2_2).inactiveSurfaceCloser === p.a_2.Z)

        assertSame(cfg.c, get(11))
        // Kind 12 has no case and throws an AssertionError whose message is the kind.
        assertEquals("12", assertThrows(AssertionError::class.java) { get(12) }.message)
    }

    @Test
    fun surfaceProviderGivesASurfaceOfTheRequestSizeReleasedThroughTheRequest() {
        val request = b0.g2_2(Size(640, 480))
        // Supplies the request's surface; the shadow texture shows it was sized to the requested
        // 640x480.
        ExceptionHelper(0).c(request)
        val surface = request.surface()
        val texture = Shadow.extract<Texture>(shadowOf(surface).surfaceTexture)
        assertEquals(Size(640, 480), texture.size)
        assertTrue(surface.isValid)
        // Finishing the request invalidates the surface and releases its texture.
        request.finish()
        assertFalse(surface.isValid)
        assertTrue(texture.released)
    }

    @Test
    fun imageListenerClosesTheLatestImageAndSwallowsReaderErrors() {
        var closed = 0
        val listener = ExceptionHelper(0)
        // The image the reader gives is closed right away.
        listener.g { AutoCloseable { closed++ } }
        assertEquals(1, closed)
        listener.g { null }
        // A null image is skipped, and an IllegalStateException from the reader is swallowed.
        listener.g { throw IllegalStateException("no buffers") }
        // An IOException thrown by close itself still propagates.
        assertThrows(java.io.IOException::class.java) { listener.g { AutoCloseable { throw java.io.IOException() } } }
    }

    @Test
    fun functionKind19GivesNullOthersTheConstant() {
        // Kind 19 gives null, while kind 3 gives the constant x0.h_2.b, whatever the input.
        assertNull(ExceptionHelper(19).apply_2("x"))
        assertSame(x0.h_2.b, ExceptionHelper(3, Any()).apply_2("x"))
    }
}
