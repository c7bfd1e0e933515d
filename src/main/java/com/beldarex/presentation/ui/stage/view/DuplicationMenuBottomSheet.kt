/*
 * Shows a two-entry menu, duplicate and copy, as a vertical list. Tapping an entry stores its type
 * and dismisses the sheet. onDismiss then writes the stored type into the previous back stack
 * entry's saved state, where the screen underneath can read it. If the sheet closes without a tap,
 * null is written instead.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseBottomSheetDialog
import com.beldarex.presentation.util.views.findById

class DuplicationMenuBottomSheet : BaseBottomSheetDialog() {

    /**
     * This stays null until an entry is tapped. onDismiss reads it, so it has to be set before the
     * dismiss call.
     */
    var selectedEditItem: EditStickerMenuItemType? = null

    /**
     * The adapter is built lazily on its first access from setupList, so the item list is created
     * once per fragment instance.
     */
    private val adapter by lazy {
        EditStickerItemAdapter(items = setupItemList()) {
            // This is assigned before dismissing, because dismissal runs onDismiss, which
            // publishes this value.
            selectedEditItem = it
            dismissAllowingStateLoss()
        }
    }

    private fun setupItemList(): List<EditStickerMenuItem> {
        val items = mutableListOf<EditStickerMenuItem>()
        items.add(
            EditStickerMenuItem(
                type = EditStickerMenuItemType.DUPLICATE,
                iconResId = R.drawable.ic_duplicate
            )
        )
        items.add(
            EditStickerMenuItem(
                type = EditStickerMenuItemType.COPY,
                iconResId = R.drawable.ic_copy
            )
        )
        return items
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.CoreBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_editor, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupList(findById(R.id.edit_settings_rv))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The key must match the one the previous screen reads. If there is no previous back stack
        // entry, nothing is stored.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "KEY_SELECTED_STICKER_EDIT_ITEM", selectedEditItem
        )
    }

    private fun setupList(recyclerView: RecyclerView) = recyclerView.run {
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        adapter = this@DuplicationMenuBottomSheet.adapter
    }

    override val makeWhiteNavigationBar: Boolean
        get() = true
}
