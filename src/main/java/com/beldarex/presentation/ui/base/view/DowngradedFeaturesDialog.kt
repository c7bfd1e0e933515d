/*
 * Shows a non-cancelable dialog that lists features in one text message and reports its button
 * clicks to the fragment that opened it. The companion's show puts the purchase label id and the
 * bullets into arguments and adds the dialog to the host's child fragment manager under a fixed
 * tag, which hide uses to find and remove it. onCreateDialog reads those arguments back to build
 * the body.
 */
package com.beldarex.presentation.ui.base.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.beldarex.presentation.R
import com.beldarex.presentation.util.views.findById

class DowngradedFeaturesDialog : BaseDialog() {

    /**
     * Lazy because requireContext only works once the dialog is attached.
     */
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(requireContext()) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val downgradedFeaturesBody = inflater.inflate(R.layout.dialog_downgraded_features, null)

        with(downgradedFeaturesBody.findById<LinearLayout>(R.id.bullets_content)) {
            removeAllViews()

            // For bullets A and B the text is the pre-bullets string, a newline, then "A, B."; the
            // after-bullets line is appended only when present.
            inflateMessage(StringBuilder()
                    .append(messagePreBullets)
                    .append("\n")
                    .append(bullets.joinToString(separator = ", ", postfix = "."))
                    .run {
                        // Falls back to the builder itself when there is no trailing message, so
                        // the chain can still reach toString.
                        messageAfterBullets?.let {
                            append("\n").append(it)
                        } ?: this
                    }
                    .toString())
        }

        // isCancelable here is the dialog fragment's own property, so back presses and outside
        // taps don't dismiss it; upgrade uses the non-closing action slot.
        return createMessageDialog(R.string.core_downgrade_title, null, builder = {
            buttonPositive = R.string.core_downgrade_upgrade
            buttonPositiveActionWithoutClosing = { listener.onUpgradeClicked(purchaseLabelId) }
            buttonNegative = R.string.core_downgrade_upgrade_later
            buttonNegativeAction = { listener.onDowngradeDialogClosed() }
            isCancelable = false
            view = downgradedFeaturesBody
        })
    }

    /**
     * Works because show adds the dialog to the host's child fragment manager, which makes the
     * host its parent and requires it to implement the listener.
     */
    private val listener: OnDowngradeClickListener get() = parentFragment as OnDowngradeClickListener

    private val bullets: Array<String> get() = requireArguments().getStringArray(KEY_BULLETS)!!

    private val purchaseLabelId: String get() = requireArguments().getString(KEY_PURCHASE_LABEL_ID)!!

    private val messagePreBullets: String get() = getString(R.string.core_downgrade_message_pre_bullets)

    /**
     * An empty string resource counts as absent, so no extra line is added.
     */
    private val messageAfterBullets: String?
        get() = getString(R.string.core_downgrade_message_after_bullets)
                .takeIf { it.isNotEmpty() }

    private fun ViewGroup.inflateMessage(message: String) {
        (inflater.inflate(R.layout.item_downgraded_features_dialog_body, this, false) as TextView)
                .apply { text = message }
                .let(this::addView)
    }

    interface OnDowngradeClickListener {
        fun onUpgradeClicked(purchaseLabelId: String)
        fun onDowngradeDialogClosed()
    }

    companion object {
        private const val TAG = "DowngradedFeaturesDialog"
        private const val KEY_PURCHASE_LABEL_ID = "KEY_PURCHASE_LABEL_ID"
        private const val KEY_BULLETS = "KEY_BULLETS"

        fun <T> show(fragment: T, purchaseLabelId: String, bullets: Array<String>) where T : Fragment, T : OnDowngradeClickListener {
            DowngradedFeaturesDialog().apply {
                arguments = bundleOf(KEY_PURCHASE_LABEL_ID to purchaseLabelId,
                        KEY_BULLETS to bullets)
            }.show(fragment.childFragmentManager, TAG)
        }

        fun hide(fragment: Fragment) {
            fragment.childFragmentManager.findFragmentByTag(TAG)?.let {
                fragment.childFragmentManager.commit {
                    remove(it)
                }
            }
        }
    }
}
