/*
 * Shows a translucent dialog with a three-column grid of story items, filled from the view model's
 * items LiveData. Tapping an item logs an analytics click and asks the permission view model for
 * storage read permission. When addMedia emits, the parent fragment is told to add media and the
 * dialog closes. Touches that reach the container's or grid's touch listener dismiss it, and every
 * grid cell is pushed down by the theme's action-bar height.
 */
package com.beldarex.presentation.ui.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.creation.adapter.SingleStoryItemAdapter
import com.beldarex.presentation.ui.creation.viewmodel.SingleStoryItemDialogViewModel
import com.beldarex.presentation.ui.dialog.dialoglistener.SingleStoryDialogFragmentListener
import kotlinx.android.synthetic.main.fragment_single_story.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SingleStoryDialogFragment : BaseDialog() {

    val viewModel: SingleStoryItemDialogViewModel by viewModel()
    private val imageLoader: ImageLoader by inject()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent theme lets the content behind show through; the style must be set in
        // onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppTheme_Translucent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_single_story, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        story_single_item_container.setOnTouchListener(DismissTouchListener(0, this))
        single_asset_view.setOnTouchListener(DismissTouchListener(1, this))

        val itemsAdapter = SingleStoryItemAdapter(::onConfigItemClicked, imageLoader)

        single_asset_view.apply {
            layoutManager = GridLayoutManager(requireContext(), STORY_SPAN_COUNT, RecyclerView.VERTICAL, false)
            adapter = itemsAdapter
            addItemDecoration(TopDecoration())
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // The parent fragment must implement SingleStoryDialogFragmentListener or the cast throws;
        // it is notified before dismiss() tears down this dialog.
        viewModel.addMedia.observe(viewLifecycleOwner, Observer {
            (parentFragment as SingleStoryDialogFragmentListener).onAddMedia()
            dismiss()
        })

        viewModel.items.observe(viewLifecycleOwner, Observer { items ->
            itemsAdapter.setItems(items)
        })
    }

    private fun onConfigItemClicked(position: Int) {
        viewModel.logAddMediaAnalyticsClick(true)

        viewModel.permissionViewModel.checkPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            false)
    }

    inner class TopDecoration : RecyclerView.ItemDecoration() {

        @SuppressLint("Recycle")
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.adapter != null) {
                // A fresh TypedValue has resourceId 0, so obtainStyledAttributes resolves
                // actionBarSize from the context's current theme.
                val typedValue = TypedValue()
                val attr = intArrayOf(R.attr.actionBarSize)
                val actionBarSize = requireContext().obtainStyledAttributes(typedValue.resourceId, attr)
                // This falls back to -1 if the attribute is absent; for example, 56dp at density 3
                // gives a 168px gap above every cell, including cells in later rows.
                outRect.top = actionBarSize.getDimensionPixelSize(0, -1)
                // TypedArrays are pooled and must be recycled after reading.
                actionBarSize.recycle()
            }
        }
    }

    companion object {
        private const val STORY_SPAN_COUNT = 3
    }
}
