package com.beldarex.presentation.ui.base.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.beldarex.presentation.ui.base.viewmodel.BaseDialogFragmentViewModel
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * A full-screen dialog showing [layoutId], driven by its [viewModel]; the [toolbar]'s navigation
 * button closes it as a cancel.
 */
abstract class FullscreenDialogVMFragment : DialogFragment() {

    abstract val layoutId: Int
    abstract val viewModel: BaseDialogFragmentViewModel
    abstract val toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener {
            viewModel.onCancel()
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onCancel()
    }
}
