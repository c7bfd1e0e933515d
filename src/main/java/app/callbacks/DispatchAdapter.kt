/*
 * Lets one object built from a target and a kind number act as an activity-result callback, a
 * cursor function, a future resolver, a player listener event or an SDK ready listener. Each
 * override casts target to the type its caller expects. Where one interface serves different
 * callers, kind picks the branch. target and kind must therefore be paired to match at
 * construction, or the cast throws ClassCastException.
 */
package app.callbacks

import android.database.Cursor
import android.os.SystemClock
import androidx.activity.result.ActivityResultCallback
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewFragment
import com.beldarex.presentation.EditingResult
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener
import com.salesforce.marketingcloud.sfmcsdk.components.events.Event
import com.valrebex.create.presentation.main.fragment.MainNavigationFragment
import java.util.concurrent.atomic.AtomicReference

// One callback object for several interfaces; kind selects the behaviour where the callers differ.
public class DispatchAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : app.async.CallbackToFutureAdapter.Resolver<Any?>,
    ActivityResultCallback<Any?>,
    app.events.SQLiteEventStore.Function<Any?, Any?>,
    ce.ListenerSet.Event<Any?>,
    SFMCSdkReadyListener {

    /**
     * Kind 3 hands the result to the preview fragment, and any other kind treats target as the
     * main navigation fragment.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            3 -> {
                TemplatesPreviewFragment.onEditingResult(target as TemplatesPreviewFragment, result as EditingResult)
            }
            else -> {
                val fragment = target as MainNavigationFragment
                // A null result, a failure, or a success whose editing result is not an export
                // changes nothing. An export first switches to the videos page and only then
                // passes the result on.
                val editorResult = result as app.startflow.EditorResult?
                if (editorResult is app.startflow.EditorResult.Success && editorResult.editingResult is EditingResult.Exported) {
                    fragment.setCurrentPageToViewPage(com.valrebex.create.presentation.main.MainScreen.VIDEOS)
                    app.startup2.EditorResultExtensions.handleEditorResult(fragment, editorResult)
                }
            }
        }
    }

    /**
     * Walks every remaining cursor row, reading column 0 as the count and column 1 as the log
     * source, and records each row as dropped for being too old. It always returns null, so the
     * call matters only for its side effects, and the cursor is left open here.
     */
    override fun apply(input: Any?): Any? {
        val store = target as app.events.SQLiteEventStore
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            store.recordLogEventDropped(count, ub.LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource)
        }
        return null
    }

    /**
     * Returns a label for the future. Kind 0 stores the completer on the pipeline, kind 1 hands it
     * to a runnable on the default camera executor, and any other kind puts it into the atomic
     * reference.
     */
    override fun attachCompleter(completer: app.async.CallbackToFutureAdapter.Completer<Any?>): String {
        return when (kind) {
            0 -> {
                val pipeline = target as CaptureProcessorPipeline
                // The completer is stored while pipeline.lock is held, so the store is ordered
                // with any other block synchronized on that lock.
                synchronized(pipeline.lock) {
                    pipeline.closeCompleter = completer
                    "CaptureProcessorPipeline-close"
                }
            }
            1 -> {
                val surface = target as b0.PendingSurface
                // The label holds the surface's string form and the uptime in milliseconds when
                // the task was queued, for example a surface followed by [fetch@12345].
                app.network.CameraExecutors.defaultExecutor().execute(u.FetchRunnable(3, surface, completer))
                "$surface [fetch@${SystemClock.uptimeMillis()}]"
            }
            else -> {
                (target as AtomicReference<Any?>).set(completer)
                "Terminate InputBuffer"
            }
        }
    }

    /**
     * Kind 5 tells the listener whether the player is playing, derived from the target playback
     * info. Any other kind passes the target metadata to the listener.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            5 -> {
                val playbackInfo = target as cc.PlaybackInfo
                (listener as cc.Player.Listener).onIsPlayingChanged(cc.ExoPlayerImpl.isPlaying(playbackInfo))
            }
            else -> {
                val metadata = target as vc.Metadata
                (listener as cc.Player.Listener).onMetadata(metadata)
            }
        }
    }

    override fun ready(sdk: SFMCSdk) {
        // The target must be an Event array, and it is passed with the ready SDK to a companion
        // helper.
        SFMCSdk.Companion.d(target as Array<Event>, sdk)
    }
}
