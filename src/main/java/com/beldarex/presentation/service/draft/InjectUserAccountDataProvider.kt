package com.beldarex.presentation.service.draft

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import com.beldarex.domain.interactions.UserAccountDataProvider
import yx.a_2

class InjectUserAccountDataProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : () -> UserAccountDataProvider {

    /**
     * No result is cached, so every invoke resolves the provider again with the unchanged
     * qualifier and parameters.
     */
    override operator fun invoke(): UserAccountDataProvider =
        h1_2.j(callbacks).a(parameters, UserAccountDataProvider::class, qualifier)
}
