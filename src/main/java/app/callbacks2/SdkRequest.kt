/*
 * Implements four callback interfaces in one class built from a target and a numeric selector, so
 * each instance can act as whichever interface the caller needs. attach hooks a future's
 * completion into camera, session or preview work and returns a label for that operation. execute
 * cleans a sync client's store, ready passes a remote push message to the SDK's push message
 * manager, and invoke notifies a listener. Only attach and invoke look at the selector; execute
 * and ready always cast the target to their own type.
 */
package app.callbacks2

import analytics.AnalyticsCallback
import android.hardware.camera2.CaptureRequest
import app.callbacks.CameraCommands
import camera.CaptureRequestSpec
import camera.ImmutableOptions
import camera.MutableOptions
import capture.CaptureOptions
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudSdk
import events.ListenerRegistry
import futures.FutureBridge
import locks.Synchronizer
import player.PlayerContract
import player.PlayerCore
import preview.TextureViewPreview
import transport.SyncClient
import java.util.Collections

class SdkRequest(
    private val target: Any,
    private val type: Int
): FutureBridge.Attacher<Any?>, Synchronizer.CriticalSection, ListenerRegistry.Registrar2<Any>, MarketingCloudSdk.WhenReadyListener {
    /**
     * Returns a fixed label for the chosen operation: one for selector 0, one for selector 1, and
     * one for every other value.
     */
    override fun attach(completion: FutureBridge.Completion<Any?>): String? {
        when(type) {
            0 -> {
                val helper = target as InjectionHelper
                // Passes the completion to a LogoutHandler run on the helper's executor. This
                // method only schedules that work.
                helper.executor.execute(LogoutHandler(0, helper, completion))
                return "updateSessionConfigAsync"
            }

            1 -> {
                val task = target as ShareUtilsQualifierHolder.PreCaptureTask
                val controller = task.owner.captureControl

                // If camera control is inactive, the future fails at once with CanceledException
                // and no request is sent. In both cases the task's triggered flag is set
                // afterwards.
                if (!controller.active) {
                    completion.fail(CameraCommands.CanceledException("Camera is not active."))
                } else {
                    // Builds a repeating request with the controller's template and the AE
                    // precapture trigger option set to 1.
                    val captureRequestBuilder = CaptureRequestSpec.Builder().apply {
                        template = controller.template
                        repeating = true
                    }

                    captureRequestBuilder.run {
                        val options = MutableOptions.create().apply {
                            put(CaptureOptions.keyOption(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER), 1)
                        }
                        addOptions(CaptureOptions(ImmutableOptions.copyOf(options)))
                    }

                    // On the active path this method never completes the future itself. The
                    // completion is handed to the PreCaptureCallback attached to the request.
                    captureRequestBuilder.addCallback(PreCaptureCallback(completion))
                    controller.requestTarget.submitRequests(Collections.singletonList(captureRequestBuilder.build()))
                }
                task.state.triggered = true
                return "AePreCapture"
            }
            else -> {
                (target as TextureViewPreview).nextFrameCompletion.set(completion)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    /**
     * Cleans the sync client's store and always returns null.
     */
    override fun execute(): Any? {
        (target as SyncClient).store.cleanUp()
        return null
    }

    override fun ready(sdk: MarketingCloudSdk) {
        val remoteMessage = target as RemoteMessage
        sdk.pushMessageManager.handleMessage(remoteMessage)
    }

    /**
     * Selector 5 reports the player's current available commands to the listener. Any other
     * selector only casts the listener to AnalyticsCallback.
     */
    override fun invoke(listener: Any) {
        when(type) {
            5 -> {
                val player = target as PlayerCore
                val playerListener = listener as PlayerContract.Listener

                playerListener.onAvailableCommandsChanged(player.availableCommands)
            }
            else -> {
                listener as AnalyticsCallback
            }
        }
    }
}
