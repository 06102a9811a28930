/*
 * Holds five untyped slots (primary to fifth) and a fixed kind number, and each constructor fills
 * the slots for one role. The methods cast the slots back to the types that role stored. The roles
 * include a method-channel handler that checks and installs update packages, a comma-separated
 * topic queue kept in preferences, a batching forwarder from a channel to a flow collector, camera
 * capture wiring, a saved-state map, secure-storage migration callbacks, messaging token requests
 * and kind-selected factories in get(). Each method works only on an instance built by its
 * matching constructor; on any other instance its casts fail.
 */
package app.update

import a2.e_2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.Size
import c0.b2_2
import c0.g0_2
import c0.h2_2
import c0.p1_2
import c0.q1_2
import co.sotech.com.sotech.MainActivity
import com.google.android.gms.internal.measurement.ae
import com.google.android.gms.internal.measurement.jb_2
import com.google.android.gms.internal.measurement.ra_2
import com.google.android.gms.internal.measurement.xe
import f1.c
import h0.h_2
import h0.m_2
import i0.a1_2
import i0.e0_2
import i0.h1_2
import i0.i1_2
import i0.l1_2
import i0.l_2
import i0.y2_2
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Cipher
import k9.p_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import n.o_2
import n.v_2
import n8.g1_2
import n8.r0_2
import n8.u_2
import o0.i_2
import s.w_2
import s.x_2
import s8.j_2
import v.n1_2
import v.q_2
import w.c1_2
import w.f1_2
import w.o0_2
import y6.y0_2
import z.f0_2

/**
 * Implements four interfaces through one set of slots: get() serves the provider kinds, a() and
 * d() serve the migration callback, and onMethodCall serves the update channel.
 */
class AppUpdateHandler : p_2, p8.b_2, j_2, v4.b_2 {
    /**
     * Set once by each constructor; only get() branches on it, and every other method trusts the
     * slot layout.
     */
    @JvmField
    val kind: Int
    /**
     * What each slot holds depends on kind: for example a Context for kind 3, SharedPreferences
     * for kind 7 and a source object for kind 14.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var third: Any? = null
    @JvmField
    var fourth: Any? = null
    @JvmField
    var fifth: Any? = null

    companion object {
        @JvmField
        var instanceCount = 0

        /** Receives queued elements and hands them over in batches until the channel fails. */
        @JvmStatic
        suspend fun processQueue(handler: AppUpdateHandler) {
            // Needs a kind-14 instance: fourth is the unlimited channel and fifth the reusable
            // batch deque created by that constructor.
            @Suppress("UNCHECKED_CAST")
            val channel = handler.fourth as Channel<Any?>
            @Suppress("UNCHECKED_CAST")
            val buffer = handler.fifth as kotlin.collections.ArrayDeque<Any?>
            try {
                // Leaves only by an exception, such as receive() failing once the channel is
                // closed or the coroutine is cancelled.
                while (true) {
                    // Suspends until at least one element arrives, so the batch handed to the
                    // collector is never empty.
                    buffer.addLast(channel.receive())
                    // Emit again while the consumer took part of the batch and something is left
                    while (!buffer.isEmpty()) {
                        // Drains everything already queued without suspending, so one emit carries
                        // all pending elements; with three queued, receive() takes one and
                        // tryReceive() takes two, giving a batch of three.
                        var next = channel.tryReceive()
                        while (next.isSuccess) {
                            buffer.addLast(next.getOrThrow())
                            next = channel.tryReceive()
                        }
                        // The collector gets the live deque, not a copy, and is expected to remove
                        // what it consumed; comparing sizes detects progress. With 5 buffered, if
                        // 2 are removed the loop drains again and emits the remaining 3 plus any
                        // new ones.
                        val sizeBeforeEmit = buffer.size
                        (handler.secondary as FlowCollector<Any?>).emit(buffer)
                        // The collector removed nothing from the batch, so retrying would spin;
                        // the loop goes back to the suspending receive() and waits for new input
                        // instead.
                        if (sizeBeforeEmit == buffer.size) {
                            break
                        }
                    }
                }
            } catch (e: Throwable) {
                // Closes the channel with the cause and hands any leftovers to primary before
                // rethrowing, so the caller still sees the original failure.
                handler.closeWithError(e)
                throw e
            }
        }

        /** SHA-256 digests of the package's signing certificates, as hex strings. */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun signatureDigests(info: PackageInfo): Set<*> {
            // On API 28+ with signingInfo present, a multi-signer package uses the current APK
            // signers and a single-signer package uses its whole certificate history; older
            // releases fall back to the signatures field.
            var signers: Array<Signature>?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && info.signingInfo != null) {
                val signingInfo = info.signingInfo!!
                if (signingInfo.hasMultipleSigners()) {
                    signers = signingInfo.apkContentsSigners
                } else {
                    signers = signingInfo.signingCertificateHistory
                }
            } else {
                signers = info.signatures
            }
            // One digest instance is reused; digest(bytes) resets it after each call, so every
            // certificate is hashed independently.
            val digest = MessageDigest.getInstance("SHA-256")
            // No signer data gives an empty array and therefore an empty set, not an exception.
            if (signers == null) {
                signers = arrayOf()
            }
            val hashes = ArrayList<Any?>(signers.size)
            for (signer in signers) {
                val bytes = digest.digest(signer.toByteArray())
                // Each digest byte is formatted by HexByteFormat and the pieces are joined with no
                // separator.
                hashes.add(bytes.joinToString("", transform = HexByteFormat(1)))
            }
            // Converting to a set merges duplicates, so a certificate that appears twice yields
            // one entry.
            return hashes.toSet()
        }

        /**
         * Builds a kind-7 queue and refills its deque from the preference "topic_operation_queue",
         * whose items are joined by ",".
         */
        @JvmStatic
        fun loadQueue(preferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?): AppUpdateHandler {
            val queue = AppUpdateHandler(preferences, executor)
            // Filling happens under the deque's own lock, so other code that synchronizes on the
            // same deque sees either none or all of the loaded items.
            @Suppress("UNCHECKED_CAST")
            synchronized(queue.fourth as ArrayDeque<String>) {
                (queue.fourth as ArrayDeque<String>).clear()
                // A missing key reads as an empty string, and the queue is returned empty.
                val stored = (queue.primary as SharedPreferences).getString(queue.secondary as String, "")
                // A stored value without any separator is not loaded; for example "a,b," is
                // loaded, but a lone "a" leaves the deque empty.
                if (TextUtils.isEmpty(stored) || !stored!!.contains(queue.third as String)) {
                    return queue
                }
                // The separator is used as a regular expression; "," matches literally, so "a,b,"
                // splits into "a", "b" and "".
                val items = stored.split(Regex(queue.third as String))
                if (items.isEmpty()) {
                    Log.e(
                        "FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided"
                    )
                }
                // Empty segments, such as the one after a trailing separator, are skipped.
                for (item in items) {
                    if (!TextUtils.isEmpty(item)) {
                        (queue.fourth as ArrayDeque<String>).add(item)
                    }
                }
            }
            return queue
        }

        /**
         * Never returns null: the task's own exception is returned when present, and otherwise a
         * generic RuntimeException wrapped in ExecutionException.
         */
        @JvmStatic
        fun getTaskException(task: q6.h_2<*>): Exception? {
            if (task.d() != null) {
                return task.d()
            }
            return ExecutionException(RuntimeException("Unexpected Error"))
        }
    }

    /**
     * Kind 4: wires a capture pipeline for one output size. Formats are chosen from the config,
     * image readers and surfaces are created for the capture node, and the processing node's
     * stages are set. release() later undoes the surfaces.
     */
    constructor(config: h1_2, size: Size, characteristics: CameraCharacteristics?, isVirtualCamera: Boolean) {
        this.kind = 4
        x_2.k()
        primary = config
        // With no unpacker in the config, construction stops with a NullPointerException after
        // passing the config's name to a0.p_2.i.
        val unpacker = config.c(y2_2.v, null) as o_2?
        if (unpacker == null) {
            val fallbackName = config.toString()
            a0.p_2.i(config.c(i_2.K, fallbackName) as String, "Implementation is missing option unpacker for ")
            throw NullPointerException()
        }
        val builder = c()
        unpacker.a(config, builder)
        secondary = builder.f()
        val pipeline = ra_2()
        pipeline.a = null
        pipeline.f = null
        this.third = pipeline
        val defaultExecutor = w_2.p()
        // The executor comes from the config when set; otherwise the value from w_2.p() is used.
        val executor = (config.c(o0.f_2.J, defaultExecutor) as Executor?)!!
        val processingNode = h0.o_2(executor, characteristics)
        this.fourth = processingNode
        val formats = ArrayList<Int>()
        // A nonzero value here requests two outputs, RAW_SENSOR and JPEG, and this is the only way
        // hasSecondary becomes true below.
        if ((config.c(i1_2.g, 0) as Int) != 0) {
            formats.add(ImageFormat.RAW_SENSOR)
            formats.add(ImageFormat.JPEG)
        } else {
            // An explicit buffer format wins; otherwise output formats JPEG_R and RAW_SENSOR pass
            // through and anything else becomes JPEG.
            val bufferFormat = config.c(h1_2.R, null) as Int?
            val format: Int
            if (bufferFormat != null) {
                format = bufferFormat
            } else {
                // For example, an output format of JPEG_R stays JPEG_R, while YUV_420_888 or no
                // value becomes JPEG.
                val outputFormat = config.c(i1_2.f, null) as Int?
                format = if (outputFormat != null && outputFormat == ImageFormat.JPEG_R) ImageFormat.JPEG_R
                else if (outputFormat != null && outputFormat == ImageFormat.RAW_SENSOR) ImageFormat.RAW_SENSOR
                else ImageFormat.JPEG
            }
            formats.add(format)
        }
        val inputFormat = config.inputFormat
        // Any value for this option ends construction with a NullPointerException.
        if (config.c(h1_2.T, null) != null) {
            f7.j_2.c()
            throw NullPointerException()
        }
        val requestEdge = s0.f_2()
        val errorEdge = s0.f_2()
        val captureNodeIn = h0.a_2(size, inputFormat, formats, isVirtualCamera, requestEdge, errorEdge)
        this.fifth = captureNodeIn
        // The pipeline must be fresh: both its capture node and its reader wrapper must still be
        // null.
        x_2.n(
            "CaptureNode does not support recreation yet.",
            (pipeline.e as h0.a_2?) == null && (pipeline.b as b2_2?) == null
        )
        pipeline.e = captureNodeIn
        val metadataListener = p1_2(1, pipeline)
        val hasSecondary = formats.size > 1
        val imageReader: l1_2
        val secondaryReader: q1_2?
        val secondaryPipe: i0.p_2?
        val primaryPipe: i0.p_2
        val imageListener: h0.j_2
        // Physical camera: with two formats, the primary reader is JPEG and the secondary
        // RAW_SENSOR, both at the requested size. With one format, a single reader uses the input
        // format.
        if (!isVirtualCamera) {
            val reader: q1_2
            if (hasSecondary) {
                reader = q1_2(size.width, size.height, ImageFormat.JPEG, 4)
                imageReader = reader
                primaryPipe = x5.f_2.h(metadataListener, reader.b)
                val rawReader = q1_2(size.width, size.height, ImageFormat.RAW_SENSOR, 4)
                secondaryReader = rawReader
                secondaryPipe = x5.f_2.h(metadataListener, rawReader.b)
            } else {
                reader = q1_2(size.width, size.height, inputFormat, 4)
                imageReader = reader
                primaryPipe = x5.f_2.h(metadataListener, reader.b)
                secondaryPipe = null
                secondaryReader = null
            }
            imageListener = h0.j_2(pipeline, 0)
        } else {
            val deferredReader = x5.f_2.i(size.width, size.height, inputFormat, 4)
            imageReader = a5.i_2(deferredReader)
            pipeline.f = imageReader
            imageListener = h0.j_2(pipeline, 1)
            secondaryPipe = null
            secondaryReader = null
            primaryPipe = metadataListener
        }
        captureNodeIn.a = primaryPipe
        // The secondary pipe is attached only in the two-format physical case.
        if (hasSecondary && secondaryPipe != null) {
            captureNodeIn.b = secondaryPipe
        }
        val surface = imageReader.surface!!
        x_2.n("The surface is already set.", captureNodeIn.c == null)
        captureNodeIn.c = h2_2(surface, size, inputFormat)
        // The primary reader is wrapped and stored in pipeline.b, which release() reads back, and
        // both readers get their listener on the w_2.u() executor.
        pipeline.b = b2_2(imageReader)
        imageReader.c(v_2(10, pipeline), w_2.u())
        if (hasSecondary && secondaryReader != null) {
            val secondarySurface = secondaryReader.surface
            x_2.n("The secondary surface is already set.", captureNodeIn.d == null)
            captureNodeIn.d = h2_2(secondarySurface, size, inputFormat)
            pipeline.c_2 = b2_2(secondaryReader)
            secondaryReader.c(v_2(10, pipeline), w_2.u())
        }
        // Request events go to listener mode 0 for physical and mode 1 for virtual cameras; error
        // events always go to mode 2.
        requestEdge.b = imageListener
        errorEdge.b = h0.j_2(pipeline, 2)
        val processingRequestEdge = s0.f_2()
        val processingErrorEdge = s0.f_2()
        // The processing input is shared by the pipeline (d) and the processing node, and its two
        // edges are bound to node callbacks 0 and 1.
        val processingIn = h0.c(processingRequestEdge, processingErrorEdge, inputFormat, formats)
        pipeline.d = processingIn
        processingNode.d = processingIn
        processingRequestEdge.b = m_2(processingNode, 0)
        processingErrorEdge.b = m_2(processingNode, 1)
        processingNode.e = h_2(6)
        val quirks = processingNode.m
        processingNode.f = e_2(quirks)
        processingNode.i = h_2(2)
        processingNode.g = h_2(0)
        processingNode.h = h_2(3)
        processingNode.j = h_2(5)
        processingNode.l = h_2(1)
        // The extra stage is set only for YUV_420_888 input or when the node's n flag is true;
        // otherwise k keeps its prior value.
        if (inputFormat == ImageFormat.YUV_420_888 || processingNode.n) {
            processingNode.k = h_2(4)
        }
    }

    /**
     * Stores the five values in slot order under the given kind; the caller must choose a kind and
     * layout that match the method it will call, such as get() or schedule().
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.primary = first
        this.secondary = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Kind 6: the messaging role. Primary is a client built from the context, and the remaining
     * slots hold the app, installations, rpc and metadata that isInstallationIdEnabled and
     * requestToken read.
     */
    constructor(context: Context?, app: z6.f_2?, installations: e8.d_2?, rpc: ra_2?, metadata: j8.r_2?) {
        this.kind = 6
        val options = m5.b_2.I
        val settings = m5.g_2.c
        val api = e6.e_2.l
        val client = e6.e_2(context, api, options, settings)
        primary = client
        secondary = app
        third = installations
        fourth = rpc
        fifth = metadata
    }

    /**
     * Kind 2: primary starts as an empty concurrent map, and fourth is always set to jb_2.c rather
     * than taken from a parameter.
     */
    constructor(source: y0_2, client: ae, handlers: HashMap<*, *>) {
        this.kind = 2
        primary = ConcurrentHashMap<Any?, Any?>()
        secondary = source
        third = client
        fifth = handlers
        y.g_2.l(!handlers.isEmpty())
        fourth = jb_2.c
    }

    /**
     * Kind 0: primary is a copy of the initial state, so later set() calls do not write into the
     * caller's map; third and fourth map keys to flows updated by set().
     */
    constructor(initialState: Map<String, Any?>) {
        this.kind = 0
        primary = LinkedHashMap(initialState)
        secondary = LinkedHashMap<String, Any?>()
        third = LinkedHashMap<String, Any?>()
        fourth = LinkedHashMap<String, Any?>()
        fifth = SavedStateProvider(0, this)
    }

    /**
     * Kind 3: registers this object on the "sotech/app_update" channel. Primary is the application
     * context, so the activity itself is not kept. The single-thread executor runs package checks
     * and installs one after another.
     */
    constructor(activity: MainActivity, messenger: e_2) {
        this.kind = 3
        this.primary = activity.applicationContext
        this.secondary = Executors.newSingleThreadExecutor()
        this.third = Handler(Looper.getMainLooper())
        k9.r_2(messenger, "sotech/app_update").b(this)
    }

    /**
     * Kind 7: fourth is the in-memory queue; secondary and third are the preference key and the
     * item separator that loadQueue uses.
     */
    constructor(preferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?) {
        this.kind = 7
        fourth = ArrayDeque<String>()
        primary = preferences
        secondary = "topic_operation_queue"
        third = ","
        fifth = executor
    }

    /**
     * Kind 13: holds the fixed inputs that createSession combines with the per-call stream maps.
     */
    constructor(graphConfig: y.l_2, cameraConfig: v.j_2, listener: f0_2?, metadataProvider: c1_2, threads: n1_2) {
        this.kind = 13
        primary = graphConfig
        secondary = cameraConfig
        third = listener
        fourth = metadataProvider
        fifth = threads
    }

    /**
     * Kind 14: elements that the channel cannot deliver go to the b8.l_2 callback; fifth is the
     * batch deque shared by processQueue and closeWithError.
     */
    constructor(source: w.y2_2?, collector: FlowCollector<Any?>?) {
        this.kind = 14
        primary = source
        secondary = collector
        third = AtomicBoolean(false)
        fourth = Channel<Any?>(Channel.UNLIMITED, onUndeliveredElement = b8.l_2(15, this))
        fifth = kotlin.collections.ArrayDeque<Any?>()
    }

    /**
     * Kind 11: the processor goes in primary and the two cameras in secondary and third; fourth
     * and fifth stay null.
     */
    constructor(primaryCamera: e0_2?, secondaryCamera: e0_2?, processor: t0.d_2?) {
        this.kind = 11
        secondary = primaryCamera
        third = secondaryCamera
        primary = processor
    }

    /**
     * All slots start null, and the caller fills them before calling a builder such as
     * buildAudioSettings or buildOutputConfig.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Kind 10: state for finishing a move of stored values to a biometric cipher, which a() uses
     * after authentication succeeds and d() after it fails.
     */
    constructor(
        storage: s8.f_2?,
        cipher: Cipher?,
        values: HashMap<*, *>?,
        preferences: SharedPreferences?,
        callback: j8.x_2?
    ) {
        this.kind = 10
        fifth = storage
        primary = cipher
        secondary = values
        third = preferences
        fourth = callback
    }

    /**
     * Every value in secondary is re-encrypted into the preferences with the handler made from the
     * cipher in primary. Only after that succeeds is the handler stored in storage.d. Any
     * exception is logged and reported through callback.d, and storage.d is then left unchanged.
     */
    override fun a(result: Any?) {
        s8.a_2.z(result)
        val callback = fourth as j8.x_2
        val storage = fifth as s8.f_2
        try {
            Log.d("FlutterSecureStorage", "Step 5/6: Initializing current biometric cipher...")
            val cipherHandler = storage.e.e(storage.b, primary as Cipher)
            Log.d("FlutterSecureStorage", "Step 6/6: Encrypting all data with current biometric cipher...")
            s8.f_2.e(secondary as HashMap<*, *>, third as SharedPreferences, cipherHandler)
            storage.d = cipherHandler
            Log.i(
                "FlutterSecureStorage",
                "Non-biometric\u2192Biometric migration completed! Data now requires biometric authentication."
            )
            callback.a(null)
            return
        } catch (e: Exception) {
            Log.e("FlutterSecureStorage", "Failed to complete migration after authentication", e)
            callback.d(e)
            return
        }
    }

    /**
     * The settings object is built before validation, and every invalid field is collected so one
     * message names them all; audioSource -1 with channelCount 0 gives " audioSource
     * channelCount". Null is returned only if a0.p_2.p returns.
     */
    fun buildAudioSettings(): c1.k_2? {
        var missing = ""
        if ("".isEmpty()) {
            val audioSource = primary as Int
            val captureSampleRate = secondary as Int
            val encodeSampleRate = third as Int
            val channelCount = fourth as Int
            val audioFormat = fifth as Int
            val settings = c1.k_2(audioSource, captureSampleRate, encodeSampleRate, channelCount, audioFormat)
            if (audioSource == -1) {
                missing = " audioSource"
            }
            if (captureSampleRate <= 0) {
                missing = missing + " captureSampleRate"
            }
            if (encodeSampleRate <= 0) {
                missing = missing + " encodeSampleRate"
            }
            if (channelCount <= 0) {
                missing = missing + " channelCount"
            }
            if (audioFormat == -1) {
                missing = missing + " audioFormat"
            }
            if (missing.isEmpty()) {
                return settings
            }
            a0.p_2.p("Required settings missing or non-positive:" + missing)
        } else {
            a0.p_2.s("Missing required properties:" + "")
        }
        return null
    }

    /**
     * The cause is wrapped so the callback receives a cancellation message with the original error
     * attached.
     */
    override fun d(error: Exception?) {
        Log.e("FlutterSecureStorage", "Biometric authentication failed for migration", error)
        (fourth as j8.x_2).d(Exception("Migration cancelled: Biometric authentication failed", error))
    }

    /**
     * Same collect-then-report pattern: null primary and fifth give " surface dynamicRange", and a
     * complete set builds the config with the values in slot order.
     */
    fun buildOutputConfig(): l_2? {
        var missing: String
        if ((primary as a1_2?) == null) {
            missing = " surface"
        } else {
            missing = ""
        }
        if ((secondary as List<*>?) == null) {
            missing = missing + " sharedSurfaces"
        }
        if ((third as Int?) == null) {
            missing = missing + " mirrorMode"
        }
        if ((fourth as Int?) == null) {
            missing = missing + " surfaceGroupId"
        }
        if ((fifth as g0_2?) == null) {
            missing = missing + " dynamicRange"
        }
        if (missing.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            return l_2(primary as a1_2, secondary as List<Any?>, third as Int, fourth as Int, fifth as g0_2)
        }
        a0.p_2.s("Missing required properties:" + missing)
        return null
    }

    /**
     * Needs a kind-4 instance whose pipeline was set up by the constructor. Each surface is closed
     * with a(), and an h0.k_2 task holding the matching reader is attached to that surface's e on
     * the w_2.u() executor.
     */
    fun release() {
        x_2.k()
        val pipeline = third as ra_2
        x_2.k()
        val captureNodeIn = (pipeline.e as h0.a_2?)!!
        val reader = (pipeline.b as b2_2?)!!
        val secondaryReader = pipeline.c_2 as b2_2?
        val surface = captureNodeIn.c!!
        surface.a()
        n0.h_2.e(surface.e).a(h0.k_2(reader, 0), w_2.u())
        val postviewSurface = captureNodeIn.e
        if (postviewSurface != null) {
            postviewSurface.a()
            n0.h_2.e(postviewSurface.e).a(h0.k_2(null, 1), w_2.u())
        }
        // The secondary surface is handled only when the capture node has more than one entry in
        // h.
        if (captureNodeIn.h.size > 1) {
            val secondarySurface = captureNodeIn.d
            if (secondarySurface != null) {
                secondarySurface.a()
                n0.h_2.e(secondarySurface.e).a(h0.k_2(secondaryReader, 2), w_2.u())
            }
        }
        (fourth as h0.o_2?)!!
    }

    /**
     * Each call resolves every provider anew. Kinds 8 and 9 build their objects from p8 providers,
     * and every other kind uses z9.a_2 providers, so a mismatched kind fails in the casts.
     */
    override fun get(): Any? {
        when (this.kind) {
            8 -> {
                val app = (this.primary as p8.c).b as z6.f_2
                val installations = (this.secondary as p8.d_2).get() as e8.d_2
                val settings = (this.third as p8.d_2).get() as q8.k_2
                val lifecycle = (this.fourth as p8.d_2).get() as n8.l_2
                val context = (this.fifth as p8.d_2).get() as ea.g_2
                return r0_2(app, installations, settings, lifecycle, context)
            }
            9 -> {
                val timeProvider = (this.primary as p8.d_2).get() as g1_2
                val installations = (this.secondary as p8.d_2).get() as e8.d_2
                val appInfo = (this.third as p8.d_2).get() as n8.b_2
                val localSettings = (this.fourth as p8.d_2).get() as q8.e_2
                val remoteSettings = (this.fifth as p8.d_2).get() as q8.o_2
                return q8.c(timeProvider, installations, appInfo, localSettings, remoteSettings)
            }
            else -> {
                val executor = (this.primary as z9.a_2).get() as Executor
                val backend = (this.secondary as z9.a_2).get() as u4.d_2
                val workScheduler = (this.third as u_2).get() as u_2
                val eventStore = (this.fourth as z9.a_2).get() as a5.h_2
                val guard = (this.fifth as z9.a_2).get() as a5.h_2
                return y4.a_2(executor, backend, workScheduler, eventStore, guard)
            }
        }
    }

    /**
     * Kind 13: metadata for cameraConfig.a_3 is fetched on each call, and the result of q_2.c is
     * passed to the session together with the session mode from cameraConfig.i.
     */
    fun createSession(streamConfig: f1_2, streamMap: Map<*, *>, outputMap: Map<*, *>): o0_2 {
        val graphConfig = primary as y.l_2
        val cameraConfig = secondary as v.j_2
        val sessionMode = cameraConfig.i
        val listener = third as f0_2?
        val threads = fifth as n1_2
        val metadataProvider = fourth as c1_2
        val metadata = metadataProvider.a.d(cameraConfig.a_3)
        val supported = q_2.c(metadata)
        return o0_2(streamConfig, graphConfig, sessionMode, streamMap, outputMap, listener, threads, supported)
    }

    /**
     * The entry key holds crop, rotation and mirroring for both inputs, and the entry value is the
     * output edge. A camera is passed only when that input's c flag is true.
     */
    fun linkOutputEdge(
        primaryCamera: e0_2?,
        secondaryCamera: e0_2?,
        primaryInput: s0.m_2,
        secondaryInput: s0.m_2,
        entry: Map.Entry<*, *>
    ) {
        val outputEdge = entry.value as s0.m_2
        y.g_2.x("DualSurfaceProcessorNode", "     -> outputEdge = " + outputEdge)
        val primarySize = primaryInput.g.a
        val primaryCrop = (entry.key as t0.a_2).a.d
        val primaryCameraOrNull = if (primaryInput.c) primaryCamera else null
        val primaryRotation = (entry.key as t0.a_2).a.f
        val primaryMirroring = (entry.key as t0.a_2).a.g
        val primaryInfo = c0.j_2(primarySize, primaryCrop, primaryCameraOrNull, primaryRotation, primaryMirroring)
        val secondarySize = secondaryInput.g.a
        val secondaryCrop = (entry.key as t0.a_2).b.d
        val secondaryCameraOrNull = if (secondaryInput.c) secondaryCamera else null
        val secondaryRotation = (entry.key as t0.a_2).b.f
        val secondaryMirroring = (entry.key as t0.a_2).b.g
        val secondaryInfo =
            c0.j_2(secondarySize, secondaryCrop, secondaryCameraOrNull, secondaryRotation, secondaryMirroring)
        // The output format is taken from the key's primary side only.
        val format = (entry.key as t0.a_2).a.c
        x_2.k()
        outputEdge.b()
        // An edge can be linked once; j is set right after the check, so a second call on the same
        // edge fails it.
        x_2.n("Consumer can only be linked once.", !outputEdge.j)
        outputEdge.j = true
        val provider = outputEdge.l
        n0.h_2.a(
            n0.h_2.g(provider.c(), s0.k_2(outputEdge, provider, format, primaryInfo, secondaryInfo), w_2.u()),
            o3.e_2(this, outputEdge, 15, false),
            w_2.u()
        )
    }

    /**
     * The folder lives in internal storage. mkdirs() returns false when the folder already exists,
     * which is ignored, so repeated calls return the same path.
     */
    fun updatesDirectory(): File {
        val directory = File((primary as Context).filesDir, "mises_a_jour")
        directory.mkdirs()
        return directory
    }

    /**
     * Reads a boolean from the manifest meta-data of the app held in secondary. A missing key, a
     * missing package manager or a missing package all give false.
     */
    fun isInstallationIdEnabled(): Boolean {
        val app = secondary as z6.f_2
        app.a()
        val context = app.a
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                // Without GET_META_DATA, metaData would be null.
                val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                val metaData = applicationInfo.metaData
                if (metaData != null && metaData.containsKey("firebase_messaging_installation_id_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_installation_id_enabled")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Own package not found: treat the flag as absent
        }
        return false
    }

    /**
     * When the meta-data flag is on and fifth.g() reaches the threshold, the token comes from the
     * installations task with two j8.p_2 steps on a new single-thread executor. Otherwise the rpc
     * path is used with the flag passed along.
     */
    fun requestToken(): q6.o_2 {
        val enabled = isInstallationIdEnabled()
        if (enabled && (fifth as j8.r_2).g() >= 261200000) {
            val service = Executors.newSingleThreadExecutor(u5.a_2("Firebase-Messaging-Network-Io"))
            return (third as e8.c).d().c(service, j8.p_2(this, service, 1))
                .c(service, j8.p_2(this, service, 0))
        }
        val rpc = fourth as ra_2
        return rpc.k(j8.r_2.f(rpc.a as z6.f_2), Bundle(), enabled).l(m3.c(), f7.j_2(11, rpc))
    }

    /**
     * Closing stops further sends, but tryReceive() still returns elements already queued, so they
     * are gathered into the buffer. The batch is handed to primary as a new list, so clearing the
     * buffer afterwards does not empty it.
     */
    fun closeWithError(error: Throwable) {
        @Suppress("UNCHECKED_CAST")
        val buffer = fifth as kotlin.collections.ArrayDeque<Any?>
        @Suppress("UNCHECKED_CAST")
        val channel = fourth as Channel<Any?>
        // Leftovers are drained only when close() reports that this call closed the channel.
        if (channel.close(error)) {
            var next = channel.tryReceive()
            while (next.isSuccess) {
                buffer.addLast(next.getOrThrow())
                next = channel.tryReceive()
            }
            if (!buffer.isEmpty()) {
                (primary as oa.l_2).f(ArrayList(buffer))
                buffer.clear()
            }
        }
    }

    /**
     * Handles the update channel's method names on the main thread. The package check and the
     * install run on the single-thread executor, and unknown names fall through to result.a().
     */
    override fun onMethodCall(call: k9.o_2, result: k9.q_2) {
        val executor: Executor = secondary as ExecutorService
        val context = primary as Context
        when (call.a) {
            "peutInstaller" -> {
                // On API 26+ the package manager answers for this app; older releases read the
                // legacy secure setting, where 1 means allowed.
                val allowed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.packageManager.canRequestPackageInstalls()
                else Settings.Secure.getInt(context.contentResolver, "install_non_market_apps", 0) == 1
                (result as j9.j_2).c(allowed)
                return
            }
            "espaceLibre" -> {
                (result as j9.j_2).c(updatesDirectory().usableSpace)
                return
            }
            "verifierPaquet" -> {
                // A missing "chemin" argument is answered at once with an "ARGUMENT" error, and no
                // work is queued.
                val path = call.a("chemin") as String?
                if (path == null) {
                    (result as j9.j_2).b("ARGUMENT", "chemin manquant", null)
                    return
                }
                executor.execute(PackageTask(this, path, 6, result as j9.j_2))
                return
            }
            "installer" -> {
                val path = call.a("chemin") as String?
                if (path == null) {
                    (result as j9.j_2).b("ARGUMENT", "chemin manquant", null)
                    return
                }
                // Only one install may be in flight: fourth keeps the pending result until
                // finishInstallation, and a second call meanwhile gets "EN_COURS".
                if ((fourth as j9.j_2?) != null) {
                    (result as j9.j_2).b("EN_COURS", "installation d\u00e9j\u00e0 en cours", null)
                    return
                }
                fourth = result as j9.j_2
                // Unique action so the install status broadcast only reaches this session
                val action = context.packageName + ".MISE_A_JOUR." + UUID.randomUUID()
                // The receiver is registered before the task starts, so a status sent early is not
                // missed. On API 33+ it is registered as not exported.
                val receiver = InstallStatusReceiver(0, this)
                fifth = receiver
                val filter = IntentFilter(action)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Receivers.registerNotExported(context, receiver, filter)
                } else {
                    context.registerReceiver(receiver, filter)
                }
                // The result is not answered here; it is answered when finishInstallation runs.
                executor.execute(PackageTask(path, this, 5, action))
                return
            }
            "ouvrirReglagesInstallation" -> {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context.
                context.startActivity(
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        Intent(
                            "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                            Uri.parse("package:" + context.packageName)
                        )
                    else Intent("android.settings.SECURITY_SETTINGS"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                (result as j9.j_2).c(null)
                return
            }
            "dossierPaquets" -> {
                (result as j9.j_2).c(updatesDirectory().absolutePath)
                return
            }
            else -> {
            }
        }
        (result as j9.j_2).a()
    }

    /**
     * Needs the transformer in fourth. The payload is the transformer applied to event.a under the
     * encoding in third, with two time readings from runtime.a and runtime.b. The event is handed
     * to scheduler.b's executor and the callback is passed along.
     */
    fun schedule(event: q4.a_2, callback: q4.g_2?) {
        val runtime = fifth as t4.p_2
        val transportContext = primary as t4.i_2
        val name = secondary as String?
        val transformer = fourth as q4.e_2?
        if (transformer != null) {
            val encoding = third as q4.c
            val scheduler = runtime.c
            val eventContext = transportContext.b(event.b)
            val builder = xe()
            builder.f = HashMap<String, String>()
            builder.d = runtime.a.k()
            builder.e = runtime.b.k()
            builder.a = name
            builder.c = t4.l_2(encoding, transformer.apply_2(event.a) as ByteArray)
            builder.b = null
            val productData = event.c
            if (productData != null) {
                builder.g = productData.a
            }
            val internalEvent = builder.c()
            scheduler.b.execute(c0.c1_2(scheduler, eventContext, 9, callback, internalEvent))
            return
        }
        o7.a_2.i("Null transformer")
    }

    /**
     * The map in primary always stores the value, and flows registered in third or fourth are
     * updated only if they exist for that key. The map is written before the flows.
     */
    fun set(value: Any?, key: String) {
        @Suppress("UNCHECKED_CAST")
        (primary as LinkedHashMap<String, Any?>).put(key, value)
        val flow = (third as LinkedHashMap<*, *>).get(key) as MutableStateFlow<Any?>?
        if (flow != null) {
            flow.value = value
        }
        val stateFlow = (fourth as LinkedHashMap<*, *>).get(key) as MutableStateFlow<Any?>?
        if (stateFlow != null) {
            stateFlow.value = value
        }
    }

    /**
     * Always clears both slots, so the next "installer" call is accepted even if unregistering
     * throws. The pending result receives the status, which may be null, only once.
     */
    fun finishInstallation(status: String?) {
        val receiver = fifth as InstallStatusReceiver?
        if (receiver != null) {
            try {
                (primary as Context).unregisterReceiver(receiver)
            } catch (e: Throwable) {
                // Receiver was already unregistered
            }
        }
        fifth = null
        val pending = fourth as j9.j_2?
        if (pending != null) {
            pending.c(status)
        }
        fourth = null
    }

    /**
     * Once closeWithError has closed the channel, trySend fails and this returns false.
     */
    fun offer(request: z.p_2?): Boolean {
        // True unless the channel refuses the element; its capacity is unlimited, so a full buffer
        // is not the limit.
        return (fourth as Channel<Any?>).trySend(request).isSuccess
    }
}
