/*
 * Shows the video-limit alert and sends a view analytics event when the dialog is built. The
 * Upgrade button sends a click event, then asks the view model's upsell manager for an upsell,
 * using the label and origin that Launcher.show put in the arguments. Any event from the view
 * model closes the dialog. On dismissal, a host implementing UpgradeLimitHost is notified.
 */
package com.valrebex.create.framework.presentation.error

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import app.upsell4.UpsellOwner
import app.upsell6.UpgradeLimitClickListener
import upsell.UpgradeLimitHost
import app.upsell6.UpsellViewModel

import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.ClickedOnNotificationEvent
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.purchase.toBundlePair
import com.beldarex.presentation.ui.purchase.upsellOrigin
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.presentation.analytics.FrameworkAnalyticsOrigin
import com.valrebex.create.framework.presentation.analytics.FrameworkEventCta
import com.valrebex.create.framework.presentation.analytics.FrameworkEventNotificationName
import com.vimeocreate.videoeditor.moviemaker.R

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.android.ext.android.inject

/**
 * A dialog to display when the video limit is reached, offering an upgrade.
 */
internal class UpgradeLimitDialog : BaseDialog(), UpsellOwner {

    private val viewModel: UpsellViewModel by inject()

    val eventSender: EventSender by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every emission closes the dialog, whatever its value. Allowing state loss lets an event
        // that arrives after state is saved still dismiss it. Collection is tied to lifecycleScope
        // and ends with the dialog.
        viewModel.events
            .onEach { dismissAllowingStateLoss() }
            .launchIn(lifecycleScope)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        eventSender.send(
            ViewNotificationEvent(
                FrameworkEventNotificationName.NOTIFICATION_NAME_VIDEO_LIMIT,
                FrameworkAnalyticsOrigin.MainAppScreen.analyticsName
            )
        )

        return AlertDialog
            .Builder(requireContext(), R.style.VimeoPurchaseDialog)
            .setTitle(getString(R.string.upgrade_limit_dialog_title))
            .setMessage(R.string.upgrade_limit_dialog_description)
            .setPositiveButton(R.string.dialog_button_upgrade, null)
            .setNegativeButton(
                R.string.core_dialog_button_cancel, UpgradeLimitClickListener(this)
            )
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The parent fragment is tried first and the context second; if neither implements
        // UpgradeLimitHost, no one is notified.
        val hostFragment = (
            parentFragment as? UpgradeLimitHost
                ?: context as? UpgradeLimitHost
            )
        hostFragment?.onUpgradeLimitDismissed()
    }

    override fun onStart() {
        super.onStart()
        // super.onStart() has already shown the dialog, so getButton returns the button. The cast
        // holds because onCreateDialog returns an AlertDialog.
        val editProjectDialog = dialog as AlertDialog
        val positiveButton = editProjectDialog.getButton(DialogInterface.BUTTON_POSITIVE)

        positiveButton.setOnClickListener(SafeClickListener {
            eventSender.send(
                ClickedOnNotificationEvent(
                    FrameworkEventNotificationName.NOTIFICATION_NAME_VIDEO_LIMIT,
                    FrameworkAnalyticsOrigin.MainAppScreen.analyticsName,
                    FrameworkEventCta.UPGRADE.value
                )
            )
            // Yields null when the label was stored as null, and showUpsell then gets a null
            // label.
            val label = requireArguments().getSerializable(KEY_LABEL) as? Label
            val origin = requireArguments().upsellOrigin()
            viewModel.upsellManager.showUpsell(viewModel, label, origin, null)
        })
    }

    /**
     * Statics for launcher of the dialog.
     */
    companion object Launcher {

        /**
         * Written by show and read back when Upgrade is clicked.
         */
        private const val KEY_LABEL = "KEY_LABEL"

        /**
         * Creates and shows the [UpgradeLimitDialog].
         */
        fun show(
            fragmentManager: FragmentManager,
            label: Label?,
            upsellOrigin: UpsellOrigin
        ) = UpgradeLimitDialog().apply {
            // A null label is still stored under its key, with a null value.
            arguments = bundleOf(
                upsellOrigin.toBundlePair(),
                KEY_LABEL to label
            )
        }.show(fragmentManager, "UpgradeLimitDialog")
    }
}
