/*
 * Shows a billing error as an alert dialog whose style, title, message and button text come from
 * the fragment arguments and the error type enum. The button only dismisses the dialog. On
 * dismiss, the parent fragment is notified through DismissListener for most types. On view
 * creation, the view model's cache store records the location and type shown.
 */
package com.valrebex.create.framework.upsell.presentation.error

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valrebex.create.framework.upsell.presentation.base.UpsellBaseDialog
import com.vimeocreate.videoeditor.moviemaker.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import async.BillingErrorDialogType
import app.upsell.error.UpsellErrorViewModel

class UpsellErrorDialog : UpsellBaseDialog() {

    /**
     * A missing or non-enum argument falls back to FAILED_FETCH_PRODUCT. Reading any of these lazy
     * values before arguments are set throws from requireArguments.
     */
    internal val errorType: BillingErrorDialogType by lazy { requireArguments().getSerializable("error_type") as? BillingErrorDialogType ?: BillingErrorDialogType.FAILED_FETCH_PRODUCT }
    private val styleRes: Int by lazy { requireArguments().getInt("style_res", R.style.UpsellErrorDialog) }
    internal val location: String? by lazy { requireArguments().getString("location") }
    /**
     * Despite its name, this is the positive button text, not the dialog title.
     */
    internal val title: String by lazy { requireContext().getString(errorType.positiveButtonRes) }

    internal val viewModel: UpsellErrorViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), styleRes)
            .apply {
                setTitle(errorType.titleRes)
                setMessage(errorType.messageRes)
                setPositiveButton(title) { _, _ -> dismiss() }
            }
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dialog type except the second one notifies the parent fragment
        val shouldDismiss = when (errorType.ordinal) {
            0 -> true
            1 -> false
            // Ordinals above 3 throw, so adding an enum constant requires a branch here.
            2, 3 -> true
            else -> throw NoWhenBranchMatchedException()
        }
        // Nothing is notified when there is no parent fragment or it does not implement
        // DismissListener.
        if (shouldDismiss) {
            (parentFragment as? DismissListener)?.onDismissed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.cacheStore.onErrorDialogShown(location, errorType)
    }

    interface DismissListener {
        fun onDismissed()
    }

    enum class HostType {
        CONTEXT,
        FRAGMENT
    }
}
