/*
 * Shows a bottom sheet of filter options and reports the chosen one back to the fragment that
 * opened it. The companion show() packs tag, title, items and two flags into the arguments bundle
 * and sets the caller as target fragment; the getters below re-read those arguments on each
 * access. Picking a row in the adapter goes through setSelectedFilter, which either waits for the
 * done button or, when there is none, reports and dismisses at once. Reset clears the adapter and
 * the selection through the same path.
 */
package com.beldarex.presentation.ui.base.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.core.os.bundleOf
import com.beldarex.presentation.R
import com.beldarex.presentation.util.views.findById
import java.io.Serializable

open class FiltersDialog : BaseBottomSheetDialog() {

    /**
     * Implemented by the opening fragment; tag is the value given to show(), and filter is null
     * when nothing was picked or the pick was reset.
     */
    interface FiltersInteraction {
        fun onFilterSelected(tag: Int, filter: FilterItem?)
    }

    /**
     * Starts null even if an item arrives already selected; it changes only through
     * setSelectedFilter, so pressing done before any pick reports null.
     */
    private var selectedFilter: FilterItem? = null

    /**
     * Casts the target fragment set in show(); this fails if the dialog has no target that
     * implements FiltersInteraction.
     */
    private val interaction
        get() = targetFragment as FiltersInteraction

    /**
     * Built on first use from the items argument; its callback sends every row selection into
     * setSelectedFilter.
     */
    private val adapter by lazy { FiltersAdapter(items) { setSelectedFilter(it) } }

    /**
     * Open so a subclass can inflate another layout; the title, list, reset and done views are
     * still looked up by these ids in it.
     */
    open val layoutResId = R.layout.dialog_filters

    private val items
        get() = requireArguments().getParcelableArrayList<FilterItem>(KEY_ITEMS)!!

    private val hasDoneButton
        get() = requireArguments().getBoolean(KEY_HAS_DONE_BUTTON)

    private val tag
        get() = requireArguments().getInt(KEY_TAG)

    private val title
        get() = requireArguments().getString(KEY_TITLE)!!

    private val isResettable
        get() = requireArguments().getBoolean(KEY_IS_RESETTABLE)

    /**
     * The tag lets an owner that opens several of these dialogs tell the results apart;
     * dismissAllowingStateLoss avoids an exception if state was already saved.
     */
    private fun onDoneClicked() {
        interaction.onFilterSelected(tag, selectedFilter)
        dismissAllowingStateLoss()
    }

    /**
     * Example: without a done button, reset runs setSelectedFilter(null), which reports null to
     * the owner and closes the dialog.
     */
    private fun onResetClicked() {
        adapter.reset()
        setSelectedFilter(null)
    }

    private fun setSelectedFilter(filter: FilterItem?) {
        selectedFilter = filter

        // Reset is enabled only while a selection is held.
        findById<TextView>(R.id.filter_reset).isEnabled = filter != null

        // Without a done button a single tap is final: the choice is reported and the dialog
        // closes.
        if (hasDoneButton.not()) {
            onDoneClicked()
        }
    }

    private fun setupButtons() {
        findById<TextView>(R.id.filter_reset).visible(isResettable)

        // The first enabled state comes from the incoming items, since selectedFilter is still
        // null at this point.
        findById<TextView>(R.id.filter_reset).isEnabled = items.any { it.isSelected }
        findById<TextView>(R.id.filter_reset).setOnClickListener(SafeClickListener { onResetClicked() })

        findById<TextView>(R.id.filter_done).visible(hasDoneButton)
        findById<TextView>(R.id.filter_done).setOnClickListener(SafeClickListener { onDoneClicked() })
    }

    private fun setupList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        recyclerView.adapter = adapter

        // Posted so the scroll runs after the list has been laid out with the adapter, bringing
        // the adapter's selectedPosition into view.
        recyclerView.post { recyclerView.scrollToPosition(adapter.selectedPosition) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findById<TextView>(R.id.filter_title_tv).text = title
        setupList(findById<RecyclerView>(R.id.filter_rv))

        setupButtons()
    }

    /**
     * Parcelable so items can be carried in the arguments bundle; value must be Serializable
     * because it is written with writeSerializable.
     */
    class FilterItem(
        val title: String,
        var isSelected: Boolean,
        val value: Serializable
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order here must match the reads in createFromParcel: title, selection as 1 or 0,
         * then value.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(title)
                writeInt(if (isSelected) 1 else 0)
                writeSerializable(value)
            }
        }

        override fun toString(): String {
            return "FilterItem(title=$title, isSelected=$isSelected, value=$value)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FilterItem> = object : Parcelable.Creator<FilterItem> {
                override fun createFromParcel(parcel: Parcel): FilterItem {
                    // Reads fields in write order; any nonzero int becomes true.
                    return FilterItem(parcel.readString()!!, parcel.readInt() != 0, parcel.readSerializable() as Serializable)
                }

                override fun newArray(size: Int): Array<FilterItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * isSelected takes part in both equality and hashCode, so toggling it changes both, and an
         * item stored in a hash-based set or map is then looked up under a different hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FilterItem) return false

            if (title != other.title) return false
            if (isSelected != other.isSelected) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + (if (isSelected) 1 else 0)
            result = 31 * result + value.hashCode()
            return result
        }
    }

    companion object {

        private const val KEY_TAG = "KEY_TAG"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_ITEMS = "KEY_ITEMS"
        private const val KEY_IS_RESETTABLE = "KEY_IS_RESETTABLE"
        private const val KEY_HAS_DONE_BUTTON = "KEY_HAS_DONE_BUTTON"

        /**
         * T must be a Fragment that also implements FiltersInteraction, which is what the
         * interaction getter casts the target back to.
         */
        fun <T> show(
            owner: T,
            tag: Int,
            title: String,
            items: List<FilterItem>,
            isResettable: Boolean = true,
            hasDoneButton: Boolean = true
        ) where T : Fragment, T : FiltersInteraction {

            val arguments = bundleOf(
                KEY_TAG to tag,
                KEY_TITLE to title,
                KEY_ITEMS to ArrayList(items),
                KEY_IS_RESETTABLE to isResettable,
                KEY_HAS_DONE_BUTTON to hasDoneButton
            )

            val dialog = FiltersDialog()

            dialog.arguments = arguments
            // The target fragment is how interaction reaches the owner later.
            dialog.setTargetFragment(owner, -1)
            // Shown in the owner's parent manager, the one that holds the owner itself.
            dialog.show(owner.parentFragmentManager, "FiltersDialog")
        }
    }
}
