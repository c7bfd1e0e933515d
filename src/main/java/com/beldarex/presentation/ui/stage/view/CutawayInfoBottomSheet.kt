/*
 * Shows an information bottom sheet whose only wired control is a done button that closes it. The
 * theme is set in onCreate, the layout is inflated in onCreateView, and the button listener is
 * attached in onViewCreated, once the views exist.
 */
package com.beldarex.presentation.ui.stage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseBottomSheetDialog
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.util.views.findById

class CutawayInfoBottomSheet : BaseBottomSheetDialog() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before the dialog is built, so that the theme applies to it.
        setStyle(STYLE_NORMAL, R.style.CoreBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.cutaway_info_bottom_sheet,
            container,
            false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lookup has to wait until onViewCreated, because the inflated layout does not exist
        // before then.
        val button = findById<AppCompatTextView>(R.id.cutaway_info_done_button)
        button.setOnClickListener(SafeClickListener {
            dismiss()
        })
    }

    override val makeWhiteNavigationBar: Boolean
        get() = true
}
