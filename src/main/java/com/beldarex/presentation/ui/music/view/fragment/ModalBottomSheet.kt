/*
 * Bottom sheet that lists filter items in a vertical list with dividers under a title. Done passes
 * the title and the current selection to onDoneClick. Reset clears the selection and fades its own
 * text, while a selected item shows the Reset text in the theme accent. Every dismissal path
 * clears isShown.
 */
package com.beldarex.presentation.ui.music.view.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration

import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.BottomSheetBinding
import com.beldarex.presentation.ui.base.view.getColor
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.music.view.adapter.FilterAdapter
import com.beldarex.presentation.ui.music.viewmodel.MusicFilterItemUiModel
import com.beldarex.presentation.util.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@Deprecated("Replace to FilersDialog")
internal class ModalBottomSheet : BottomSheetDialogFragment() {

    val binding: BottomSheetBinding by viewBinding(BottomSheetBinding::bind)

    private var title: String? = null
    private val filterAdapter: FilterAdapter by lazy { FilterAdapter() }
    private var isShown = false

    private var selectedItem: MusicFilterItemUiModel? = null
    private var onDoneClick: (Pair<String?, MusicFilterItemUiModel?>) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        setupButtons()

        binding.apply {
            filterTitleTv.text = title
        }
    }

    private fun setupList() {
        binding.filterRv.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = filterAdapter
        }
    }

    /**
     * Reset does nothing when nothing is selected. Otherwise it unchecks the item, hands it to the
     * adapter so the row redraws, fades the Reset text and forgets the selection. updateItem must
     * run before selectedItem is set to null, because it needs the item.
     */
    private fun onResetClicked() {
        if (selectedItem != null) {
            selectedItem?.isSelected = false
            filterAdapter.updateItem(selectedItem!!)
            binding.filterReset.setTextColor(getColor(R.color.core_accent_transparent))
            selectedItem = null
        }
    }

    private fun setupButtons() {
        // The lambda reads title and selectedItem at click time. For example, after Reset, Done
        // delivers (title, null).
        binding.filterDone.setOnClickListener { onDoneClick(title to selectedItem) }
        binding.filterReset.setOnClickListener { onResetClicked() }
        // Reset starts faded and switches to the accent color only if a selection exists and is
        // still marked selected when the view is created.
        binding.filterReset.setTextColor(getColor(R.color.core_accent_transparent))
        if (selectedItem != null && selectedItem?.isSelected == true) {
            binding.filterReset.setTextColor(requireContext().themeColor(R.attr.colorAccent))
        }

    }

    /**
     * isShown is reset here, on cancel and on dismiss, so it becomes false whichever way the sheet
     * closes.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        isShown = false
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        isShown = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShown = false
    }
}
