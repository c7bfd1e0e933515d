/*
 * Fullscreen dialog that lists the items passed in its arguments. newInstance packs the items,
 * title and mode into arguments and records the caller as target fragment. Lazy properties read
 * those arguments, and the adapter is built from them. A tap goes from the adapter to
 * itemSelected, which updates the selection and enables done. done runs on toolbar navigation or
 * cancel and calls sendResultCallback, which hands the selected items and request code to the
 * target.
 */
package com.valrebex.create.presentation.pts.base.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import com.valrebex.create.presentation.pts.base.adapter.CheckedListAdapter
import com.valrebex.create.presentation.pts.data.CheckedListAdapterItem
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * A fullscreen dialog that gives the user a list of items to choose from,
 * rendered as radio buttons or, in multiselect mode, as switches.
 */
open class CheckedListFragment : FullscreenDialogFragment() {

    companion object {
        const val EXTRA_TYPE_MULTISELECT = "EXTRA_TYPE_MULTISELECT"
        const val EXTRA_ITEMS = "EXTRA_ITEMS"
        /**
         * Always creates a single-select dialog. The items are copied into an ArrayList so the
         * bundle can store them as a parcelable list.
         */
        fun newInstance(
            callingFragment: Fragment? = null,
            title: String,
            items: Collection<CheckedListAdapterItem>,
            requestCode: Int = 0
        ): CheckedListFragment {
            val checkedListFragment = CheckedListFragment()
            checkedListFragment.arguments = bundleOf(
                EXTRA_ITEMS to ArrayList(items),
                FullscreenDialogFragment.EXTRA_TITLE to title,
                EXTRA_TYPE_MULTISELECT to false
            )
            checkedListFragment.setTargetFragment(callingFragment, requestCode)
            return checkedListFragment
        }
    }

    /**
     * Read on first access; it throws if there are no arguments or the list is missing.
     */
    val items by lazy { requireArguments().getParcelableArrayList<CheckedListAdapterItem>(EXTRA_ITEMS)!! }

    private val multiselect by lazy { requireArguments().getBoolean(EXTRA_TYPE_MULTISELECT) }

    /**
     * Built on first use with the argument items. Selection changes made by the adapter land on
     * the objects that items also holds.
     */
    val checkedListAdapter by lazy {
        CheckedListAdapter(multiselect, {
            itemSelected(it)
        }).apply { items = this@CheckedListFragment.items }
    }

    override fun getLayoutId() = R.layout.fragment_checked_list

    override fun done() {
        sendResultCallback()
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.items_recycler_view).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = checkedListAdapter
            // Dividers are added only in multiselect mode.
            if (multiselect) {
                addItemDecoration(
                    DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                        .apply {
                            setDrawable(
                                AppCompatResources.getDrawable(requireContext(), R.color.pts_divider_color)!!
                            )
                        })
            }
        }
    }

    /**
     * Open for subclasses. An override that does not call super skips the selection update and the
     * done-enabled update.
     */
    open fun itemSelected(item: CheckedListAdapterItem) {
        checkedListAdapter.selectItem(item)
        setDoneEnabled(true)
    }

    /**
     * Does nothing when there is no target or the target does not implement
     * CheckedListFragmentListener.
     */
    fun sendResultCallback() {
        (targetFragment as? CheckedListFragmentListener)?.onItemSelectedFromFragment(
            checkedListAdapter.selectedItems,
            targetRequestCode
        )
    }
}
