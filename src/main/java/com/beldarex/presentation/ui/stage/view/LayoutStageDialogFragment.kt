/*
 * Shows a styled dialog that lists the layouts of the current scene in a grid and lets the user
 * pick one for the scene, working through the shared storyboard view model. Each layout model is
 * turned into a StageLayout flagged as current and as dirty, and LayoutAdapter sends clicks back
 * to onLayoutClicked. A clean layout is applied and the dialog closes. A dirty one first opens a
 * confirm dialog whose reset button resets the dirty layout and closes this dialog.
 */
package com.beldarex.presentation.ui.stage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.domain.model.storyboard.LayoutModel
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.sharedStoryboardViewModel
import com.beldarex.presentation.ui.base.view.createMessageDialog
import com.beldarex.presentation.ui.gallery.view.decoration.GridSpacingItemDecoration
import com.beldarex.presentation.ui.layout.view.LayoutAdapter
import com.beldarex.presentation.util.views.findById
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class LayoutStageDialogFragment : AppCompatDialogFragment(), KoinComponent {

    private val viewModel by sharedStoryboardViewModel()
    /**
     * Built once, on first access when the adapter is created in onViewCreated, so it holds the
     * scene and dirty set as they were then; later changes in the view model are not seen.
     */
    private val layouts by lazy {
        viewModel.getLayouts(viewModel.currentScene?.id).map {
            it.adapt(viewModel.dirtyLayouts.containsKey(it.name))
        }
    }
    /**
     * get() fetches the adapter's first argument from Koin, so that type must be registered in the
     * Koin graph.
     */
    private val layoutAdapter by lazy {
        LayoutAdapter(get(), layouts, ::onLayoutClicked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, or the style has no effect.
        setStyle(STYLE_NORMAL, R.style.StageLayoutDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_stage_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupAdapter()
    }

    /**
     * Returns null when the fragment has no context; the caller's ?.show() then shows nothing.
     */
    private fun initDialog(onDirtyLayoutClicked: () -> Unit) =
        context?.createMessageDialog(
            title = R.string.core_reset_dirty_layout_dialog_title,
            body = R.string.core_reset_dirty_layout_dialog_message,
            builder = {
                buttonPositive = R.string.core_reset_dirty_layout_dialog_reset_button
                buttonPositiveAction = { onDirtyLayoutClicked.invoke() }
                buttonNegative = R.string.core_reset_dirty_layout_dialog_cancel_button
            }
        )

    /**
     * Only reached from the confirm button; it never calls updateFromLayout, so the clicked layout
     * is not applied here.
     */
    private fun onDirtyLayoutClicked() {
        viewModel.resetDirtyLayout(true)
        dismiss()
    }

    private fun setupToolbar() {
        findById<Toolbar>(R.id.stage_layout_toolbar).apply {
            title = getString(R.string.core_select_scene_layout_title)
            setNavigationOnClickListener { dismiss() }
        }
    }

    private fun setupAdapter() {
        findById<RecyclerView>(R.id.stage_layout_recycler).apply {
            // Landscape storyboards get 2 columns and any other ratio gets 3; the decoration
            // reuses this count so its spacing matches the columns.
            val spanCount = if (viewModel.storyboard.ratio == Ratio.LANDSCAPE) 2 else 3

            layoutManager = GridLayoutManager(requireContext(), spanCount)
            adapter = layoutAdapter

            addItemDecoration(
                GridSpacingItemDecoration(
                    resources = resources,
                    spanCount = spanCount,
                    spacingDimen = R.dimen.grid_stage_layout_spacing,
                    includeEdge = false
                )
            )
        }
    }

    /**
     * A layout counts as current when its name equals the scene's layoutId; with no current scene,
     * no layout is current.
     */
    private fun LayoutModel.adapt(isDirty: Boolean):
        LayoutAdapter.StageLayout =
        LayoutAdapter.StageLayout(
            name,
            url,
            name == viewModel.currentScene?.layoutId,
            viewModel.storyboard.ratio,
            isDirty
        )

    /**
     * The adapter supplies prevLayoutId and isDirty; prevLayoutId goes to the view model
     * unchanged.
     */
    private fun onLayoutClicked(layout: LayoutAdapter.StageLayout, prevLayoutId: String?, isDirty: Boolean) {
        if (isDirty) {
            initDialog { onDirtyLayoutClicked() }?.show()
        } else {
            viewModel.updateFromLayout(layout.id, prevLayoutId)
            dismiss()
        }
    }
}
