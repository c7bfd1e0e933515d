/*
 * Shows a bottom sheet that lists the story filter items passed in through navigation arguments.
 * Tapping a row stores that row's arrange type and closes the sheet. Every dismissal then hands
 * the stored type back through setDialogResult, so the caller gets null when the sheet is closed
 * without a pick.
 */
package com.beldarex.presentation.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import com.beldarex.domain.model.StoryFilterArrangeType
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setDialogResult
import com.beldarex.presentation.ui.base.view.BaseBottomSheetDialog
import com.beldarex.presentation.ui.creation.fragment.story.StoryFilterItem

internal class StoryFilterBottomSheet : BaseBottomSheetDialog() {

    /**
     * Resolved lazily, on the adapter's first access, because the navigation arguments can only be
     * read once the fragment is attached.
     */
    private val items: List<StoryFilterItem> by lazy { navArgs<StoryFilterBottomSheetArgs>().value.storyFilterItems.toList() }

    private val adapter: StoryFilterAdapter by lazy {
        // The callback sets arrangeType before dismissing, so onDismiss reports the tapped item.
        StoryFilterAdapter(items) {
            arrangeType = it
            dismissAllowingStateLoss()
        }
    }

    /**
     * Stays null unless a row is tapped, so closing the sheet by swipe or back sends null.
     */
    private var arrangeType: StoryFilterArrangeType? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.arrange_by_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mediaRv: RecyclerView = view.findViewById(R.id.story_filter_rv)
        setupList(mediaRv)
    }

    private fun setupList(mediaRv: RecyclerView) {
        mediaRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mediaRv.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        mediaRv.adapter = adapter
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, including the one the adapter triggers.
        setDialogResult(arrangeType)
    }
}
