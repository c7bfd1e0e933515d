/*
 * Base dialog that fills the screen without a frame, inflates the layout a subclass names, and
 * shows a toolbar titled from the arguments. onCreateDialog builds the window. onCreateView and
 * onViewCreated then inflate the layout and bind the toolbar. The toolbar is lateinit, so
 * setDoneEnabled works only after onViewCreated. Leaving by toolbar navigation or by cancel runs
 * the subclass's done.
 */
package com.valrebex.create.presentation.pts.base.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewmodel.CreationExtras
import com.beldarex.presentation.ui.base.dialog.BaseDialogFragment
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * A fullscreen dialog with a toolbar whose navigation button reports the result and closes
 * the dialog.
 */
abstract class FullscreenDialogFragment : BaseDialogFragment() {
    companion object {
        const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val MENU_ITEM_SAVE_ID = 100
    }

    private lateinit var toolbar: Toolbar

    /**
     * Throws on first access if the arguments lack a title.
     */
    val title by lazy { requireArguments().getString(EXTRA_TITLE)!! }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * The no-title feature must be requested before setContentView. The transparent background and
     * MATCH_PARENT layout let the dialog cover the whole screen without the default frame.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(RelativeLayout(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        })

        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // The subclass layout must contain a view with id toolbar, or the bound toolbar is null.
        toolbar = view.findViewById(R.id.toolbar)
        setupToolbar()
    }

    abstract fun done()

    abstract fun getLayoutId(): Int

    private fun setupToolbar() {
        toolbar.apply {
            setTitle(this@FullscreenDialogFragment.title)
            setNavigationOnClickListener { dismiss() }
        }
        // Replaces the listener set above: report the result, then close.
        toolbar.setNavigationOnClickListener {
            done()
            dismiss()
        }
    }

    /**
     * When the toolbar menu has no item with this id, the call does nothing.
     */
    fun setDoneEnabled(allowed: Boolean) {
        toolbar.menu.findItem(MENU_ITEM_SAVE_ID)?.isEnabled = allowed
    }

    /**
     * Back or an outside touch cancels the dialog, and that still reports the result. Navigation
     * calls dismiss, not cancel, so done runs once on that path.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        done()
    }
}
