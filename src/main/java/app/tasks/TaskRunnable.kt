/*
 * Holds one of many small deferred actions, picked by kind, and runs it on the target object. Each
 * branch casts the target to the type its kind needs, so a kind paired with the wrong target
 * throws ClassCastException. The actions include finishing scrubbing on a time bar, moving a side
 * sheet toward its target state, and recreating an activity, with a reflective path on older SDKs.
 * Others release video surfaces, load an emoji font, send pause and stop lifecycle events, count
 * down a latch and save a list of strings to preferences. Any kind not matched below, negative
 * ones included, pauses a running equalizer animation.
 */
package app.tasks

import app.transport.ActionAdapter
import android.animation.AnimatorSet
import android.app.Activity
import android.app.Application
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.lifecycle.C_2
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.stopScrubbing
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.sidesheet.setStateInternal
import com.google.android.material.sidesheet.viewDragHelper
import com.google.android.material.textfield.TextInputLayout
import com.zalrevio.qurbonov.EqualizerView
import common.Group
import common.IntentRequest
import divview.DivContainer
import endicon.Dropdown
import endicon.Panel
import entries.Entry
import errors.Errors
import events.Recorder
import events.Report
import files.FileUtils
import androidx.core.provider.FontsContractCompat.FontInfo
import io.appmetrica.analytics.impl.h2_2
import io.appmetrica.analytics.impl.m1
import io.appmetrica.analytics.impl.p0_2
import java.lang.reflect.Method
import java.nio.MappedByteBuffer
import lists.ListHolder
import metadata.MetadataReader
import app.player.SongViewHolder
import prefs.PrefsWriter
import recreation.Callbacks
import recreation.Compat
import runnables.ActivityPost
import session.Controller
import sheet.Settler
import state.Pending
import sync.Latch
import trace.TraceHelper
import tracking.Tracker
import typeface.TypefaceHelper
import util.ViewUtils
import video.VideoSurface
import widget.CustomView

class TaskRunnable(val kind: Int, val target: Any) : Runnable {

    /**
     * Changes the latch only under its lock and only while it is not done. Reaching exactly zero
     * completes it, and going below zero fails it. For example, remaining 1 becomes 0 and
     * completes, while remaining 0 on a latch that is not done becomes -1 and fails with
     * IllegalStateException.
     */
    private fun countDown() {
        val latch = target as Latch
        synchronized(latch.lock) {
            if (!latch.done) {
                val remaining = latch.remaining - 1L
                latch.remaining = remaining
                if (remaining <= 0L) {
                    if (remaining < 0L) {
                        latch.fail(IllegalStateException())
                    } else {
                        latch.complete()
                    }
                }
            }
        }
    }

    /**
     * Appends each deque entry followed by the separator, so ["a", "b"] with "," is stored as
     * "a,b," with a trailing separator. An empty deque stores an empty string. The deque's monitor
     * is held for the whole join, and commit writes the preferences before it returns.
     */
    private fun commitStrings() {
        val writer = target as PrefsWriter
        synchronized(writer.deque) {
            val editor = writer.prefs.edit()
            val key = writer.key
            val builder = StringBuilder()
            for (s in writer.deque) {
                builder.append(s)
                builder.append(writer.separator)
            }
            editor.putString(key, builder.toString()).commit()
        }
    }

    override fun run() {
        when (kind) {
            0 -> { (target as DefaultTimeBar).stopScrubbing(false) }
            1 -> {
                val settler = target as Settler
                // The flag is cleared before settling continues, so settleTo can post the settler
                // again.
                settler.posted = false
                val behavior = settler.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.viewDragHelper
                // While the drag helper reports that settling is still going on, the settler steps
                // again toward the same target. Once settling ends, a sheet still marked as
                // settling is moved straight to the target state.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settler.settleTo(settler.targetState)
                } else if (behavior.state == SideSheetBehavior.STATE_SETTLING) {
                    behavior.setStateInternal(settler.targetState)
                }
            }
            2 -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    // On API 28 and above the plain recreate is used, with no reflection.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // Only API 26 and 27 need the reflected dispatch method. On other older
                        // levels, one of the two hooks is enough to try the reflective path.
                        val needsDispatch = if (sdk != 26 && sdk != 27) 0 else 1
                        val dispatchMethod: Method? = Compat.dispatchMethod
                        var handled = false
                        if ((needsDispatch == 0 || dispatchMethod != null) && (Compat.primaryHook != null || Compat.fallbackHook != null)) {
                            try {
                                // The token and the instance are read through reflection. If
                                // either is null, handled stays false and the plain recreate below
                                // runs.
                                val token = Compat.mTokenField.get(activity)
                                val instance = if (token != null) Compat.mActivityField.get(activity) else null
                                if (token != null && instance != null) {
                                    val application: Application = activity.application
                                    val callbacks = Callbacks(activity)
                                    // The callbacks are registered before recreation starts. The
                                    // finally block queues the second ActivityPost, which gets the
                                    // application and the callbacks, even if the recreation step
                                    // throws.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = Compat.handler
                                    try {
                                        handler.post(ActivityPost(callbacks, token, 1, false))
                                        val dispatch = if (sdk != 26 && sdk != 27) 0 else 1
                                        if (dispatch != 0) {
                                            // On API 26 and 27 the dispatch method is called on
                                            // the reflected instance with nine arguments: the
                                            // token, then nulls, a zero and false flags.
                                            val args = arrayOfNulls<Any>(9)
                                            args[0] = token; args[1] = null; args[2] = null; args[3] = 0
                                            val flag = false
                                            args[4] = flag; args[5] = null; args[6] = null; args[7] = flag
                                            args[8] = flag
                                            dispatchMethod!!.invoke(instance, *args)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        handler.post(ActivityPost(application, callbacks, 2, false))
                                    }
                                    handled = true
                                }
                            } catch (error: Throwable) {
                                handled = false
                            }
                        }
                        if (!handled) {
                            activity.recreate()
                        }
                    }
                }
            }
            3 -> { (target as Panel).update(true) }
            4 -> {
                val dropdown = target as Dropdown
                // The popup state passed to updateState is also stored as the last seen state.
                val popupShowing = dropdown.textView.isPopupShowing
                dropdown.updateState(popupShowing)
                dropdown.wasPopupShowing = popupShowing
            }
            5 -> { (target as TextInputLayout).editText!!.requestLayout() }
            6 -> { (target as CustomView).requestLayout() }
            7 -> {
                val videoSurface = target as VideoSurface
                // The surface is read before the fields are cleared. Each listener's player is
                // detached from video output only when a surface exists, and this happens before
                // that surface is released.
                val surface: Surface? = videoSurface.surface
                if (surface != null) {
                    for (listener in videoSurface.listeners) {
                        listener.player.setVideoSurface(null)
                    }
                }
                val surfaceTexture: SurfaceTexture? = videoSurface.surfaceTexture
                surfaceTexture?.release()
                surface?.release()
                // Both fields are set to null, so a second run finds nothing to detach or release.
                videoSurface.surfaceTexture = null
                videoSurface.surface = null
            }
            8 -> {
                val controller = target as Controller
                // The controller is not called directly here. An adapter of kind 6 that wraps it
                // is placed on the controller's queue.
                val action = ActionAdapter(6, controller)
                controller.queue.enqueue(action)
            }
            9 -> {
                val recorder = target as Recorder
                val event = recorder.createEvent()
                recorder.record(event, 1028, Report(event, 9))
                // The sink is flushed right after the event is recorded, so the event does not
                // wait for a later flush.
                recorder.sink.flush()
            }
            10 -> {
                val container = target as DivContainer
                var index = 0
                // Release every child before the container drops them
                while (index < container.childCount) {
                    val next = index + 1
                    // If a child is missing at an index below childCount,
                    // IndexOutOfBoundsException is thrown before removeAllViews is reached.
                    val childAt: View = container.getChildAt(index) ?: throw IndexOutOfBoundsException()
                    ViewUtils.releaseView(container.releaseViewVisitor, childAt)
                    index = next
                }
                container.removeAllViews()
            }
            11 -> {
                val tracker = target as Tracker
                val group = tracker.group
                val iterator = group.items.iterator()
                // The group must be empty at this point. Any remaining item throws the error built
                // by Errors.unexpected, and scheduled then stays true.
                if (iterator.hasNext()) {
                    throw Errors.unexpected(iterator)
                }
                tracker.scheduled = false
            }
            12 -> {
                val pending = target as Pending
                // update runs only when something changed, but dirty is cleared either way.
                if (pending.dirty) {
                    pending.update(pending.current, true)
                }
                pending.dirty = false
            }
            13 -> {
                val entry = target as Entry
                // The done flag makes this one-shot. A null callback still leads to removal from
                // the owner's pending collection and to marking the entry done.
                if (!entry.done) {
                    val callback = entry.callback
                    callback?.accept(entry.value)
                    entry.owner.pending.remove(entry)
                    entry.done = true
                }
            }
            14 -> (target as com.google.android.exoplayer2.drm.a_2).a(null)
            15 -> {
                val holder = target as ListHolder
                // The content hides when the adapter has no items.
                holder.content.visibility = if (holder.adapter.itemCount != 0) View.VISIBLE else View.GONE
            }
            16 -> {
                val executor = target as androidx.activity.k_2
                val runnable = executor.c
                // The stored runnable runs at most once, and c is cleared only after it returns.
                // If it throws, c keeps its value.
                if (runnable != null) {
                    runnable.run()
                    executor.c = null
                }
            }
            17 -> { androidx.activity.o_2.c(target as androidx.activity.o_2) }
            18 -> {
                val loader = target as androidx.emoji2.text.o_2
                // Returns early, under lock d, when h_2 is null. The font fetch that follows runs
                // outside the lock.
                synchronized(loader.d) {
                    if (loader.h_2 == null) {
                        return
                    }
                }
                try {
                    val result: FontInfo = loader.d()
                    val status = result.resultCode
                    if (status == 2) {
                        synchronized(loader.d) {}
                    }
                    // Any non-zero status, 2 included, throws here. The catch below turns it into
                    // an onFailed call.
                    if (status != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + status + ")")
                    }
                    // Three trace sections are opened here. Each one is closed in its own finally
                    // block, so sections are closed even when typeface creation, file mapping or
                    // metadata reading throws.
                    val repo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.a
                        val fonts = arrayOf(result)
                        TraceHelper.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface: Typeface? = try {
                            TypefaceHelper.instance.createFromFontInfo(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer: MappedByteBuffer? = FileUtils.mapFile(loader.a, result.uri)
                        // Both the mapped font file and the typeface are required. If either is
                        // missing, the failure is reported through the catch.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            Group(typeface, MetadataReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // h_2 is read again under the lock and may have become null by then; if so, no
                    // listener is notified. loader.b() runs after both success and failure.
                    synchronized(loader.d) {
                        loader.h_2?.onLoaded(repo)
                    }
                    loader.b()
                } catch (t: Throwable) {
                    synchronized(loader.d) {
                        loader.h_2?.onFailed(t)
                    }
                    loader.b()
                }
            }
            19 -> {
                val owner = target as C_2
                val count = owner.c
                val registry = owner.g
                // If c is 0, d is set and ON_PAUSE is sent. Then, if b is 0 and d is set, ON_STOP
                // is sent and e is set. With c = 0 and b = 0, one run sends both events. With c =
                // 1, b = 0 and d already true, only ON_STOP is sent.
                if (count == 0) {
                    owner.d = true
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
                }
                if (owner.b == 0 && owner.d) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
                    owner.e = true
                }
            }
            20 -> { com.monetization.ads.mediation.banner.e.b(target as com.monetization.ads.mediation.banner.d_2) }
            21 -> { countDown() }
            22 -> { commitStrings() }
            23 -> {
                val request = target as IntentRequest
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.action + " finishing.")
                // The request is finished with null after the warning is logged, so a waiting
                // caller is released without a result.
                request.completion.finish(null)
            }
            24 -> { (target as io.appmetrica.analytics.impl.e).a() }
            25 -> { h2_2.a(target as h2_2) }
            26 -> { m1.a(target as Array<Any>) }
            27 -> { (target as m1).e() }
            28 -> { (target as p0_2).q() }
            else -> {
                val holder = target as SongViewHolder
                val equalizer: EqualizerView = holder.equalizerView
                val animator: AnimatorSet? = equalizer.animatorSet
                // The animator is paused only when it exists, is running and has started.
                // Otherwise this branch does nothing.
                if (animator != null && animator.isRunning) {
                    if (animator.isStarted) {
                        animator.pause()
                    }
                }
            }
        }
    }

}
