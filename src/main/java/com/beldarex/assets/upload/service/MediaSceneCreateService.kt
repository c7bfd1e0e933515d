/*
 * A bound Android service that runs media scene creation in the foreground. Binding returns a
 * binder built from a Koin-resolved creator, with the service acting as both coroutine scope and
 * logger. When all media is uploaded, the binder's callback broadcasts ACTION_ALL_MEDIA_UPLOADED.
 * Each bind also posts a foreground notification labeled by the intent's storyboard hash. The
 * notification manager is set in onCreate, which Android runs before onBind.
 */
package com.beldarex.assets.upload.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.beldarex.assets.upload.service.notification.MediaSceneNotificationManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.android.get
import kotlin.coroutines.CoroutineContext

class MediaSceneCreateService : Service(), CoroutineScope, MediaSceneCreatorLogger by Logger("Service") {

    companion object {
        private const val KEY_STORYBOARD_HASH = "KEY_STORYBOARD_HASH"
        internal const val ACTION_ALL_MEDIA_UPLOADED = "MediaSceneCreateService.ACTION_ALL_MEDIA_UPLOADED"

        /**
         * A null storyboardHash reads back as null and is passed on to the notification as null.
         */
        fun newIntent(context: Context, storyboardHash: String?) = Intent(context, MediaSceneCreateService::class.java)
            .putExtra(KEY_STORYBOARD_HASH, storyboardHash)
    }

    private lateinit var notificationManager: MediaSceneNotificationManager

    /**
     * SupervisorJob stops a failed child coroutine from cancelling its siblings or the scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * Created, and its creator resolved through get(), when the service object is constructed. The
     * trailing lambda is the all-uploaded callback.
     */
    private val binder = MediaSceneCreatorBinder(
        sceneCreator = get(),
        scope = this,
        logger = this,
    ) {
        logInfo("onAllMediaUploaded")
        sendBroadcast(Intent(ACTION_ALL_MEDIA_UPLOADED))
    }

    override fun onBind(intent: Intent): IBinder {
        logInfo("onBind $intent")

        // Promotes the service to the foreground inside onBind, using the hash from the binding
        // intent.
        return binder.also {
            startForeground(intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        logInfo("onCreate")

        notificationManager = MediaSceneNotificationManager(this)
    }

    /**
     * Cancels the binder's work first, then completes the scope's Job once that work has finished,
     * so no upload outlives the service.
     */
    override fun onDestroy() {
        super.onDestroy()
        logInfo("onDestroy")

        binder.cancelAll()
        (coroutineContext[Job] as? CompletableJob)?.complete()
    }

    private fun startForeground(intent: Intent?) {
        val storyboardHash = intent?.getStringExtra(KEY_STORYBOARD_HASH)
        logInfo("startForeground: storyboardHash=$storyboardHash")

        startForeground(
            notificationManager.id,
            notificationManager.create(storyboardHash),
        )
    }

}
