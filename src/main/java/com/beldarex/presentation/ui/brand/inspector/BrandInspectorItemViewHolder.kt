package com.beldarex.presentation.ui.brand.inspector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * This interface is in charge of creating a [View]
 * and providing its state and events.
 */
interface BrandInspectorItemViewHolder<T : View> {

    /**
     * Possible states of the [View].
     */
    enum class State {
        /**
         * State to show empty [View] without any value.
         */
        EMPTY,
        /**
         * State to show unselected [View] with its value.
         */
        UNSELECTED,
        /**
         * State to show selected [View] with its value.
         */
        SELECTED,
        /**
         * State to show that the corresponding type of [View]
         * is temporary unsupported.
         */
        UNSUPPORTED
    }

    /**
     * The host of the [View] should provide with any actual
     * [State] when [View] has been selected or it's first time attaching.
     */
    fun getCurrentState(): State

    /**
     * The host of the [View] should provide with the item that can be used
     * and list/decorated with.
     */
    fun createItem(inflater: LayoutInflater, parent: ViewGroup): T

    /**
     * This callback is called when the user select any item in the list
     * and probably proceed some action with it.
     */
    fun onItemSelected()

    /**
     * This callback is called when the current item should be assigned with the value.
     */
    fun bindItem(item: T)

    /**
     * This callback is called when the item does not have any value or it's required
     * to proceed with the value edition.
     */
    fun openBrand()
}
