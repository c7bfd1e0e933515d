/*
 * Bottom sheet base that builds an expanded, hideable sheet with a fixed theme and a shared
 * fragment_bottom frame, whose content stub is filled with a layout chosen by the subclass.
 * onCreateDialog configures the sheet behavior and onCreateView inflates the frame. onViewCreated
 * then inflates the content layout into the stub and sets up the footer divider. setHeaderTitle
 * uses requireView, so it only works after the view exists.
 */
package com.valrebex.create.presentation.dialog.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrebex.create.presentation.overflow.fragment.EmbedBottomSheetDialogFragment
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * A common [BottomSheetDialogFragment] subclass whose content defaults to the
 * content_bottom_recycler_view layout file.
 */
abstract class BaseContentBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Final, so every subclass shares this sheet theme.
     */
    final override fun getTheme(): Int = R.style.SavedVideo_Bottom_Theme

    @CallSuper
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.dismissWithAnimation = false

        // ensure dialog is built and ready to config
        val behavior = dialog.behavior

        // With skipCollapsed set, dragging the sheet down hides it instead of stopping at the peek
        // height.
        behavior.skipCollapsed = true

        // always start in an expanded state
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // The sheet must be hideable for the drag-down in skipCollapsed to close it.
        behavior.isHideable = true
        return dialog
    }

    @CallSuper
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bottom, container, false)

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val contentViewStub = view.findViewById<ViewStub>(R.id.content_view_stub)
        val footerDivider = view.findViewById<View>(R.id.footer_divider)

        // Assigned even when the value is 0. The stub is only inflated for a positive id, so a
        // subclass returning 0 leaves the content area empty.
        contentViewStub.layoutResource = getContentLayoutRes()

        if (getContentLayoutRes() > 0) {
            contentViewStub.inflate()
        }

        // If the drawable loads, the divider gets it as its background but is hidden with GONE. If
        // it is null, the divider is left untouched.
        AppCompatResources.getDrawable(requireContext(), R.drawable.divider_spaced_16dp)?.let {
            footerDivider.background = it
            footerDivider.visibility = View.GONE
        }
    }

    /**
     * Override to put a different layout in the content stub, or return 0 to skip content
     * inflation.
     */
    @LayoutRes
    open fun getContentLayoutRes(): Int = R.layout.content_bottom_recycler_view

    /**
     * Viewstubs for header title - used to apply text and visibility
     */
    fun setHeaderTitle(@StringRes textRes: Int) {
        // A ViewStub can be inflated only once and then leaves the view tree, so this should be
        // called at most once per view.
        val headerViewStub = requireView().findViewById<ViewStub>(R.id.header_view_stub)
        headerViewStub.layoutResource = R.layout.header_text
        headerViewStub.inflate()

        val headerText = requireView().findViewById<TextView>(R.id.text_title)
        headerText.text = getString(textRes)

        // Blank text hides the title. For example, a string resource that is only spaces gives
        // false here.
        val isTitleVisible = !headerText.text.isNullOrBlank()
        headerText.isVisible = isTitleVisible

        // The divider shows only under a visible title, and never for
        // EmbedBottomSheetDialogFragment.
        requireView().findViewById<View>(R.id.header_divider).isVisible = isTitleVisible && this !is EmbedBottomSheetDialogFragment
    }
}
