/*
 * Multi-select privacy list with an "everywhere" switch, kept in sync through
 * FacebookDistributionViewModel. Switch changes and item selections go to the view model, and its
 * allDistributionTypesAllowed value then drives the switch back; turning the switch on clears
 * every item and disables the block-social-actions option. That option is enabled only while the
 * secret-video item is selected. The items must contain both privacy ids, since first() throws
 * otherwise.
 */
package com.valrebex.create.presentation.pts.facebook

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.valrebex.create.presentation.pts.base.fragment.CheckedListFragment
import com.valrebex.create.presentation.pts.data.CheckedListAdapterItem
import com.vimeocreate.videoeditor.moviemaker.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment that allows to choose privacy settings.
 *
 */
class FacebookDistributionFragment :
    CheckedListFragment() {

    companion object {
        private const val PRIVACY_ID_SECRET_VIDEO = "IS_SECRET_VIDEO"
        private const val PRIVACY_ID_BLOCK_SOCIAL_ACTIONS = "BLOCK_SOCIAL_ACTIONS"

        fun newInstance(
            callingFragment: Fragment,
            title: String,
            items: List<CheckedListAdapterItem>,
            requestCode: Int
        ): FacebookDistributionFragment {
            val fragment = FacebookDistributionFragment()
            // Multiselect is forced on, and the items are copied into an ArrayList for the bundle.
            val bundle = bundleOf(
                "EXTRA_ITEMS" to ArrayList(items),
                "EXTRA_TITLE" to title,
                "EXTRA_TYPE_MULTISELECT" to true
            )
            fragment.arguments = bundle
            fragment.setTargetFragment(callingFragment, requestCode)
            return fragment
        }
    }

    val viewModel by viewModel<FacebookDistributionViewModel>()

    /**
     * Hands empty creation extras to view-model creation rather than the fragment's defaults.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getLayoutId() = R.layout.fragment_facebook_distribution

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(view.findViewById<SwitchCompat>(R.id.everywhere_switch)) {
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.distributeEverywhere(
                    isChecked,
                    checkedListAdapter.selectedCount
                )
                invertOtherOptionsState(isChecked)
            }
            // Tapping the surrounding layout does not flip the switch directly: the view model
            // updates allDistributionTypesAllowed, the observer sets isChecked, and that fires the
            // change listener above.
            view.findViewById<FrameLayout>(R.id.everywhere_switch_layout)
                .setOnClickListener {
                    viewModel.distributeEverywhere(!isChecked, checkedListAdapter.selectedCount)
                }

            viewModel.allDistributionTypesAllowed.observe(this@FacebookDistributionFragment) {
                isChecked = it

                if (it) {
                    items.first { item -> item.id == PRIVACY_ID_BLOCK_SOCIAL_ACTIONS }
                        .apply {
                            enabled = false
                            checkedListAdapter.setCheckedStateForAllItems(false)
                        }
                }
            }
        }

        viewModel.isDataValid.observe(this) {
            setDoneEnabled(it)
        }

        // Syncs the switch with the initial selection, so having nothing selected turns it on.
        viewModel.selectionChanged(checkedListAdapter.selectedCount)

        items.first { it.id == PRIVACY_ID_SECRET_VIDEO }.apply {
            blockOrUnblockSocialInteractions(this)
        }
    }

    override fun itemSelected(item: CheckedListAdapterItem) {
        super.itemSelected(item)

        if (item.id == PRIVACY_ID_SECRET_VIDEO) {
            blockOrUnblockSocialInteractions(item)
        }

        // Any selected item turns the switch off, and clearing the last one turns it back on.
        viewModel.selectionChanged(checkedListAdapter.selectedCount)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs the base class result callback when the fragment is destroyed.
        sendResultCallback()
    }

    private fun blockOrUnblockSocialInteractions(
        item: CheckedListAdapterItem
    ) {
        items.first { it.id == PRIVACY_ID_BLOCK_SOCIAL_ACTIONS }.apply {
            enabled = item.selected
            // A disabled option cannot stay selected.
            if (!enabled) {
                selected = false
            }
            checkedListAdapter.notifyDataSetChanged()
        }
    }

    private fun invertOtherOptionsState(isChecked: Boolean) {
        // Example: turning the switch off with 0 items selected checks every item and re-enables
        // block-social-actions, rather than leaving nothing chosen.
        val isEverythingUnChecked = checkedListAdapter.selectedCount == 0 && !isChecked

        if (isEverythingUnChecked) {
            checkedListAdapter.setCheckedStateForAllItems(true)
            items.first { it.id == PRIVACY_ID_BLOCK_SOCIAL_ACTIONS }
                .apply {
                    enabled = true
                }
        }
    }
}
