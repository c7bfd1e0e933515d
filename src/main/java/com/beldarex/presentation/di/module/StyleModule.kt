/*
 * Wires the style feature into Koin, so that screens can request their view models and have every
 * dependency built on demand. StylesRepository is the only single, so both view models share one
 * repository instance. Every other entry is a factory and gives a new object on each lookup. The
 * preview view model gets a chain built fresh on each lookup: MediaSourceFactory, then
 * ExoMediaSourceFactory, then VimeoExoPlayerManager.
 */
package com.beldarex.presentation.di.module

import org.koin.dsl.module
import android.content.SharedPreferences
import com.beldarex.analytics.EventSender
import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.data.api.StylesApi
import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.style.StylesRepositoryImpl
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.interactions.UserAccountDataProvider
import com.beldarex.domain.repository.ColorsRepository
import com.beldarex.domain.repository.FontRepository
import com.beldarex.domain.repository.StoryboardParamsRepository
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository
import com.beldarex.domain.repository.brand.BrandRepository
import com.beldarex.domain.repository.style.StylesRepository
import com.beldarex.presentation.ui.style.StyleInteraction
import com.beldarex.presentation.ui.style.StylePreviewInteraction
import com.beldarex.presentation.ui.style.view.StylesVideoPlayersManager
import com.beldarex.presentation.ui.style.viewmodel.PreviewStyleViewModel
import com.beldarex.presentation.ui.style.viewmodel.StyleViewModel
import com.beldarex.presentation.util.ResourcesZalsaRiaProvider
import com.beldarex.presentation.util.ZalsaRiaProvider
import com.valrebex.player.ExoMediaSourceFactory
import com.valrebex.player.VimeoExoPlayerManager
import org.koin.android.ext.koin.androidContext
import player.ExoPlayerFactory
import player.MediaSourceFactory
import player.NoOpErrorInterceptor
import retrofit2.Retrofit

/**
 * The false argument means definitions are not created eagerly at startup, so the repository is
 * first built when something asks for it.
 */
val styleModule: org.koin.core.module.Module = module(false, fun(module: org.koin.core.module.Module) {
    // The anonymous object declares no members, so it compiles only while the interface has no
    // abstract members.
    module.factory<StylePreviewInteraction> { object : StylePreviewInteraction {} }

    // The API is taken from the Retrofit found in the scope, so a Retrofit definition must be
    // registered elsewhere for this to resolve.
    module.factory<StylesApi> { get<Retrofit>().create(StylesApi::class.java) }

    module.single<StylesRepository> {
        // Arguments are positional and must stay in the constructor's parameter order; both DAOs
        // come from the same resolved AppDatabase definition.
        StylesRepositoryImpl(
            get<StylesApi>(),
            get<StoryboardAssetsRepository>(),
            get<FontRepository>(),
            get<ColorsRepository>(),
            get<BrandRepository>(),
            get<StoryboardParamsRepository>(),
            get<NetworkConnectivityStatus>(),
            get<ErrorEventTracker>(),
            get<AppDatabase>().styleCategoryDao(),
            get<AppDatabase>().styleDao(),
            get<UserAccountDataProvider>(),
            get<SharedPreferences>()
        )
    }

    // A new player factory with its own error interceptor is made on every lookup, so each players
    // manager factory holds a separate player factory.
    module.factory<StylesVideoPlayersManager.Factory> {
        // The label string and the no-op interceptor are fixed here, so every manager factory gets
        // this same configuration.
        val playerFactory = ExoPlayerFactory("Core player", NoOpErrorInterceptor())
        StylesVideoPlayersManager.Factory(playerFactory)
    }

    module.factory<StyleInteraction> { object : StyleInteraction {} }

    // A new view model is made per request, but it wraps the shared repository single.
    module.factory<StyleViewModel> {
        StyleViewModel(
            get<StylesRepository>(),
            get<StoryboardParamsRepository>(),
            get<PurchaseInteraction>(),
            get<AnalyticsTracker>(),
            get<EventSender>(),
            get<CreationFlowFeatureManager>()
        )
    }

    // androidContext() requires an Android context registered when Koin starts; otherwise
    // resolution fails here.
    module.factory<MediaSourceFactory> { MediaSourceFactory(androidContext().packageName, androidContext()) }

    module.factory<ZalsaRiaProvider> { ResourcesZalsaRiaProvider(androidContext()) }

    module.factory<ExoMediaSourceFactory> { ExoMediaSourceFactory(get<MediaSourceFactory>()) }

    // A separate ExoMediaSourceFactory, and through it a separate MediaSourceFactory, is built for
    // every manager.
    module.factory<VimeoExoPlayerManager> {
        VimeoExoPlayerManager(
            androidContext(),
            get<ExoMediaSourceFactory>()
        )
    }

    // Each preview view model owns its own player manager, while the repository stays shared.
    module.factory<PreviewStyleViewModel> {
        PreviewStyleViewModel(
            get<StylesRepository>(),
            get<VimeoExoPlayerManager>(),
            get<ZalsaRiaProvider>()
        )
    }
})
