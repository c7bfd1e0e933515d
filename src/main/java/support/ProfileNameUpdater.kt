/*
 * Packs the log files supplied by fileLogger into one archive through zipper. It then builds an
 * email to supportEmails whose body holds accountId and ZIP_PROTOCOL_ID, with the archive attached
 * through a FileProvider content URI. Target apps are found using a mailto SENDTO intent, then
 * launched with SEND. With no app it shows a dialog, with one app it starts that app directly, and
 * with several it offers a chooser. A failed export does nothing.
 */
package support

import android.content.ComponentName
import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.core.EmailComposer
import com.beldarex.domain.util.Result
import com.vimeocreate.videoeditor.moviemaker.R
import dialog.DialogHelper
import kotlin.jvm.JvmField
import logexport.ItemsProvider
import logexport.LogExporter
import java.io.File

class ProfileNameUpdater(
    private val zipper: LogExporter,
    private val fileLogger: ItemsProvider,
    private val emailComposer: EmailComposer
) {

    suspend fun sendLogs(fragment: Fragment, accountId: String?) {
        val context = fragment.requireActivity()

        @Suppress("UNCHECKED_CAST")
        val fileResult = zipper.exportLogs(fileLogger.items as List<File>)
        // Any result other than Success ends the call silently, with no dialog.
        if (fileResult is Result.Success) {
            val outputFile = fileResult.value

            val subject = context.getString(R.string.send_logs_mail_subject)
            val bodyText =
                context.getString(R.string.send_logs_mail_body, accountId, ZIP_PROTOCOL_ID)

            var intent =
                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_EMAIL, supportEmails)
                    .putExtra(Intent.EXTRA_SUBJECT, subject)
                    .putExtra(Intent.EXTRA_TEXT, bodyText)

            // A success can still carry a null file; the email is then built without an
            // attachment.
            if (outputFile != null) {
                val authority = "com.vimeocreate.videoeditor.moviemaker.video-files-provider"
                val contentUri = FileProvider.getUriForFile(context, authority, outputFile)
                intent.putExtra(Intent.EXTRA_STREAM, contentUri)
            }

            val packageManager = context.packageManager
            // The query uses SENDTO with a mailto URI, so it finds apps that handle mailto. The
            // action is switched to SEND only afterwards, so that the intent carries EXTRA_STREAM,
            // while the list found here still decides the targets.
            val infos = packageManager.queryIntentActivities(intent, 0)
            intent.action = Intent.ACTION_SEND

            when {
                infos.isEmpty() -> {
                    DialogHelper.showDialogFromResources(
                        fragment = fragment,
                        tag = "DIALOG_CANNOT_SEND_LOGS",
                        title = R.string.settings_cannot_send_logs_title,
                        message = R.string.settings_cannot_send_logs_description,
                        positiveButtonText = R.string.btn_ok,
                        negativeButtonText = R.string.core_general_cancel
                    )
                }
                // With a single app, the intent is made explicit through that app's component, so
                // no chooser appears.
                infos.size == 1 -> {
                    val info = infos.first()
                    intent = Intent(intent).apply {
                        component =
                            ComponentName(
                                info.activityInfo.packageName,
                                info.activityInfo.name
                            )
                    }
                    context.startActivity(intent)
                }
                else -> {
                    // Each map step copies the current intent and sets that app's component. This
                    // gives one explicit SEND intent per app, which is then wrapped as a
                    // LabeledIntent with the app's label and icon.
                    val targeted = infos.map { info ->
                        intent = Intent(intent).apply {
                            component =
                                ComponentName(
                                    info.activityInfo.packageName,
                                    info.activityInfo.name
                                )
                        }
                        info to intent
                    }
                        .map { (info, intent) ->
                            LabeledIntent(
                                intent,
                                info.activityInfo.packageName,
                                info.loadLabel(packageManager),
                                info.icon
                            )
                        }

                    // The chooser wraps an empty Intent, so the entries it lists are the labeled
                    // intents; with three apps, three targets appear.
                    var chooserIntent = Intent.createChooser(Intent(), null).apply {
                        putExtra(
                            Intent.EXTRA_INITIAL_INTENTS,
                            targeted.toTypedArray()
                        )
                    }
                    context.startActivity(chooserIntent)
                }
            }
        }
    }

    companion object {
        @JvmField
        val supportEmails = arrayOf("support@mail.example")

        private const val ZIP_PROTOCOL_ID = 1
    }
}
