/*
 * Robolectric tests for AppUpdateHandler's other constructors and static helpers: saved state,
 * token requests, the topic queue, provider factories, cipher migration, a batching queue, event
 * scheduling and their error paths. Shared fixtures are a fresh AES key with an encrypting CBC
 * cipher, the test's SharedPreferences, a done callback that logs "ok" or the error, and batcher,
 * whose sink collects leftover items into left.
 */
package app.update

import android.os.Bundle
import android.util.Base64
import com.google.android.gms.internal.measurement.*
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtherJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("t", 0)
    private fun cipher() = Cipher.getInstance("AES/CBC/PKCS5Padding")
    private val key = KeyGenerator.getInstance("AES").generateKey()
    private val enc = cipher().apply { init(Cipher.ENCRYPT_MODE, key) }
    private val log = ArrayList<Any?>()
    private val done = object : j8.x_2 {
        override fun a(result: Any?) { log.add("ok") }
        override fun d(error: Exception) { log.add(error) }
    }
    private val left = ArrayList<Any?>()
    private fun batcher(c: FlowCollector<Any?>) = AppUpdateHandler(object : w.y2_2 { override fun f(items: List<Any?>) { left.addAll(items) } }, c)

    @Suppress("UNCHECKED_CAST")
    @Test fun savedStateCopiesAndPushes() {
        val initial = mutableMapOf<String, Any?>("k" to 1)
        val h = AppUpdateHandler(initial)
        initial["k"] = 2
        val a = MutableStateFlow<Any?>(null)
        val b = MutableStateFlow<Any?>(null)
        (h.third as MutableMap<Any?, Any?>)["k"] = a
        (h.fourth as MutableMap<Any?, Any?>)["k"] = b
        // set stores 3 under k in primary and pushes 3 to both flows registered under k in the
        // third and fourth maps.
        h.set(3, "k")
        assertEquals(listOf(mapOf("k" to 3), 3, 3), listOf(h.primary, a.value, b.value))
    }

    private fun tokenClient(version: Int) = z6.f_2(app, "s1").let {
        AppUpdateHandler(app, it, e8.d_2 { q6.o_2().apply { complete("fid7") } }, ra_2().apply { a = it }, j8.r_2(version))
    }
    /**
     * The expected token is "s1:" followed by a name-based UUID of "s1/" plus the id; a null id
     * becomes the text null.
     */
    private fun token(id: String?) = "s1:" + UUID.nameUUIDFromBytes("s1/$id".toByteArray())

    @Test fun requestsTokenByRpcWithoutFlagElseByInstallationId() {
        val h = tokenClient(261200000)
        assertFalse(h.isInstallationIdEnabled())
        assertEquals(token(null), h.requestToken().result())
        // Turning on the metadata flag makes the token use the id from the e8.d_2 provider, fid7,
        // and the result arrives asynchronously.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putBoolean("firebase_messaging_installation_id_enabled", true) }
        val t = h.requestToken()
        assertTrue(t.done.await(5, TimeUnit.SECONDS))
        assertEquals(token("fid7"), t.result())
    }

    @Test fun loadsTopicQueue() {
        // The stored queue is split on commas with empty parts dropped, so "a,,b," gives a and b,
        // while a value with no comma gives an empty queue.
        val load = { v: String -> prefs.edit().putString("topic_operation_queue", v).commit(); (AppUpdateHandler.loadQueue(prefs, null).fourth as Collection<*>).toList() }
        assertEquals(listOf("a", "b"), load("a,,b,"))
        assertEquals(listOf<Any>(), load("single"))
    }

    @Test fun providersBuildNewInstanceEachCall() {
        val appInstance = z6.f_2(app, null)
        val p = { v: Any -> p8.d_2 { v } }
        val z = { v: Any -> z9.a_2 { v } }
        val ids = p(e8.d_2 { q6.o_2() })
        val kind8 = AppUpdateHandler(p8.c(appInstance), ids, p(object : q8.k_2 {}), p(object : n8.l_2 {}), p(object : ea.g_2 {}), 8)
        // Each get builds a new instance: kind 8 returns an n8.r0_2 holding the app instance, kind
        // 9 a q8.c, and kind 1 a y4.a_2 holding the third provider's work.
        assertNotSame(kind8.get(), kind8.get())
        assertSame(appInstance, (kind8.get() as n8.r0_2).app)
        val kind9 = AppUpdateHandler(p(object : n8.g1_2 {}), ids, p(object : n8.b_2 {}), p(object : q8.e_2 {}), p(object : q8.o_2 {}), 9)
        assertTrue(kind9.get() is q8.c)
        val work = n8.u_2 { null }
        val other = AppUpdateHandler(z(m3.c()), z(object : u4.d_2 {}), n8.u_2 { work }, z(object : a5.h_2 {}), z(object : a5.h_2 {}), 1)
        assertSame(work, (other.get() as y4.a_2).work)
    }

    @Test fun migrationReencryptsWithNewCipher() {
        val storage = s8.f_2("alias", null)
        // Migration encrypts each stored string with the new cipher, writes it in Base64 under its
        // key, installs the cipher in storage and reports ok.
        AppUpdateHandler(storage, enc, hashMapOf("u" to "secret"), prefs, done).a(null)
        val dec = cipher().apply { init(Cipher.DECRYPT_MODE, key, enc.parameters) }
        assertEquals("secret", String(dec.doFinal(Base64.decode(prefs.getString("u", null), 0))))
        assertSame(enc, storage.d!!.cipher)
        assertEquals(listOf("ok"), log)
    }

    @Test fun batchingReaderEmitsWhileCollectorTakes() = runBlocking {
        val seen = ArrayList<Any?>()
        val h = batcher(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                val b = value as ArrayDeque<*>
                seen.add(b.toList())
                if ("${b.first()}" != "keep") b.removeFirst()
            }
        })
        val p = { s: String -> object : z.p_2 { override fun toString() = s } }
        assertTrue(h.offer(p("a")) && h.offer(p("b")))
        // processQueue emits the whole pending deque, and the collector removes its head unless
        // that head is keep, so items left behind are emitted again: [a, b] then [b], and later
        // [null, keep] then [keep].
        val job = launch { AppUpdateHandler.processQueue(h) }
        repeat(3) { yield() }
        h.offer(null)
        h.offer(p("keep"))
        repeat(3) { yield() }
        job.cancelAndJoin()
        assertEquals("[[a, b], [b], [null, keep], [keep]]", seen.toString())
        // After cancellation the item still queued is handed to the batcher's sink.
        assertEquals("[keep]", left.toString())
    }

    @Test fun schedulesEventOnSchedulersExecutor() {
        val sched = t4.Scheduler(m3.c())
        AppUpdateHandler(t4.i_2("cct"), "ev", object : q4.c {}, q4.e_2 { (it as String).toByteArray() },
            t4.p_2(t4.Clock { 100 }, t4.Clock { 7 }, sched), 0).schedule(q4.a_2("hi", 2, q4.ProductData("prod")), q4.g_2 { log.add(it) })
        val (ctx, ev) = sched.handed.single()
        ev as xe
        // The scheduler receives one context that gains the event's 2, plus an event with name ev,
        // clock readings 100 and 7, product prod and the payload hi turned into bytes; done is
        // then given null.
        assertEquals(listOf(t4.i_2("cct", 2), "ev", 100L, 7L, "prod", "hi"), listOf(ctx, ev.a, ev.d, ev.e, ev.g, String((ev.c as t4.l_2).b)))
        assertEquals(listOf(null), log)
    }

    @Test fun errorBranches() {
        // These two arguments with an empty map are rejected when the handler is built.
        assertThrows(IllegalArgumentException::class.java) { AppUpdateHandler(object : y6.y0_2 {}, object : ae {}, HashMap<Any, Any>()) }
        // A null transformer makes schedule fail with this message.
        assertEquals("Null transformer", assertThrows(NullPointerException::class.java) {
            AppUpdateHandler(t4.i_2("c"), null, null, null, t4.p_2(t4.Clock { 0 }, t4.Clock { 0 }, t4.Scheduler(m3.c())), 0).schedule(q4.a_2(1, 1, null), null)
        }.message)
        val storage = s8.f_2("alias", s8.CipherHandler(cipher()))
        val old = storage.d
        // A non-string value makes migration fail with ClassCastException, which reaches done, and
        // the storage keeps its old cipher handler.
        val h = AppUpdateHandler(storage, enc, hashMapOf("u" to 5), prefs, done)
        h.a(null)
        assertSame(old, storage.d)
        val cause = Exception().also { h.d(it) }
        // The second logged error carries the migration-cancelled message and the exact cause that
        // was passed in.
        assertTrue(log[0] is ClassCastException)
        (log[1] as Exception).let { assertEquals("Migration cancelled: Biometric authentication failed" to cause, it.message to it.cause) }
        val q = batcher { error("boom") }
        q.offer(null)
        // A collector that throws ends processQueue with that error; the pending null reaches the
        // sink, and the queue refuses later offers.
        assertEquals("boom", assertThrows(IllegalStateException::class.java) { runBlocking { AppUpdateHandler.processQueue(q) } }.message)
        assertEquals(listOf(null), left)
        assertFalse(q.offer(null))
        val failed = q6.o_2().apply { complete(null, ExecutionException(null)) }
        // getTaskException returns a failed task's own exception, and for a successful task it
        // returns one whose cause says Unexpected Error.
        assertSame(failed.d(), AppUpdateHandler.getTaskException(failed))
        assertEquals("Unexpected Error", AppUpdateHandler.getTaskException(q6.o_2().apply { complete(1) })!!.cause!!.message)
    }
}
