package app.dispatch

import android.os.Trace
import android.util.Range
import android.view.ViewGroup
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.MetadataListReader
import androidx.emoji2.text.MetadataRepo
import app.gesture.TripleTapDetector
import controls.TimelineControls
import com.beldarex.presentation.ui.base.MusicPlayerManager
import com.beldarex.presentation.ui.timeline.view.VideoTimelineControlView
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.firebase.perf.metrics.AppStartTrace
import com.valrebex.player.R
import graphics.FontFileLoader
import graphics.TypefaceBuilder
import media.TimestampRecorder
import metrics.ApplicationStateFlag
import metrics.TraceEvent
import transport.TraceSendTask

// Runs one of several posted actions on [target], chosen by [action].
class TapResetTask(@JvmField val target: Any?, @JvmField val action: Int) : Runnable {

    /**
     * The action code decides how target is cast, so a target of the wrong type throws
     * ClassCastException. Any code not listed, negative ones included, resets a TripleTapDetector.
     */
    override fun run() {
        when (action) {
            0 -> {
                val controller = target as EncoderController
                val nextState: EncoderController.State
                // States are matched by ordinal, so reordering EncoderController.State changes
                // which states pause, which are ignored and which throw.
                when (controller.state.ordinal) {
                    0, 2, 3, 5, 7 -> return
                    1 -> {
                        val pauseTime = EncoderController.currentTimeUs()
                        TimestampRecorder.record(pauseTime)
                        // The range opens at the pause time. Its upper bound of Long.MAX_VALUE
                        // marks the pause as still open.
                        controller.pausedRanges.addLast(Range.create(pauseTime, Long.MAX_VALUE))
                        nextState = EncoderController.State.PAUSED
                    }
                    // No paused range is recorded here; only the pending state is set.
                    4 -> nextState = EncoderController.State.PENDING_START_PAUSED
                    6, 8 -> throw IllegalStateException("Encoder is released")
                    else -> throw IllegalStateException("Unknown state: " + controller.state)
                }
                controller.setState(nextState)
            }
            1 -> {
                (target as Function0<*>).invoke()
            }
            2 -> {
                val loader = target as FontRequestEmojiCompatConfig.FontRequestMetadataLoader
                // If the callback is already cleared, the font fetch is skipped entirely.
                synchronized(loader.mLock) {
                    if (loader.mCallback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.retrieveFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.mLock) {
                        }
                    }
                    // Any non-zero result, 2 included, is reported through onFailed by the outer
                    // catch.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadataRepo: MetadataRepo = try {
                        // Begin and end sections must stay balanced. On failure each catch ends
                        // its own section before rethrowing, so the inner and outer sections are
                        // both closed.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.mContext
                        val typeface = TypefaceBuilder.impl.create(context, arrayOf(fontInfo), 0)
                        val buffer = FontFileLoader.mapFile(loader.mContext, fontInfo.location)
                        // A missing buffer or typeface counts as a failure and reaches onFailed.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        val repo = try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            MetadataRepo(typeface, MetadataListReader.read(buffer))
                        } catch (th: Throwable) {
                            Trace.endSection()
                            throw th
                        }
                        Trace.endSection()
                        repo
                    } catch (th: Throwable) {
                        Trace.endSection()
                        throw th
                    }
                    Trace.endSection()
                    // The callback is read again under the lock because it may have been cleared
                    // during loading. onLoaded runs while the lock is held.
                    synchronized(loader.mLock) {
                        val callback = loader.mCallback
                        if (callback != null) {
                            callback.onLoaded(metadataRepo)
                        }
                    }
                    // cleanUp runs after both success and failure.
                    loader.cleanUp()
                } catch (th: Throwable) {
                    synchronized(loader.mLock) {
                        val callback = loader.mCallback
                        if (callback != null) {
                            callback.onFailed(th)
                        }
                    }
                    loader.cleanUp()
                }
            }
            3 -> {
                MusicPlayerManager.playTask(target as MusicPlayerManager)
            }
            4 -> {
                VideoTimelineControlView.refresh(target as VideoTimelineControlView)
            }
            5 -> {
                val controlView = target as StyledPlayerControlView
                controlView.updateProgress()
            }
            6 -> {
                val timelineControls = target as TimelineControls
                val minimalControls = timelineControls.minimalControls
                if (minimalControls != null) {
                    // Visibility 0 is VISIBLE and 4 is INVISIBLE, so hidden controls keep their
                    // layout space.
                    minimalControls.visibility = if (timelineControls.isMinimalMode) 0 else 4
                }
                val timeBar = timelineControls.timeBar
                if (timeBar != null) {
                    val marginLayoutParams = timeBar.layoutParams as ViewGroup.MarginLayoutParams
                    val dimensionPixelSize = timelineControls.controlView.resources
                        .getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom)
                    // Assigning layoutParams back is what makes the new bottom margin take effect.
                    marginLayoutParams.bottomMargin = if (timelineControls.isMinimalMode) 0 else dimensionPixelSize
                    timeBar.layoutParams = marginLayoutParams
                    if (timeBar is DefaultTimeBar) {
                        if (timelineControls.isMinimalMode) {
                            // A running scale animation is cancelled first so it cannot overwrite
                            // the scale set here.
                            val animator = timeBar.scrubberScalingAnimator
                            if (animator.isStarted) {
                                animator.cancel()
                            }
                            timeBar.scrubberPaddingDisabled = true
                            timeBar.scrubberScale = 0.0f
                            timeBar.invalidate(timeBar.seekBounds)
                        } else {
                            val uxState = timelineControls.uxState
                            // uxState 1 shrinks the scrubber to 0 and keeps its padding, 3 leaves
                            // the time bar as it is, and any other state restores full scale.
                            if (uxState != 1) {
                                if (uxState != 3) {
                                    val animator = timeBar.scrubberScalingAnimator
                                    if (animator.isStarted) {
                                        animator.cancel()
                                    }
                                    timeBar.scrubberPaddingDisabled = false
                                    timeBar.scrubberScale = 1.0f
                                    timeBar.invalidate(timeBar.seekBounds)
                                }
                            } else {
                                val animator = timeBar.scrubberScalingAnimator
                                if (animator.isStarted) {
                                    animator.cancel()
                                }
                                timeBar.scrubberPaddingDisabled = false
                                timeBar.scrubberScale = 0.0f
                                timeBar.invalidate(timeBar.seekBounds)
                            }
                        }
                    }
                }
                // Buttons are hidden only in minimal mode and only when shouldHideInMinimalMode
                // allows it. Otherwise they are shown.
                for (view in timelineControls.shownButtons) {
                    view.visibility =
                        if (timelineControls.isMinimalMode && TimelineControls.shouldHideInMinimalMode(view)) 4 else 0
                }
            }
            7 -> {
                val appStartTrace = target as AppStartTrace
                val builder = TraceEvent.newBuilder()
                builder.setName("_as")
                builder.setStartTime(appStartTrace.appStartTime.micros)
                // The whole trace spans appStartTime to onResumeTime. The three subtraces split it
                // into create, start and resume phases, so their durations add up to it: 100 + 50
                // + 30 µs gives 180 µs.
                builder.setDuration(appStartTrace.appStartTime.getDurationMicros(appStartTrace.onResumeTime))
                val arrayList = ArrayList<TraceEvent>(3)
                val uiBuilder = TraceEvent.newBuilder()
                uiBuilder.setName("_astui")
                uiBuilder.setStartTime(appStartTrace.appStartTime.micros)
                uiBuilder.setDuration(appStartTrace.appStartTime.getDurationMicros(appStartTrace.onCreateTime))
                arrayList.add(uiBuilder.build())
                val firstDrawBuilder = TraceEvent.newBuilder()
                firstDrawBuilder.setName("_astfd")
                firstDrawBuilder.setStartTime(appStartTrace.onCreateTime.micros)
                firstDrawBuilder.setDuration(appStartTrace.onCreateTime.getDurationMicros(appStartTrace.onStartTime))
                arrayList.add(firstDrawBuilder.build())
                val initBuilder = TraceEvent.newBuilder()
                initBuilder.setName("_asti")
                initBuilder.setStartTime(appStartTrace.onStartTime.micros)
                initBuilder.setDuration(appStartTrace.onStartTime.getDurationMicros(appStartTrace.onResumeTime))
                arrayList.add(initBuilder.build())
                // builder.instance is modified directly, so copyOnWrite must run first or the edit
                // could reach an already built message.
                builder.copyOnWrite()
                TraceEvent.addSubtraces(builder.instance, arrayList)
                val session = appStartTrace.startSession.build()
                builder.copyOnWrite()
                TraceEvent.addSession(builder.instance, session)
                val traceEvent = builder.build()
                val state = ApplicationStateFlag.FOREGROUND_BACKGROUND
                val transportManager = appStartTrace.transportManager
                // Sending is handed to the transport executor instead of running on this thread.
                transportManager.executorService.execute(TraceSendTask(transportManager, traceEvent, state))
            }
            else -> {
                val detector = target as TripleTapDetector
                // Both counters are cleared so the next tap starts a new sequence.
                detector.downCount = 0
                detector.upCount = 0
            }
        }
    }
}
