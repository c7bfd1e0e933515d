/*
 * Wires the music feature into Koin's dependency graph so screens can ask for ready-built
 * repositories, analytics helpers and view models. Each request walks down a chain of
 * dependencies. MusicApi comes from Retrofit, MusicRepositoryImpl wraps that API with context,
 * connectivity and error tracking, and the view models sit on top of the repository. Resolving
 * MusicViewModel also builds a LocalMusicUploaderViewModel. That uploader in turn builds its own
 * MusicRepository and MusicApi.
 */
package com.beldarex.presentation.di.module

import org.koin.dsl.module
import androidx.lifecycle.SavedStateHandle
import com.beldarex.common.util.SystemUtils
import com.beldarex.data.ab.LocalMusicUploadFeatureManager
import com.beldarex.data.api.MusicApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.WifiConnectivityStatus
import com.beldarex.data.repository.music.MusicRepositoryImpl
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.repository.music.MusicRepository
import com.beldarex.presentation.ui.music.viewmodel.AllMusicViewModel
import com.beldarex.presentation.ui.music.viewmodel.MusicAnalytics
import com.beldarex.presentation.ui.music.viewmodel.MusicAnalyticsImpl
import com.beldarex.presentation.ui.music.viewmodel.MusicViewModel
import com.beldarex.presentation.ui.music.viewmodel.RecentMusicViewModel
import com.beldarex.presentation.ui.music.viewmodel.RecommendedMusicViewModel
import com.beldarex.presentation.ui.music.viewmodel.uploading.LocalMusicUploaderViewModel
import com.beldarex.presentation.ui.music.viewmodel.uploading.MusicInfoRetriever
import com.beldarex.presentation.ui.music.viewmodel.uploading.MusicInfoRetrieverImpl
import org.koin.android.ext.koin.androidContext
import retrofit2.Retrofit

/**
 * The androidContext() calls need a context given to Koin at startup. SavedStateHandle,
 * LocalMusicUploadFeatureManager, SystemUtils and the connectivity and tracker types also come
 * from elsewhere. AllMusicViewModel must be resolved with one String parameter, such as
 * parametersOf("search"), which becomes flowTypeAnalytics. Without that parameter the
 * destructuring fails at resolution. With createdAtStart false, nothing here is built when Koin
 * starts.
 */
val musicModule = module(moduleDeclaration = {
    // Every definition below is registered as a factory in the root scope.
    // Factory means the container builds a new instance on every request. Nothing in this module
    // is cached or shared between callers.

    // Retrofit is not defined here, so it must be registered in another loaded module before
    // MusicApi is first resolved.
    factory<MusicApi>(definition = {
        get<Retrofit>().create(MusicApi::class.java)
    })

    factory<MusicRepository>(definition = {
        MusicRepositoryImpl(androidContext(), get<MusicApi>(),
            get<NetworkConnectivityStatus>(), get<ErrorEventTracker>())
    })

    factory<MusicAnalytics>(definition = {
        MusicAnalyticsImpl(get<AnalyticsTracker>())
    })

    factory<MusicInfoRetriever>(definition = {
        MusicInfoRetrieverImpl(androidContext())
    })

    factory<LocalMusicUploaderViewModel>(definition = {
        LocalMusicUploaderViewModel(androidContext(),
            get<LocalMusicUploadFeatureManager>(),
            get<MusicRepository>(),
            get<MusicInfoRetriever>(),
            get<WifiConnectivityStatus>(),
            get<SystemUtils>(),
            get<AnalyticsTracker>())
    })

    factory<RecommendedMusicViewModel>(definition = {
        RecommendedMusicViewModel(get<MusicRepository>())
    })

    factory<AllMusicViewModel>(definition = { (flowTypeAnalytics: String) ->
        AllMusicViewModel(get<MusicRepository>(),
            get<AnalyticsTracker>(), flowTypeAnalytics)
    })

    factory<RecentMusicViewModel>(definition = {
        RecentMusicViewModel(get<MusicRepository>())
    })

    factory<MusicViewModel>(definition = {
        MusicViewModel(androidContext(),
            get<NetworkConnectivityStatus>(),
            get<MusicAnalytics>(),
            get<LocalMusicUploaderViewModel>(),
            get<SavedStateHandle>())
    })
}, createdAtStart = false)
