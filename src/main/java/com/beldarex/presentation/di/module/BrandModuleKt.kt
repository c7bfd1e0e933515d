/*
 * Wires the brand feature into Koin: the API comes from the registered Retrofit, the repository
 * from it plus a database DAO, and view models from these.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.api.BrandApi
import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.brand.BrandRepositoryImpl
import com.beldarex.domain.repository.brand.BrandRepository
import com.beldarex.presentation.ui.brand.BrandState
import com.beldarex.presentation.ui.brand.BrandViewModel
import com.beldarex.presentation.ui.brand.colors.BrandColorsViewModel
import com.beldarex.presentation.ui.brand.colors.ColorSwatchesViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val brandModule = module {
    // Factory scope builds a new proxy on each injection.
    factory<BrandApi> { get<Retrofit>().create(BrandApi::class.java) }
    factory<BrandRepository> {
        // Each untyped get() is resolved by the type of its constructor parameter.
        BrandRepositoryImpl(
            get(),
            get<AppDatabase>().brandInfoDao(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    viewModel {
        // Every view model instance gets its own new BrandState.
        BrandViewModel(
            BrandState(get()),
            androidContext(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    viewModel {
        // Takes no injected dependencies.
        BrandColorsViewModel()
    }
    viewModel {
        ColorSwatchesViewModel(get())
    }
}
