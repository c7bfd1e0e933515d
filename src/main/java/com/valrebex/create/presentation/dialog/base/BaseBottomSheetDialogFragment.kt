/*
 * Bottom sheet base that logs its lifecycle when created and, if enabled, reports a close-screen
 * analytics event when dismissed. The event's origin is chosen from the concrete subclass type.
 * Subclasses opt in by setting shouldSendCloseEvent. dismissWithoutReport clears that flag before
 * dismissing, so no event is sent.
 */
package com.valrebex.create.presentation.dialog.base

import android.content.DialogInterface
import android.os.Bundle
import com.beldarex.presentation.util.LifecycleLogger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.presentation.dialog.DownloadVideoDialogFragment
import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment
import com.valrebex.create.presentation.video.pts.insights.InsightsDialogFragment
import org.koin.android.ext.android.inject

/**
 * Base class for used to handle analytics events & lifecycle logging
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Injected lazily through Koin, so it is first resolved when onCreate logs.
     */
    private val lifecycleLogger: LifecycleLogger by inject()

    /**
     * Whether or not the [BigPictureEventSender.sendClickToCloseScreen] method should be performed onDismiss
     */
    open var shouldSendCloseEvent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleLogger.logLifecycle(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The event is sent before super.onDismiss runs the base dismissal.
        if (shouldSendCloseEvent) {
            sendClickToCloseEvent()
        }

        super.onDismiss(dialog)
    }

    private fun sendClickToCloseEvent() {
        // Subclasses that are not listed map to null, so they never send the event, even with the
        // flag set.
        val origin = when (this) {
            is VideoOptionsBottomSheetDialogFragment -> AnalyticsOrigin.VideoOptionsMenu
            is DownloadVideoDialogFragment -> AnalyticsOrigin.DownloadVideoResolutions
            is InsightsDialogFragment -> AnalyticsUpsellOrigin.AnalyticsVideoMenu
            else -> null
        }

        origin?.let { BigPictureEventSender.sendClickToCloseScreen(it) }
    }

    /**
     * The flag is cleared first because onDismiss reads it. dismissAllowingStateLoss lets this run
     * even after state has been saved.
     */
    fun dismissWithoutReport() {
        shouldSendCloseEvent = false
        dismissAllowingStateLoss()
    }
}
