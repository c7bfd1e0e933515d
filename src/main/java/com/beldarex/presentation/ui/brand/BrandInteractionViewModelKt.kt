/*
 * Lazy accessors that give fragments and activities the brand view model scoped to the host
 * activity, so every fragment in that activity shares one instance. provideInteraction builds it
 * through a factory that pulls BrandRepository from Koin.
 */
@file:JvmName("BrandInteractionViewModelKt")

package com.beldarex.presentation.ui.brand

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.beldarex.domain.repository.brand.BrandRepository
import org.koin.android.ext.android.inject

internal fun Fragment.brandInteraction(): Lazy<BrandInteractionViewModel> {
    return lazy {
        provideInteraction(requireActivity())
    }
}

/**
 * BrandFragment gets the concrete type so it can call onBrandClosing and onBrandUpdated, which the
 * abstract type does not have.
 */
internal fun BrandFragment.brandInteractionMutable(): Lazy<BrandInteractionViewModelImpl> {
    return lazy {
        provideInteraction(requireActivity())
    }
}

internal fun FragmentActivity.brandInteraction(): Lazy<BrandInteractionViewModel> {
    return lazy {
        provideInteraction(this)
    }
}

private fun provideInteraction(activity: FragmentActivity): BrandInteractionViewModelImpl {
    val factory = object : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The repository is looked up only when the provider first creates the model; later
            // gets return the stored instance.
            val repository: BrandRepository by activity.inject()
            return BrandInteractionViewModelImpl(repository) as T
        }
    }
    return ViewModelProvider(activity, factory).get(BrandInteractionViewModelImpl::class.java)
}
