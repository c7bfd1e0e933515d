package app.integrations

import analytics.AnalyticsException
import androidx.activity.result.ActivityResultCallback
import com.beldarex.presentation.EditingResult
import com.valrebex.create.framework.presentation.CreateFrameworkActivity
import editor.EditorTask
import editor.TaskRunner.TaskCallback
import editor.TaskRunner.TaskException
import listeners.ListenerHub.Registrar2
import org.json.JSONException
import screens.ScreenConfig
import app.startflow.CreationFlowResult
import storage.SyncResult
import sync.SyncController
import tasks.Task
import tasks.TaskListener
import tasks.Tasks

/**
 * Several callback roles share one owner, and each cast expects it to be a different type.
 */
class TaskResultHandler(val owner: Any?) : TaskCallback<EditorTask>, TaskListener<Any?, Boolean>,
    Registrar2<PlaybackListener>, ActivityResultCallback<EditingResult> {

    constructor(eventTime: PlaybackListener.EventInfo, owner: Any?, timestamp: Long) : this(owner)

    override fun runTask(task: EditorTask): Int {
        val context = owner as ScreenConfig?

        // Run editor task: 1 if it succeeds, 0 if not, -1 if it throws
        return try {
            // A null context is allowed by the cast and passed straight to the task.
            if (task.execute(context)) 1 else 0
        } catch (exception: TaskException) {
            -1
        }
    }

    override fun onActivityResult(result: EditingResult) {
        (owner as CreateFrameworkActivity)
            .finishWithResult(CreationFlowResult.Edited(result))
    }

    override fun onComplete(controller: Task<Any?>): Boolean {
        val handler = owner as SyncController
        // A failed task leaves the last task and the record file untouched.
        return if (controller.isSuccessful) {
            // Delete record file upon success, reset last task
            val state = handler.state
            // Each shared object is changed under its own lock, so the reset and the delete are
            // not one atomic step.
            synchronized(state) {
                state.lastTask = Tasks.forResult(null)
            }
            val file = state.file
            synchronized(file) {
                // The file is deleted before reporting, so a failure to track never brings the
                // records back.
                file.context.deleteFile(file.fileName)
            }

            // Report the records after successful sync
            if (controller.result != null) {
                // The cast throws if a non-null result is not a SyncResult.
                val data = (controller.result as SyncResult).data
                val analytics = handler.analytics
                // Without analytics the records are dropped quietly, and the sync still counts as
                // a success.
                if (analytics != null) {
                    try {
                        // Mapping and tracking errors are swallowed, so reporting never turns a
                        // successful sync into a failure.
                        analytics.track(SyncController.mapRecords(data))
                    } catch (e: JSONException) {
                        // Records could not be mapped
                    } catch (e: AnalyticsException) {
                        // Analytics error
                    }
                }
            }

            // Sync successful
            true
        } else {
            false
        }
    }

    override fun invoke(listener: PlaybackListener) = Unit
}
