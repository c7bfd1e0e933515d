/*
 * Lets any StateStore empty the holder's map saved under its stateStoreKey.
 */
@file:JvmName("StateStoreKt")

package com.beldarex.presentation.ui.base.state

fun StateStore.clearState() {
    StateStoreHolder.clear(stateStoreKey)
}
