/*
 * Routes many unrelated callback interfaces through one object: the integer type code picks the
 * branch, and the captured target supplies the state that branch casts and works on. The storage
 * branches of execute() run their SQL inside a begin, setTransactionSuccessful, end transaction,
 * so a throw before setTransactionSuccessful leaves the rows unchanged. sendRequest() gzips a
 * JSON-encoded batch and POSTs it. It then turns connection failures, redirects, non-200 codes and
 * successful bodies into an HttpResponse that carries a code, an optional redirect URL and a wait
 * time. The other methods clamp frame indexes, score codecs, subscribe to topics, hand content to
 * an editor, set vsync timing and forward player events to listeners.
 */
package app.transport

import logmodel.BatchedRequest
import logmodel.LogResponse

import mediautil.ListenerEvent
import mediautil.MathUtil
import mediautil.MediaLog

import errors.ErrorReporter

import callbacks.FailureListener
import callbacks.ValueSupplier

import player.LoadSettings
import player.MediaInfo
import player.PlayerConfig
import player.PlayerHandle
import player.PlayerImpl
import player.PlayerListener
import player.TrackFormat

import androidx.core.view.inputmethod.InputContentInfoCompat

import extractor.FrameSeekMap
import extractor.TimestampConverter

import android.content.ClipData
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.session.p_2
import android.util.Log
import android.view.Display
import android.widget.TextView

import pipeline.PipelineResult

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.metadata.Metadata
import com.google.firebase.encoders.EncodingException

import mediacodec.CodecInfo
import mediacodec.CodecUtil
import mediacodec.ScoreProvider

import tasks.PendingResult
import tasks.ResultContinuation
import tasks.ResultSource

import topics.MetricsBuilder
import topics.TopicOperation
import topics.TopicsSubscriber

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.location.impl.u_2

import analytics.EventInfo
import analytics.PlaybackListener
import content.ContentReceiver
import content.LegacyPayloadBuilder
import content.PayloadBuilder
import contentapi.PlatformPayloadBuilder
import cursors.CursorHandler
import decoder.DecoderStats
import encoding.EncoderConfig
import encoding.JsonEventWriter
import inject.InstanceProvider
import lazyvalue.ValueSource
import logging.TransportLog
import metrics.ClientMetrics
import metrics.DropReason
import persistence.EventStore
import reporting.ErrorCollector
import runtime.PersistedEvent
import runtime.StoreFunction
import scheduling.EventRescheduler
import scheduling.MetricsUploader
import selection.TrackSelectorImpl
import source.LoadInfo
import source.MediaData
import synchronization.CriticalSection
import text.CaptionGroup
import video.FrameReleaseHelper
import widget.EditorView

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import histogram.HistogramReporter

// One adapter for many callbacks; [type] selects the behaviour and [target] is the captured object.
class ActionAdapter(val type: Int, val target: Any?) :
    CriticalSection,
    ValueSource,
    FailureListener,
    ListenerEvent,
    ErrorReporter,
    TimestampConverter,
    FunctionWithThrowable,
    ValueSupplier,
    InstanceProvider,
    ScoreProvider,
    ResultContinuation {

    /**
     * Fixes the type to 19 and keeps only mediaData as target. Since invoke() has no case for 19,
     * this adapter reaches its else branch and delivers the data through onMediaDataLoaded.
     */
    constructor(eventInfo: EventInfo, loadInfo: LoadInfo, mediaData: MediaData, error: IOException, canceled: Boolean) : this(19, mediaData)

    /**
     * The owner argument is not stored; only type and target reach the primary constructor.
     */
    constructor(owner: Any?, type: Int, target: Any?) : this(type, target)

    /**
     * Delegates to reportError, so the target must be an ErrorCollector for this path to work.
     */
    override fun onFailure(p0: Exception) {
        reportError(p0)
    }

    /**
     * Type 24 hands the target and a LocationManager to u_2.a. Any other type returns arg cast to
     * PipelineResult, which throws ClassCastException for a non-null arg of another class.
     */
    override fun apply(arg: Any?): Any? {
        return when (type) {
            24 -> u_2.a(target as u_2, arg as LocationManager)
            else -> arg as PipelineResult
        }
    }

    /**
     * The exception is added to the collector's list before being forwarded, so it stays recorded
     * even if the host's reporter throws.
     */
    override fun reportError(e: Exception) {
        val collector = target as ErrorCollector
        collector.errors.add(e)
        collector.host.errorReporter().reportError(e)
    }

    /**
     * Multiplies by sampleRate and divides by one million, then clamps to the valid index range 0
     * to frameCount-1. Example: 2,500,000 with sampleRate 44100 gives 110250, which becomes 99999
     * when frameCount is 100000. A negative input becomes 0.
     */
    override fun clampPresentationTime(p0: Long): Long {
        val seekMap = target as FrameSeekMap
        return MathUtil.constrain(p0 * seekMap.sampleRate / 1000000L, 0L, seekMap.frameCount - 1L)
    }

    /**
     * Scores 1 when the codec's MIME type equals the format's sample MIME type or the alternative
     * MIME type from CodecUtil, and the codec also reports the format as supported. Otherwise it
     * scores 0; isFormatSupported is not called when the types differ.
     */
    override fun score(item: Any?): Int {
        val codecInfo = item as CodecInfo
        val format = target as TrackFormat
        val sampleMimeType = format.sampleMimeType
        val codecMimeType = codecInfo.mimeType
        val res = if (codecMimeType.equals(sampleMimeType) || codecMimeType.equals(CodecUtil.alternativeMimeType(format))) {
            codecInfo.isFormatSupported(format, false)
        }
        else {
            false
        }
        return if (res) 1 else 0
    }

    /**
     * The serialized "S" operation is enqueued while holding the store's lock, so concurrent
     * enqueues on the same store cannot interleave. The result source is registered before
     * syncIfNeeded, so the operation already has its source when a sync starts.
     */
    override fun subscribeToTopic(item: Any?): PendingResult {
        val iidTopic = target as String
        val subscriber = item as TopicsSubscriber
        val operation = TopicOperation("S", iidTopic)
        val store = subscriber.store
        synchronized(store) {
            store.queue.enqueue(operation.serialized)
        }
        val source = ResultSource()
        subscriber.addOperation(operation, source)
        val result = source.result
        subscriber.syncIfNeeded()
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? {
        // Type 3 reads drop counters into metrics, 4 purges expired events, and 5 clears drop
        // counters and stamps the upload time. Any other type reschedules persisted events.
        return when (type) {
            3 -> {
                val store = target as EventStore
                // The builder starts with an empty source list and an empty namespace; the cursor
                // handler receives it together with the store and the scratch map.
                val builder = MetricsBuilder()
                builder.timeWindow = null
                builder.sourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val map = HashMap<Any?, Any?>()
                val db = store.database()
                db.beginTransaction()
                try {
                    // The query result is cast to ClientMetrics, and the transaction is marked
                    // successful only after the cursor handler has returned.
                    val metrics = EventStore.tryWithCursor(
                        db.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CursorHandler(store, map, builder, 3)
                    ) as ClientMetrics
                    db.setTransactionSuccessful()
                    metrics
                } finally {
                    // On Android SQLite, endTransaction without a prior setTransactionSuccessful
                    // rolls the transaction back, so a failure while reading leaves the store
                    // untouched.
                    db.endTransaction()
                }
            }
            4 -> {
                val store = target as EventStore
                // Drop events older than the configured maximum age.
                val expiration = (store.clock.time() - store.config.maxAgeMs)
                val db = store.database()
                db.beginTransaction()
                try {
                    var numDeletedLogEvents = 0
                    val query =
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name"
                    val queryArgs = arrayOf(expiration.toString())
                    // Counting per transport_name before deleting lets each transport's loss be
                    // recorded as MESSAGE_TOO_OLD. The delete reuses queryArgs, so within the same
                    // transaction the rows counted are the rows removed.
                    val cursor = db.rawQuery(query, queryArgs)
                    cursor.use {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDroppedLogs(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    }
                    numDeletedLogEvents = db.delete(
                        "events",
                        "timestamp_ms < ?",
                        queryArgs
                    )
                    db.setTransactionSuccessful()
                    // Returns the number of deleted rows, which is 0 when nothing has expired.
                    numDeletedLogEvents
                } finally {
                    db.endTransaction()
                }
            }
            5 -> {
                val uploader = target as MetricsUploader
                val store = uploader.eventStore as EventStore
                val db = store.database()
                db.beginTransaction()
                try {
                    // Both statements share one transaction, so the drop counters are cleared only
                    // if the upload timestamp is also written. The current time is inlined into
                    // the SQL text.
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    db.compileStatement(
                        "UPDATE global_log_event_state " +
                                "SET last_metrics_upload_ms=${store.clock.time()}",
                    ).execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                null
            }
            else -> {
                // Loads persisted events through StoreFunction(6) inside a store transaction and
                // passes each one to the work scheduler with 1 and false.
                val rescheduler = target as EventRescheduler
                for (persistedEvent in (rescheduler.eventStore as EventStore).inTransaction(StoreFunction(6)) as Iterable<PersistedEvent>) {
                    rescheduler.workScheduler.schedule(persistedEvent, 1, false)
                }
                null
            }
        }
    }

    /**
     * Processes send requests and sends them to the given backend end
     * endPoint.
     *
     * @param requestInfo The data to send to the backend.
     * @return The {@link HttpResponse response} from the request.
     */
    @Throws(IOException::class)
    fun sendRequest(requestInfo: p_2): HttpResponse {
        val backend = target as TransportBackend

        val logTag = TransportLog.tag("CctTransportBackend")
        val loggable = Log.isLoggable(logTag, Log.INFO)
        // The request's c field must hold the target URL, d the BatchedRequest, and e an optional
        // API key string.
        val url: URL = requestInfo.c as URL
        if (loggable) {
            Log.i(logTag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection

        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend. Redirects are not followed, so 3xx codes reach the checks below.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        connection.instanceFollowRedirects = false

        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        // The body is gzipped, hence Content-Encoding. Accept-Encoding gzip means the response may
        // arrive compressed, which is handled when the body is read.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")

        // The API key header is set only when e is non-null.
        val apiKey = requestInfo.e as String?
        apiKey?.let {
            connection.setRequestProperty("X-Goog-Api-Key", it)
        }

        try {
            // The nested use blocks close the gzip stream before the connection stream, so the
            // gzip trailer is written into the request body. The flush first pushes the buffered
            // JSON into the gzip stream.
            connection.outputStream.use { os ->
                GZIPOutputStream(os).use { gzipos ->
                    val encoderHolder = backend.dataEncoder
                    val data: BatchedRequest = requestInfo.d as BatchedRequest
                    val writer = BufferedWriter(OutputStreamWriter(gzipos))
                    val config = encoderHolder.value as EncoderConfig
                    val jsonWriter = JsonEventWriter(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    jsonWriter.add(data)
                    jsonWriter.finish()
                    jsonWriter.output.flush()
                }
            }
        } catch (e: ConnectException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        }

        // The response code is read only after the body has been fully written. Errors here are
        // not caught and propagate as IOException.
        val responseCode = connection.responseCode
        val statusTag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))

        // For 301, 302 and 307, the Location header becomes the response URL so the caller can
        // retry there; the wait time is 0.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            return HttpResponse(responseCode, URL(location), 0L)
        }

        // Any other non-200 code returns immediately without reading the body.
        if (responseCode != 200) {
            return HttpResponse(responseCode, null, 0L)
        }

        val inputStream = connection.inputStream
        return inputStream.use {
            // Decompresses only when the server labels the response gzip. The waitMillis parsed
            // from the body becomes the response's wait time.
            val actualInputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            actualInputStream.use {
                val responseString = LogResponse.parse(BufferedReader(InputStreamReader(actualInputStream)))
                HttpResponse(responseCode, null, responseString.waitMillis)
            }
        }
    }

    /**
     * On API 25 and above with bit 1 of i set, read permission is requested first, and a failure
     * returns false. The bundle is copied so the caller's bundle is not modified, and the
     * unwrapped content info is added under the androidx extra key. Both builders use source 2.
     * The method returns true only when performReceiveContent returns null.
     */
    fun commitContent(contentInfo: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
        var opts = bundle
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 25 && (i and 1) != 0) {
            try {
                contentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfo = contentInfo.unwrap() as Parcelable?
            opts = if (opts == null) Bundle() else Bundle(opts)
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val data = ClipData(contentInfo.description, ClipData.Item(contentInfo.contentUri))
        val builder: PayloadBuilder = if (sdkInt >= 31) {
            PlatformPayloadBuilder(data, 2)
        } else {
            val legacyBuilder = LegacyPayloadBuilder()
            legacyBuilder.clip = data
            legacyBuilder.source = 2
            legacyBuilder
        }
        with(builder) {
            setLinkUri(contentInfo.linkUri)
            setExtras(opts)
        }
        val request = builder.build()
        val result = ContentReceiver.performReceiveContent(target as EditorView, request)
        return result == null
    }

    /**
     * Types 8, 9, 10 and 26 return the target itself, and 16 returns the player's suppliedValue.
     * Any other type treats the target as a TextView and returns its layout, which may be null.
     */
    override fun get(): Any? {
        return when (type) {
            8 -> (target as PlayerConfig)
            9 -> (target as TrackSelectorImpl)
            10 -> (target as LoadSettings)
            16 -> (target as PlayerImpl).suppliedValue
            26 -> target as HistogramReporter
            else -> (target as TextView).getLayout()
        }
    }

    /**
     * The vsync duration is one second in nanoseconds divided by the refresh rate, and the offset
     * is 80 percent of it. At 60 Hz that is 16,666,666 ns with an offset of 13,333,332 ns. With no
     * display, both become C.TIME_UNSET.
     */
    fun setDisplay(display: Display?) {
        val h = target as FrameReleaseHelper
        if (display != null) {
            h.vsyncDurationNs = (1e9 / display.refreshRate).toLong()
            h.vsyncOffsetNs = h.vsyncDurationNs * 80L / 100L
        } else {
            MediaLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            h.vsyncDurationNs = C.TIME_UNSET
            h.vsyncOffsetNs = C.TIME_UNSET
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (type) {
            18 -> ((p1 as PlaybackListener).onDecoderStats(target as DecoderStats))
            17 -> ((p1 as PlaybackListener).onPlayerError(target as PlaybackException))
            14 -> (p1 as PlayerListener).onMediaMetadataChanged((target as PlayerHandle).player.mediaInfo)
            15 -> (p1 as PlayerListener).onMetadata(target as Metadata)
            13 -> (p1 as PlayerListener).onCues(target as CaptionGroup)
            12 -> (p1 as PlayerListener).onCues(target as List<Nothing>)
            11 -> (p1 as PlayerListener).onMediaMetadataChanged((target as MediaInfo))
            else -> ((p1 as PlaybackListener).onMediaDataLoaded(target as MediaData))
        }

    }
}
