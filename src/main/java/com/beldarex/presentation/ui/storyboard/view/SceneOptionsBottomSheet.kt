/*
 * Shows a bottom sheet of actions for one storyboard scene and passes the chosen action back to
 * the screen below it. setupItemList builds the menu from navigation-argument flags, and the
 * adapter shows it once onViewCreated attaches it. A tap stores the item type and dismisses the
 * sheet. onDismiss then writes that type, or null if nothing was tapped, into the previous back
 * stack entry's saved state.
 */
package com.beldarex.presentation.ui.storyboard.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseBottomSheetDialog
import com.beldarex.presentation.util.views.findById

class SceneOptionsBottomSheet : BaseBottomSheetDialog() {

    /**
     * Each flag is read lazily from the navigation arguments on first access, so none may be
     * touched before the fragment has its arguments.
     */
    private val canBeMuted: Boolean by lazy {
        navArgs<SceneOptionsBottomSheetArgs>().value.canBeMuted
    }

    private val isSceneMuted: Boolean by lazy {
        navArgs<SceneOptionsBottomSheetArgs>().value.isSceneMuted
    }

    private val isDeleteHideAllowed: Boolean by lazy {
        navArgs<SceneOptionsBottomSheetArgs>().value.isDeleteHideAllowed
    }

    private val isSceneBRoll: Boolean by lazy {
        navArgs<SceneOptionsBottomSheetArgs>().value.isSceneBRoll
    }

    private val isSceneHidden: Boolean by lazy {
        navArgs<SceneOptionsBottomSheetArgs>().value.isSceneHidden
    }

    private val isSceneARoll: Boolean by lazy {
        navArgs<SceneOptionsBottomSheetArgs>().value.isSceneARoll
    }

    /**
     * Stays null until a tap; closing the sheet without a tap publishes null.
     */
    private var selectedEditItemType: OptionMenuItemType? = null

    /**
     * The third argument is true for either roll kind. The callback records the type before
     * dismissing, because onDismiss reads it. dismissAllowingStateLoss lets the dismissal go ahead
     * even after state has been saved.
     */
    private val adapter by lazy {
        SceneOptionItemAdapter(
            setupItemList(),
            isDeleteHideAllowed,
            isSceneARoll || isSceneBRoll,
        ) {
            selectedEditItemType = it
            dismissAllowingStateLoss()
        }
    }

    override val makeWhiteNavigationBar: Boolean = true

    /**
     * For example, an unmuted, visible A-roll scene that can be muted gives EDIT, BREAK_AROLL,
     * MUTE, DUPLICATE, HIDE, DELETE. A B-roll scene never gets SHOW or HIDE.
     */
    private fun setupItemList(): List<OptionMenuItem> {

        val list = mutableListOf<OptionMenuItem>().apply {
            add(OptionMenuItem(OptionMenuItemType.EDIT, R.drawable.ic_pencil))
            if (isSceneARoll)
                add(OptionMenuItem(OptionMenuItemType.BREAK_AROLL, R.drawable.ic_break_aroll))
            if (canBeMuted) {
                // Offers the opposite of the current state: a muted scene gets UNMUTE.
                add(
                    if (isSceneMuted)
                        OptionMenuItem(OptionMenuItemType.UNMUTE, R.drawable.ic_volume)
                    else
                        OptionMenuItem(OptionMenuItemType.MUTE, R.drawable.ic_volume_off)
                )
            }
            add(OptionMenuItem(OptionMenuItemType.DUPLICATE, R.drawable.ic_duplicate))
            if (!isSceneBRoll)
                add(
                    if (isSceneHidden)
                        OptionMenuItem(OptionMenuItemType.SHOW, R.drawable.ic_show)
                    else
                        OptionMenuItem(OptionMenuItemType.HIDE, R.drawable.ic_eye_hide)
                )
            add(OptionMenuItem(OptionMenuItemType.DELETE, R.drawable.ic_trash))
        }
        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CoreBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.dialog_editor, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // With no previous entry, nothing is delivered. The reader must use this exact key.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "KEY_SELECTED_EDIT_ITEM_TYPE",
            selectedEditItemType,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView = findById<RecyclerView>(R.id.edit_settings_rv)
        setupList(listView)
    }

    private fun setupList(recyclerView: RecyclerView) {
        recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // This first access builds the lazy adapter and its item list.
        recyclerView.adapter = adapter
    }
}
