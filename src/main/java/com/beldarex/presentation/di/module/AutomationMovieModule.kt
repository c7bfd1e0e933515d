package com.beldarex.presentation.di.module

import com.beldarex.data.api.AutomationMovieApi
import com.beldarex.data.repository.AutomationAssetStorageRepositoryImpl
import com.beldarex.data.repository.AutomationMovieRepositoryImpl
import com.beldarex.domain.interactions.AutomationConsentProvider
import com.beldarex.domain.model.AutomationSettingsWrapper
import com.beldarex.domain.repository.AutomationAssetStorageRepository
import com.beldarex.domain.repository.AutomationMovieRepository
import com.beldarex.presentation.util.AutomationMovieManager
import com.beldarex.presentation.util.AutomationMovieManagerImpl

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

import retrofit2.Retrofit

/**
 * The automation movie service's manager and what it runs through; it is listed in editorModules.
 */
val automationMovieModule = module(createdAtStart = false) {

    single { get<Retrofit>().create(AutomationMovieApi::class.java) }

    single<AutomationMovieRepository> { AutomationMovieRepositoryImpl(androidContext(), get()) }

    single<AutomationAssetStorageRepository> { AutomationAssetStorageRepositoryImpl(androidContext()) }

    // The consent provider declares no members and the wrapper keeps none of it.
    single { AutomationSettingsWrapper(get(), object : AutomationConsentProvider {}) }

    // One manager for the service's every start, so the listener it holds is the running service.
    single<AutomationMovieManager> { AutomationMovieManagerImpl(androidContext(), get(), get(), get(), get()) }
}
