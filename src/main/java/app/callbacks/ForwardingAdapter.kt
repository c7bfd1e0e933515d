/*
 * Serves as an activity-result callback, a cursor function and a future resolver around one
 * target. The result callback closes a preview fragment and passes the editor result on. The
 * cursor function records dropped log events. attachCompleter uses kind to choose where the
 * completer goes and which label the future gets.
 */
package app.callbacks

import android.database.Cursor
import androidx.activity.result.ActivityResultCallback
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewFragment
import com.valrebex.create.presentation.main.templates.VimeoTemplatesPreviewFragment
import java.util.concurrent.atomic.AtomicReference

// One callback object for several interfaces; kind selects the completer behaviour.
public class ForwardingAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : app.async.CallbackToFutureAdapter.Resolver<Any?>,
    app.events.SQLiteEventStore.Function<Any?, Any?>,
    ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        // The target must be the specific preview subclass, although only the base type is used
        // afterwards.
        val fragment: TemplatesPreviewFragment = target as VimeoTemplatesPreviewFragment
        val editorResult = result as app.startflow.EditorResult?
        fragment.onCloseClicked()
        // The fragment is closed before the result is handled, so a null result throws
        // NullPointerException here after the close has already happened.
        app.startup2.EditorResultExtensions.handleEditorResult(fragment, editorResult!!)
    }

    /**
     * Walks every remaining row, with column 0 as the count and column 1 as the log source, and
     * records each as dropped under the max-retries reason. It returns null and leaves the cursor
     * open.
     */
    override fun apply(input: Any?): Any? {
        val store = target as app.events.SQLiteEventStore
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            store.recordLogEventDropped(count, ub.LogEventDropped.Reason.MAX_RETRIES_REACHED, logSource)
        }
        return null
    }

    override fun attachCompleter(completer: app.async.CallbackToFutureAdapter.Completer<Any?>): String {
        return when (kind) {
            0 -> {
                val reader = target as ProcessingImageReader
                // The completer is set while reader.lock is held, which orders it with other
                // blocks synchronized on that lock.
                synchronized(reader.lock) {
                    reader.closeCompleter = completer
                    "ProcessingImageReader-close"
                }
            }
            1 -> {
                (target as AtomicReference<Any?>).set(completer)
                "Data closed"
            }
            else -> {
                // In the default branch, the provider and completer go to a runnable on the
                // encoder's executor. The label is returned without waiting for that runnable.
                val provider = target as q0.Encoder.BufferProvider
                provider.encoder.executor.execute(v.AcquireRunnable(2, provider, completer))
                "acquireBuffer"
            }
        }
    }
}
