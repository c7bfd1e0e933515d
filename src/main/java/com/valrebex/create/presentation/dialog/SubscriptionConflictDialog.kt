/*
 * Shows a cancelable alert that explains a subscription conflict. OK is placed as the negative
 * button and "learn more" as the positive one. Both are handled by
 * SubscriptionConflictClickListener built with this dialog; the learn-more listener also gets
 * "learn_more".
 */
package com.valrebex.create.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import app.presentation.dialogs.SubscriptionConflictClickListener
import com.valrebex.create.presentation.dialog.base.VimeoBaseDialog
import com.vimeocreate.videoeditor.moviemaker.R

class SubscriptionConflictDialog : VimeoBaseDialog() {

    override val dialogThemeRes: Int
        get() {
            return R.style.VimeoAlertDialog
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createBuilder().setTitle(R.string.dialog_subscription_conflict_title)
            .setCancelable(true)
            .setMessage(R.string.dialog_subscription_conflict_message)
            .setNegativeButton(R.string.dialog_button_ok, SubscriptionConflictClickListener(this))
            .setPositiveButton(R.string.dialog_subscription_conflict_learn_more, SubscriptionConflictClickListener(this, "learn_more"))
            .create()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
