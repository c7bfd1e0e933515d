/*
 * Bottom sheet about auto duration whose done button reads and looks different depending on a
 * navigation argument, and which reports through the back stack whether it was confirmed. The
 * response starts as CANCELED and becomes EXCEPTED only when the done button is tapped. onDismiss
 * publishes whatever value it holds to the previous entry's SavedStateHandle under a fixed key.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.NavHostFragment
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseBottomSheetDialog
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.util.views.findById
import androidx.navigation.NavArgsLazy

internal class AutoDurationInfoBottomSheet : BaseBottomSheetDialog() {

    /**
     * Read from the navigation arguments on first use; throws IllegalStateException if the
     * fragment has no arguments.
     */
    private val isAutoDuration: Boolean by lazy {
        NavArgsLazy<AutoDurationInfoBottomSheetArgs>(AutoDurationInfoBottomSheetArgs::class) {
            arguments ?: throw IllegalStateException("Fragment $this has null arguments")
        }.value.isAutoDuration
    }
    /**
     * This default covers every dismissal that does not go through the done button.
     */
    private var response: AutoDurationDialog = AutoDurationDialog.CANCELED

    override val makeWhiteNavigationBar = true

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A dialog calls onCancel before onDismiss, so the value published after a cancel is
        // CANCELED.
        response = AutoDurationDialog.CANCELED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CoreBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.auto_duration_bottom_sheet, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val navController = NavHostFragment.findNavController(this)
        navController.previousBackStackEntry?.savedStateHandle?.apply {
            set("KEY_AUTO_DURATION_EXCEPTED", response)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val doneButton: AppCompatTextView =
            findById(R.id.auto_duration_info_done_button)
        // When auto duration is off the button gets the active background and white text; when it
        // is on, the layout's own styling is kept.
        val doneButtonText = if (isAutoDuration) {
            R.string.core_auto_duration_done_button_on
        } else {
            doneButton.setBackgroundResource(R.drawable.rounded_border_done_active_button)
            doneButton.setTextColor(doneButton.context.themeColor(R.attr.color_white))
            R.string.core_auto_duration_done_button_off
        }
        doneButton.setText(doneButtonText)
        doneButton.setOnClickListener(SafeClickListener {
            // Set before dismiss so that onDismiss publishes EXCEPTED.
            response = AutoDurationDialog.EXCEPTED
            dismiss()
        })
    }
}
