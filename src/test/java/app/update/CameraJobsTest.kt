/*
 * Robolectric tests for AppUpdateHandler's camera-related constructors, checking what each leaves
 * in its slots or returns. capture builds a handler from a config map that holds the unpack entry
 * plus any extra pairs, an input format and a virtual flag. reader reaches the image reader inside
 * a b2_2 wrapper. Posted main-looper work runs only when idle is called, so a test can compare
 * state before and after it.
 */
package app.update

import android.graphics.Rect
import android.os.Looper
import android.util.Size
import c0.b2_2
import c0.q1_2
import com.google.android.gms.internal.measurement.ra_2
import i0.h1_2
import i0.i1_2
import i0.y2_2
import java.util.concurrent.CompletableFuture
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraJobsTest {
    /**
     * unpack copies the options of its first argument into those of its second.
     */
    private val unpack = n.o_2 { c, b -> b.options.putAll(c.options) }
    private fun capture(vararg o: Pair<Any?, Any?>, input: Int = 256, virtual: Boolean = false) =
        AppUpdateHandler(h1_2(mapOf(y2_2.v to unpack, *o), input), Size(64, 48), null, virtual)
    private fun reader(w: Any?) = ((w as b2_2).reader as q1_2).reader
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test fun buildsRawAndJpegPipeline() {
        val h = capture(i1_2.g to 1)
        val p = h.third as ra_2
        val node = h.fourth as h0.o_2
        val input = h.fifth as h0.a_2
        assertEquals(mapOf(y2_2.v to unpack, i1_2.g to 1), h.secondary)
        assertEquals(listOf(32, 256), input.h)
        assertEquals(listOf(256 to 4, 32 to 4), listOf(p.b, p.c_2).map { reader(it).let { r -> r.imageFormat to r.maxImages } })
        assertNotNull(input.d)
        // The node's six stage fields must hold these stages in exactly this order, and field k
        // stays empty for this input.
        assertEquals(listOf(6, 2, 0, 3, 5, 1), listOf(node.e, node.i, node.g, node.h, node.j, node.l).map { it!!.stage })
        assertNull(node.k)
    }

    @Test fun yuvInputGetsOneReaderAndStageFour() {
        val h = capture(h1_2.R to 35, input = 35)
        val p = h.third as ra_2
        assertEquals(35, reader(p.b).imageFormat)
        // With input format 35 only one reader is built: the second reader and the input's d are
        // both null, and k holds stage 4.
        assertTrue(p.c_2 == null && (h.fifth as h0.a_2).d == null)
        assertEquals(4, (h.fourth as h0.o_2).k!!.stage)
    }

    @Test fun virtualCameraGetsDeferredReader() {
        val h = capture(i1_2.f to 4101, virtual = true)
        val input = h.fifth as h0.a_2
        assertEquals(listOf(4101), input.h)
        // A virtual camera lists only its own format and gets other reader types, a5.i_2 in the
        // pipeline and c0.p1_2 for the input.
        assertTrue((h.third as ra_2).f is a5.i_2 && input.a is c0.p1_2)
    }

    @Test fun releaseClosesSurfacesThenReadersOnMainThread() {
        val h = capture(i1_2.g to 1)
        val p = h.third as ra_2
        val input = h.fifth as h0.a_2
        h.release()
        // release completes both surfaces' futures at once, but the readers' surfaces stay valid
        // until the main looper runs, because closing them is posted.
        assertTrue(input.c!!.e.isDone && input.d!!.e.isDone)
        val r = listOf(p.b, p.c_2).map { reader(it).surface }
        assertTrue(r.all { it.isValid })
        idle()
        assertFalse(r.any { it.isValid })
    }

    private val cam1 = object : i0.e0_2 {}
    private fun edge(size: Int, passCamera: Boolean) = s0.m_2(s0.StreamSpec(Size(size, size)), passCamera, s0.SurfaceProvider { CompletableFuture.completedFuture("surface") })
    private fun side(format: Int) = t0.SideConfig(format, Rect(0, 0, 4, 4), 90, true)
    /**
     * link joins a 4-pixel edge that passes the camera to a 2-pixel edge that does not, and maps
     * the sides with formats 1 and 2 to the output.
     */
    private fun link(h: AppUpdateHandler, output: s0.m_2) =
        h.linkOutputEdge(cam1, cam1, edge(4, true), edge(2, false), mapOf(t0.a_2(side(1), side(2)) to output).entries.first())

    @Test fun linksOutputEdgeAndHandsOutputToProcessor() {
        val got = ArrayList<Any?>()
        val out = edge(8, false)
        link(AppUpdateHandler(cam1, cam1, t0.d_2 { _, o -> got.add(o) }), out)
        idle()
        val o = got.single() as s0.k_2
        // After idle the processor holds exactly one output: the provider's surface, format 1 from
        // the first side, that side's 4x4 size, and the camera on the primary side only.
        assertEquals(listOf("surface", 1, Size(4, 4), cam1, null), listOf(o.surface, o.format, o.primary.size, o.primary.camera, o.secondary.camera))
    }

    @Test fun createsSessionWithSupportedFeatures() {
        val h = AppUpdateHandler(object : y.l_2 {}, v.j_2("mode", "cam0"), null, w.c1_2(mapOf("cam0" to intArrayOf(1, 3, 1))::getValue), object : v.n1_2 {})
        val s = h.createSession(object : w.f1_2 {}, mapOf<Any, Any>(), mapOf<Any, Any>())
        // Camera cam0 reports features 1, 3 and 1, and the supported set keeps the duplicate only
        // once.
        assertEquals(setOf(1, 3), s.supported)
    }

    @Test fun buildsOutputConfigAndAudioSettings() {
        val surface = object : i0.a1_2 {}
        val cfg = AppUpdateHandler(surface, listOf<Any>(), 0, 1, object : c0.g0_2 {}, 0).buildOutputConfig()!!
        assertSame(surface, cfg.surface)
        assertEquals(c1.k_2(1, 44100, 48000, 2, 2), AppUpdateHandler(1, 44100, 48000, 2, 2, 0).buildAudioSettings())
    }

    @Test fun errorBranches() {
        // A config map without the unpack entry, or one with an h1_2.T entry, fails with
        // NullPointerException.
        assertThrows(NullPointerException::class.java) { AppUpdateHandler(h1_2(mapOf(), 256), Size(4, 4), null, false) }
        assertThrows(NullPointerException::class.java) { capture(h1_2.T to 1) }
        val h = AppUpdateHandler(cam1, cam1, t0.d_2 { _, _ -> })
        val out = edge(8, false).also { link(h, it) }
        assertEquals("Consumer can only be linked once.", assertThrows(IllegalStateException::class.java) { link(h, out) }.message)
        // Each missing or rejected field is named in a single message, not just the first one
        // found.
        assertEquals("Missing required properties: surface mirrorMode dynamicRange",
            assertThrows(IllegalStateException::class.java) { AppUpdateHandler(null, listOf<Any>(), null, 1, null, 0).buildOutputConfig() }.message)
        assertEquals("Required settings missing or non-positive: audioSource channelCount",
            assertThrows(IllegalArgumentException::class.java) { AppUpdateHandler(-1, 1, 1, 0, 2, 0).buildAudioSettings() }.message)
    }
}
