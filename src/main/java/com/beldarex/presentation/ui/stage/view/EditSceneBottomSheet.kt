/*
 * Shows the edit menu for a scene, with entries built from navigation arguments: layout reset,
 * duplicate, an optional show or hide toggle, and delete. Tapping an entry stores its type and
 * dismisses the sheet. onDismiss then passes that type to the previous back stack entry's saved
 * state, or passes null when nothing was tapped. The dirty-layout, delete/hide and A/B-roll flags
 * are handed to the adapter unchanged.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseBottomSheetDialog
import com.beldarex.presentation.util.views.findById

class EditSceneBottomSheet : BaseBottomSheetDialog() {

    /**
     * Each flag is read lazily, so the arguments are resolved only on first use, after the
     * fragment has received them.
     */
    private val isDeleteHideAllowed by lazy { navArgs<EditSceneBottomSheetArgs>().value.isDeleteHideAllowed }
    private val canBeHidden by lazy { navArgs<EditSceneBottomSheetArgs>().value.canBeHidden }
    private val isSceneHidden by lazy { navArgs<EditSceneBottomSheetArgs>().value.isHidden }
    private val isLayoutDirty by lazy { navArgs<EditSceneBottomSheetArgs>().value.isLayoutDirty }
    private val isARollOrBRoll by lazy { navArgs<EditSceneBottomSheetArgs>().value.isARollOrBRoll }

    /**
     * This is null until an entry is tapped. onDismiss publishes whatever it holds at that moment.
     */
    var selectedEditItem: EditMenuItemType? = null

    private val adapter by lazy {
        EditSceneItemAdapter(
            items = setupItemList(),
            isLayoutDirty = isLayoutDirty,
            isDeleteHideAllowed = isDeleteHideAllowed,
            isARollOrBRoll = isARollOrBRoll
        ) {
            // This is set before dismissing, since dismissal runs onDismiss, which reads it.
            selectedEditItem = it
            dismissAllowingStateLoss()
        }
    }

    /**
     * The order is fixed: AUTO_LAYOUT, DUPLICATE, then SHOW or HIDE, then DELETE. For example,
     * canBeHidden true with isHidden false gives four entries, ending in HIDE and then DELETE.
     * canBeHidden false gives three entries, with no visibility toggle.
     */
    private fun setupItemList(): List<EditMenuItem> {
        val items = mutableListOf<EditMenuItem>()
        items.add(
            EditMenuItem(
                type = EditMenuItemType.AUTO_LAYOUT,
                iconResId = R.drawable.ic_reset_layout
            )
        )
        items.add(
            EditMenuItem(
                type = EditMenuItemType.DUPLICATE,
                iconResId = R.drawable.ic_duplicate
            )
        )
        // SHOW and HIDE never appear together. Which one is added depends on whether the scene is
        // currently hidden.
        if (canBeHidden) {
            if (isSceneHidden) {
                items.add(
                    EditMenuItem(
                        type = EditMenuItemType.SHOW,
                        iconResId = R.drawable.ic_show
                    )
                )
            } else {
                items.add(
                    EditMenuItem(
                        type = EditMenuItemType.HIDE,
                        iconResId = R.drawable.ic_eye_hide
                    )
                )
            }
        }
        items.add(
            EditMenuItem(
                type = EditMenuItemType.DELETE,
                iconResId = R.drawable.ic_trash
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
        // The key must match the one the previous screen reads. With no previous back stack entry,
        // nothing is stored.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "KEY_SELECTED_EDIT_ITEM_TYPE", selectedEditItem
        )
    }

    private fun setupList(recyclerView: RecyclerView) = recyclerView.run {
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        adapter = this@EditSceneBottomSheet.adapter
    }

    override val makeWhiteNavigationBar: Boolean
        get() = true
}
