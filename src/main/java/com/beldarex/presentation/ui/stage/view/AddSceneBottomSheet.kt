/*
 * Bottom sheet listing the two add-scene choices and passing the user's pick back to the previous
 * navigation destination. A tap in the list stores the item and dismisses the sheet, and onDismiss
 * then writes the stored item into the previous back stack entry's SavedStateHandle. The item must
 * therefore be stored before dismissal starts.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseBottomSheetDialog
import com.beldarex.presentation.util.views.findById

internal class AddSceneBottomSheet : BaseBottomSheetDialog() {

    /**
     * Stays null when the sheet closes without a pick, and that null is what gets published.
     */
    private var selectedItem: AddSceneMenuItem? = null

    override val makeWhiteNavigationBar = true

    /**
     * Built on first access from setupList, after the view exists.
     */
    private val adapter: AddNewSceneAdapter by lazy {
        AddNewSceneAdapter(setupItemList()) {
            selectedItem = it
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CoreBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_editor, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val navController = NavHostFragment.findNavController(this)
        // With no previous back stack entry nothing is written; the key string is how the previous
        // destination finds the result.
        navController.previousBackStackEntry?.savedStateHandle?.apply {
            set("KEY_SELECTED_ADD_SCENE_ITEM", selectedItem)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList(findById(R.id.edit_settings_rv))
    }

    private fun setupItemList() =
        listOf(AddSceneMenuItem.MEDIA_SCENE, AddSceneMenuItem.TEXT_SCENE)

    private fun setupList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }
}
