/*
 * Shows a bottom sheet listing filter items and reports the result to the fragment that opened it.
 * A caller uses show, which packs the items into the arguments bundle and adds the dialog to the
 * owner's child fragment manager. That makes the owner the dialog's parentFragment, and the dialog
 * casts it back to StockFilterInteraction on each callback. The list is read back from the
 * arguments when the adapter is first built in onViewCreated. Tapping an item reports it and
 * dismisses the sheet, and every dismissal, including one after a selection, then calls
 * onFilterClosed.
 */
package com.beldarex.presentation.ui.base.view

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.core.os.bundleOf
import com.beldarex.presentation.R
import com.beldarex.presentation.util.views.findById

class StockFilterDialog : BaseBottomSheetDialog() {

    /**
     * Filter row whose selection flag can change. It is written to a Parcel as the title followed
     * by the flag as an int, 1 for true and 0 for false.
     */
    class StockFilterItem(
        val title: String,
        var isSelected: Boolean
    ) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StockFilterItem) return false

            if (title != other.title) return false
            if (isSelected != other.isSelected) return false

            return true
        }

        /**
         * Combines the title hash with the flag: a title hashing to 10 that is selected gives
         * 31*10+1 = 311. It uses the same two fields as equals, so equal items always produce
         * equal hashes.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + (if (isSelected) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "StockFilterItem(title=$title, isSelected=$isSelected)"
        }

        class Creator : Parcelable.Creator<StockFilterItem> {
            override fun createFromParcel(parcel: Parcel): StockFilterItem {
                // Reads in the order writeToParcel wrote, title first, and treats any non-zero int
                // as selected. The !! throws if the title slot held null.
                return StockFilterItem(parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<StockFilterItem?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StockFilterItem> = Creator()
        }
    }

    companion object {
        private const val KEY_ITEMS = "KEY_ITEMS"

        /**
         * The type bound requires the owner to implement the callback interface. Because the
         * dialog is added to owner.childFragmentManager, the owner becomes its parentFragment,
         * which interaction depends on.
         */
        fun <T> show(owner: T, items: List<StockFilterItem>) where T : Fragment, T : StockFilterInteraction {
            StockFilterDialog().apply {
                arguments = bundleOf(
                    KEY_ITEMS to items.asArrayList()
                )
            }.show(owner.childFragmentManager, "StockFilterDialog")
        }

        private fun <T> List<T>.asArrayList(): ArrayList<T> {
            // Returns the list itself when it is already an ArrayList and copies it otherwise, so
            // the bundle always receives an ArrayList.
            return if (this is ArrayList<T>) this else ArrayList(this)
        }
    }

    /**
     * Cast again on every access; it throws ClassCastException when the parent fragment is absent
     * or does not implement the interface.
     */
    private val interaction: StockFilterInteraction
        get() = (parentFragment as StockFilterInteraction)

    /**
     * Read again from the arguments on each access; the !! throws if the dialog was created
     * without going through show.
     */
    private val items: ArrayList<StockFilterItem>
        get() = requireArguments().getParcelableArrayList<StockFilterItem>(KEY_ITEMS)!!

    private val adapter: StockContentTypeAdapter by lazy {
        StockContentTypeAdapter(
            items = items
        ) { filterItem ->
            interaction.onFilterSelected(filterItem)
            // The parent is notified before the dismissal, so onFilterSelected always arrives
            // ahead of the onFilterClosed that onDismiss sends.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.stock_filter_bottom_sheet, container, false)

    /**
     * Runs for every dismissal, whether the user picked an item or closed the sheet, so the parent
     * always receives onFilterClosed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        interaction.onFilterClosed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findById<RecyclerView>(R.id.stock_filters_rv).setupList()
    }

    private fun RecyclerView.setupList() {
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        adapter = this@StockFilterDialog.adapter
    }

    interface StockFilterInteraction {

        fun onFilterSelected(filter: StockFilterItem)

        fun onFilterClosed()
    }
}
