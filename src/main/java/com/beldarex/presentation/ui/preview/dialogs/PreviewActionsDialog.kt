/*
 * Bottom sheet that lists the Edit, Save, Rename and Delete actions and forwards a tap to its
 * parent fragment. The adapter's callback goes to onActionClicked, which maps the action to one
 * listener method and then dismisses the sheet, so the sheet must be shown from a fragment that
 * implements OnPreviewActionClickListener.
 */
package com.beldarex.presentation.ui.preview.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.util.views.findById
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PreviewActionsDialog : BottomSheetDialogFragment() {

    interface OnPreviewActionClickListener {
        fun onActionEditClicked()
        fun onActionSaveClicked()
        fun onActionRenameClicked()
        fun onActionDeleteClicked()
    }

    /**
     * Resolved on each access rather than stored, so it follows the current parent fragment; the
     * cast throws if there is no parent or the parent lacks the interface.
     */
    private val listener: OnPreviewActionClickListener
        get() {
            return parentFragment as OnPreviewActionClickListener
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_preview_actions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order of this list is the order of the rows on screen.
        val actions = listOf(
            Action.Edit,
            Action.Save,
            Action.Rename,
            Action.Delete
        )

        findById<RecyclerView>(R.id.recycler_view).adapter =
            ActionsAdapter(actions) {
                onActionClicked(it)
            }
    }

    private fun onActionClicked(action: Action) {
        when (action) {
            Action.Edit -> listener.onActionEditClicked()
            Action.Save -> listener.onActionSaveClicked()
            Action.Rename -> listener.onActionRenameClicked()
            Action.Delete -> listener.onActionDeleteClicked()
        }
        dismiss()
    }

    companion object
}
