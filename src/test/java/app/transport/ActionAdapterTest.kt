/*
 * Drives ActionAdapter against real collaborators and checks what each call did to them: an event
 * store on the Robolectric database, a local HTTP server, a queued topic subscriber, an error
 * collector, a view that receives content, and media objects. The same target built with a
 * different leading number gives a different action, as 3, 4, 5 and 6 do on one event store, so
 * each test picks the number together with the target. Only the first test carries state from step
 * to step: a clock variable the store reads and the rows inserted into it.
 */
package app.transport

import android.content.ClipDescription
import android.content.ContentValues
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputContentInfo
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import android.support.v4.media.session.p_2
import analytics.EventInfo
import analytics.PlaybackListener
import decoder.DecoderStats
import source.LoadInfo
import source.MediaData
import java.io.IOException
import com.google.android.datatransport.cct.internal.AutoBatchedLogRequestEncoder
import com.google.android.datatransport.cct.internal.BatchedLogRequest
import com.google.android.exoplayer2.*
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.metadata.Metadata
import com.sun.net.httpserver.HttpServer
import encoding.EncoderConfig
import errors.ErrorReporter
import extractor.FrameSeekMap
import mediacodec.CodecInfo
import metrics.ClientMetrics
import metrics.DropReason
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.EventStore
import player.PlayerHandle
import player.PlayerImpl
import reporting.ErrorCollector
import scheduling.EventRescheduler
import scheduling.MetricsUploader
import topics.TopicsSubscriber
import video.FrameReleaseHelper
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URL
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

@RunWith(RobolectricTestRunner::class)
class ActionAdapterTest {
    /**
     * Key the adapter must leave in the received payload's extras; the content test checks for it.
     */
    private val EXTRA = "androidx.core.view.extra.INPUT_CONTENT_INFO"
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun expiredEventsAreDroppedCountedResetAndRescheduled() {
        // Mutable clock the store reads through its lambda, so the test can move time forward
        // between steps.
        var now = 10_000_000L
        // Events older than 7_000_000 ms count as expired, so at now 10_000_000 the cutoff is
        // 3_000_000.
        val store = EventStore(app, { now }, EventStore.Config(7_000_000L))
        fun addEvent(transport: String, time: Long) = store.database().insert("events", null, ContentValues().apply {
            put("transport_name", transport); put("timestamp_ms", time)
        })
        // Three rows fall below the cutoff (a at 1_000_000 and 2_999_999, b at 500); b at exactly
        // 3_000_000 stays, so an event exactly as old as the limit is kept.
        addEvent("a", 1_000_000); addEvent("a", 2_999_999); addEvent("b", 500); addEvent("b", 3_000_000)
        // Number 3 on the store reads the drop counters back as ClientMetrics; a fresh adapter is
        // built for each read.
        fun metrics() = ActionAdapter(3, store).execute() as ClientMetrics
        // Number 4 deletes the expired rows and returns how many went.
        assertEquals(3, ActionAdapter(4, store).execute())
        addEvent("a", 2_000_000)
        // Only the newly added expired row is deleted; the next run finds none and returns 0.
        assertEquals(1, ActionAdapter(4, store).execute())
        assertEquals(0, ActionAdapter(4, store).execute())
        val old = DropReason.MESSAGE_TOO_OLD
        // Drops add up per transport and reason across runs: 2 plus 1 for a, 1 for b.
        assertEquals(mapOf("a" to mapOf(old to 3L), "b" to mapOf(old to 1L)), metrics().sourceMetrics.toMap())
        // The window ends at the store clock at the moment of reading.
        assertEquals(10_000_000L, metrics().timeWindow!!.last)

        now = 12_000_000L
        // Number 5 with an uploader returns null and starts a new window: the counters are empty
        // and the window starts at the new clock.
        assertNull(ActionAdapter(5, MetricsUploader(store)).execute())
        assertTrue(metrics().sourceMetrics.isEmpty())
        assertEquals(12_000_000L, metrics().timeWindow!!.first)

        val scheduled = ArrayList<String>()
        // Number 6 hands each stored event to the callback; b's row at 3_000_000 is the only one
        // left in the table, so exactly one call arrives, with 1 and false.
        ActionAdapter(6, EventRescheduler(store) { e, n, force -> scheduled.add("${e.transportName} $n $force") }).execute()
        assertEquals(listOf("b 1 false"), scheduled)
    }

    @Test
    fun sendRequestPostsGzipJsonAndReadsEachKindOfAnswer() {
        // No encoders are configured into this EncoderConfig, unlike config below; the test
        // expects this adapter to report 400, and 500 once the server is gone.
        val noEncoder = ActionAdapter(0, TransportBackend(lazy { EncoderConfig() }, 5000))
        // Port 0 lets the system pick a free port, read back later from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val bodies = ArrayList<String>()
        server.createContext("/") { ex ->
            bodies.add(GZIPInputStream(ex.requestBody).readBytes().decodeToString() + " " + ex.requestHeaders.getFirst("X-Goog-Api-Key"))
            // The wait time is sent as a JSON string, which the adapter must read as the number
            // 15.
            val answer = """{"nextRequestWaitMillis":"15"}""".toByteArray()
            when (ex.requestURI.path) {
                "/gzip" -> {
                    // Only this path compresses its answer, so both encoded and plain responses
                    // get read.
                    ex.responseHeaders.add("Content-Encoding", "gzip")
                    val zipped = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(answer) } }.toByteArray()
                    ex.sendResponseHeaders(200, zipped.size.toLong()); ex.responseBody.write(zipped)
                }
                "/plain" -> { ex.sendResponseHeaders(200, answer.size.toLong()); ex.responseBody.write(answer) }
                "/moved" -> { ex.responseHeaders.add("Location", "http://127.0.0.1/next"); ex.sendResponseHeaders(302, -1) }
                else -> ex.sendResponseHeaders(503, -1)
            }
            // Each exchange is closed once its answer is written.
            ex.close()
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        try {
            // Registers the batched log request encoder, so requests encode to JSON.
            val config = EncoderConfig().also { AutoBatchedLogRequestEncoder.CONFIG.configure(it) }
            val adapter = ActionAdapter(0, TransportBackend(lazy { config }, 5000))
            // Each send posts an empty batch with the API key "key" to one path of the local
            // server.
            fun send(path: String) = adapter.sendRequest(p_2(URL(base + path), BatchedLogRequest.create(emptyList()), "key"))

            with(send("/gzip")) { assertEquals(200, code); assertEquals(15L, nextRequestMillis) }
            with(send("/plain")) { assertEquals(200, code); assertEquals(15L, nextRequestMillis) }
            // The redirect is not followed: the adapter returns the 302 and the Location header as
            // redirectUrl.
            with(send("/moved")) { assertEquals(302, code); assertEquals("http://127.0.0.1/next", redirectUrl.toString()) }
            // A server error gives neither a redirect nor a wait time; nextRequestMillis falls
            // back to 0.
            with(send("/busy")) { assertEquals(503, code); assertNull(redirectUrl); assertEquals(0L, nextRequestMillis) }
            // The empty batch encodes to an empty logRequest array, followed by the key the
            // handler appended.
            assertEquals("""{"logRequest":[]} key""", bodies[0])
            assertEquals(4, bodies.size)

            // Although /plain answers 200, this adapter reports 400.
            assertEquals(400, noEncoder.sendRequest(p_2(URL("$base/plain"), BatchedLogRequest.create(emptyList()))).code)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
        // Nothing listens on the port the server had.
        assertEquals(500, noEncoder.sendRequest(p_2(URL(base), BatchedLogRequest.create(emptyList()))).code)
    }

    @Test
    fun topicSubscriptionIsQueuedUntilItSucceeds() {
        // Stands for connectivity: the lambda records each attempt and reports success only while
        // this is true.
        var online = false
        val performed = ArrayList<String>()
        val subscriber = TopicsSubscriber { op -> performed.add(op.serialized); online }
        // Subscribing queues the serialized operation and tries it at once; offline, the attempt
        // fails and the returned task stays incomplete.
        val result = ActionAdapter(0, "news").subscribeToTopic(subscriber)
        assertEquals(listOf("S!news"), subscriber.store.queue.items.toList())
        assertFalse(result.isComplete)
        online = true
        // A successful retry empties the queue and completes the task the first call returned.
        subscriber.syncIfNeeded()
        assertTrue(subscriber.store.queue.items.isEmpty())
        assertTrue(result.isComplete)
        // Two attempts in order: the failed first one and the successful retry.
        assertEquals(listOf("S!news", "S!news"), performed)
    }

    @Test
    fun errorsAreCollectedAndForwarded() {
        val forwarded = ArrayList<Exception>()
        // Factory handing the collector a reporter that only records what it receives.
        val collector = ErrorCollector { object : ErrorReporter { override fun reportError(e: Exception) { forwarded.add(e) } } }
        val errors = listOf(Exception("one"), Exception("two"))
        ActionAdapter(0, collector).onFailure(errors[0])
        ActionAdapter(0, collector).reportError(errors[1])
        // Both entry points land in the collector's list and in the reporter, in call order.
        assertEquals(errors, collector.errors)
        assertEquals(errors, forwarded)
    }

    @Test
    fun committedContentGoesToTheView() {
        val uri = Uri.parse("content://media/1")
        val holder = InputContentInfoCompat.wrap(InputContentInfo(uri, ClipDescription("img", arrayOf("text/plain"))))!!
        val view = View(app)
        val received = ArrayList<String>()
        // Returning null tells the view that all of the content was consumed.
        ViewCompat.setOnReceiveContentListener(view, arrayOf("text/*")) { _, p ->
            received.add("${p.clip.getItemAt(0).uri} ${p.source} ${p.extras!!.containsKey(EXTRA)}"); null
        }
        // The listener sees the URI, source 2 and the EXTRA key, and commitContent reports true.
        assertTrue(ActionAdapter(0, view).commitContent(holder, 1, null))
        assertEquals(listOf("content://media/1 2 true"), received)
        // A view with no receive-content listener makes commitContent return false.
        assertFalse(ActionAdapter(0, View(app)).commitContent(holder, 0, null))
    }

    @Test
    fun mediaRulesScoreClampAndVsync() {
        // Wraps a codec whose name and MIME types are all the given string, with every capability
        // flag false.
        fun codec(mime: String) = CodecInfo(MediaCodecInfo.newInstance("c", mime, mime, null, false, false, false, false, false))
        val joc = ActionAdapter(0, Format.Builder().setSampleMimeType("audio/eac3-joc").build())
        // A JOC format scores 1 both on a JOC decoder and on a plain E-AC-3 one, and 0 on an AAC
        // decoder.
        assertEquals(1, joc.score(codec("audio/eac3-joc")))
        assertEquals(1, joc.score(codec("audio/eac3")))
        assertEquals(0, joc.score(codec("audio/mp4a-latm")))

        val clamp = ActionAdapter(0, FrameSeekMap(44_100, 1_000))
        // 441 equals 10_000 × 44_100 / 1_000_000; 1_500_000 would give 66_150, so the result stops
        // at 999, one below the second argument, and a negative time gives 0.
        assertEquals(441L, clamp.clampPresentationTime(10_000))
        assertEquals(999L, clamp.clampPresentationTime(1_500_000))
        assertEquals(0L, clamp.clampPresentationTime(-5))

        val helper = FrameReleaseHelper()
        val display = app.getSystemService(WindowManager::class.java).defaultDisplay
        ActionAdapter(0, helper).setDisplay(display)
        // The vsync period is a second in nanoseconds over the refresh rate and the offset four
        // fifths of it: at 60 Hz, 16_666_666 and 13_333_332.
        assertEquals((1e9 / display.refreshRate).toLong(), helper.vsyncDurationNs)
        assertEquals(helper.vsyncDurationNs * 4 / 5, helper.vsyncOffsetNs)
        // A null display resets both values to TIME_UNSET.
        ActionAdapter(0, helper).setDisplay(null)
        assertEquals(C.TIME_UNSET, helper.vsyncDurationNs)
        assertEquals(C.TIME_UNSET, helper.vsyncOffsetNs)
    }

    @Test
    fun listenerEventsAndSuppliersReachTheirTargets() {
        val seen = ArrayList<Any?>()
        val listener = object : Player.Listener {
            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) { seen.add(mediaMetadata) }
            override fun onMetadata(metadata: Metadata) { seen.add(metadata) }
        }
        val title = MediaMetadata.Builder().setTitle("song").build()
        val metadata = Metadata()
        // Number 14 with a player handle passes the player's MediaMetadata to
        // onMediaMetadataChanged.
        ActionAdapter(14, PlayerHandle(PlayerImpl(title, null))).invoke(listener)
        ActionAdapter(15, metadata).invoke(listener)
        // Number 15 sends Metadata to onMetadata and 11 sends a MediaMetadata directly; the list
        // order below shows each call happened once and in turn.
        ActionAdapter(11, title).invoke(listener)
        val loaded = MediaData()
        val playback = object : PlaybackListener {
            override fun onDecoderStats(stats: DecoderStats) {}
            override fun onPlayerError(error: PlaybackException) {}
            override fun onMediaDataLoaded(data: MediaData) { seen.add(data) }
        }
        // The five-argument form calls onMediaDataLoaded with the MediaData it holds; the other
        // PlaybackListener methods stay empty.
        ActionAdapter(EventInfo(), LoadInfo(), loaded, IOException(), false).invoke(playback)
        assertEquals(listOf(title, metadata, title, loaded), seen)

        // Number 16 returns the second value PlayerImpl was built with.
        assertEquals("made", ActionAdapter(16, PlayerImpl(title, "made")).get())
        val text = android.widget.TextView(app)
        // With a TextView as target, get returns the view's current layout.
        assertEquals(text.layout, ActionAdapter(0, text).get())
    }
}
