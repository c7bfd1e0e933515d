/*
 * Receives the items chosen in a checked-list dialog along with the request code given when it was
 * opened.
 */
package com.valrebex.create.presentation.pts.base.fragment

import com.valrebex.create.presentation.pts.data.CheckedListAdapterItem

interface CheckedListFragmentListener {
    fun onItemSelectedFromFragment(selectedItems: List<CheckedListAdapterItem>, requestCode: Int)
}
