package com.valrebex.create.presentation.update

import androidx.datastore.preferences.protobuf.h1_2

/**
 * Gives the scope owner for the PlayStoreUtils lookup when playStoreUtils is first read.
 */
class ScopeOwnerProvider(private val activity: UpdateAppActivity) : () -> Any {
    override fun invoke(): Any = h1_2.k(activity)
}
