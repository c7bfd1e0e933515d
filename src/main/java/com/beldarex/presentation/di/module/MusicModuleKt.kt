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
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import naming.BeanNameResolver
import network.ApiFactory
import registration.FactoryRegistration
import registry.RootScopeQualifier

val musicModule = module({
    // Every definition below is registered as a factory in the root scope.
    val rootQualifier = RootScopeQualifier.qualifier
    // Factory means the container builds a new instance on every request. Nothing in this module
    // is cached or shared between callers.
    val kind = Kind.Factory

    // ApiFactory is not defined here, so it must be registered in another loaded module before
    // MusicApi is first resolved.
    val musicApiDefinition = BeanDefinition(rootQualifier, MusicApi::class, null, {
        get<ApiFactory>(null, ApiFactory::class, null).create(MusicApi::class.java)
    }, kind, emptyList())
    // The index key is built from the primary type with no name, so each type can appear only once
    // in this module. Adding a second MusicApi definition would need its own name to avoid sharing
    // this key.
    val musicApiFactory = FactoryRegistration.saveFactory(musicApiDefinition, this,
        BeanNameResolver.indexKey(musicApiDefinition.primaryType, null, rootQualifier), false)
    Pair(this, musicApiFactory)

    // The repository resolves MusicApi through the container, so it picks up whatever the MusicApi
    // definition above produces. It also needs an Android context to be registered.
    val musicRepositoryDefinition = BeanDefinition(rootQualifier, MusicRepository::class, null, {
        MusicRepositoryImpl(androidContext(), get(null, MusicApi::class, null),
            get(null, NetworkConnectivityStatus::class, null), get(null, ErrorEventTracker::class, null))
    }, kind, emptyList())
    val musicRepositoryFactory = FactoryRegistration.saveFactory(musicRepositoryDefinition, this,
        BeanNameResolver.indexKey(musicRepositoryDefinition.primaryType, null, rootQualifier), false)
    Pair(this, musicRepositoryFactory)

    val musicAnalyticsDefinition = BeanDefinition(rootQualifier, MusicAnalytics::class, null, {
        MusicAnalyticsImpl(get(null, AnalyticsTracker::class, null))
    }, kind, emptyList())
    val musicAnalyticsFactory = FactoryRegistration.saveFactory(musicAnalyticsDefinition, this,
        BeanNameResolver.indexKey(musicAnalyticsDefinition.primaryType, null, rootQualifier), false)
    Pair(this, musicAnalyticsFactory)

    val musicInfoRetrieverDefinition = BeanDefinition(rootQualifier, MusicInfoRetriever::class, null, {
        MusicInfoRetrieverImpl(androidContext())
    }, kind, emptyList())
    val musicInfoRetrieverFactory = FactoryRegistration.saveFactory(musicInfoRetrieverDefinition, this,
        BeanNameResolver.indexKey(musicInfoRetrieverDefinition.primaryType, null, rootQualifier), false)
    Pair(this, musicInfoRetrieverFactory)

    // Every dependency is looked up by type alone, with no qualifier. Each one must have exactly
    // one unnamed definition somewhere in the loaded modules.
    val localMusicUploaderDefinition = BeanDefinition(rootQualifier, LocalMusicUploaderViewModel::class, null, {
        LocalMusicUploaderViewModel(androidContext(),
            get(null, LocalMusicUploadFeatureManager::class, null),
            get(null, MusicRepository::class, null),
            get(null, MusicInfoRetriever::class, null),
            get(null, WifiConnectivityStatus::class, null),
            get(null, SystemUtils::class, null),
            get(null, AnalyticsTracker::class, null))
    }, kind, emptyList())
    val localMusicUploaderFactory = FactoryRegistration.saveFactory(localMusicUploaderDefinition, this,
        BeanNameResolver.indexKey(localMusicUploaderDefinition.primaryType, null, rootQualifier), false)
    Pair(this, localMusicUploaderFactory)

    val recommendedMusicDefinition = BeanDefinition(rootQualifier, RecommendedMusicViewModel::class, null, {
        RecommendedMusicViewModel(get(null, MusicRepository::class, null))
    }, kind, emptyList())
    val recommendedMusicFactory = FactoryRegistration.saveFactory(recommendedMusicDefinition, this,
        BeanNameResolver.indexKey(recommendedMusicDefinition.primaryType, null, rootQualifier), false)
    Pair(this, recommendedMusicFactory)

    // AllMusicViewModel is the only definition here that takes a caller-supplied parameter, and
    // its first element must be a String. Resolving it without parameters fails at creation time,
    // not at registration.
    val allMusicDefinition = BeanDefinition(rootQualifier, AllMusicViewModel::class, null, { (flowTypeAnalytics: String) ->
        AllMusicViewModel(get(null, MusicRepository::class, null),
            get(null, AnalyticsTracker::class, null), flowTypeAnalytics)
    }, kind, emptyList())
    val allMusicFactory = FactoryRegistration.saveFactory(allMusicDefinition, this,
        BeanNameResolver.indexKey(allMusicDefinition.primaryType, null, rootQualifier), false)
    Pair(this, allMusicFactory)

    val recentMusicDefinition = BeanDefinition(rootQualifier, RecentMusicViewModel::class, null, {
        RecentMusicViewModel(get(null, MusicRepository::class, null))
    }, kind, emptyList())
    val recentMusicFactory = FactoryRegistration.saveFactory(recentMusicDefinition, this,
        BeanNameResolver.indexKey(recentMusicDefinition.primaryType, null, rootQualifier), false)
    Pair(this, recentMusicFactory)

    // Because LocalMusicUploaderViewModel is also a factory, every MusicViewModel gets its own new
    // uploader rather than sharing one. SavedStateHandle has no definition in this module, so it
    // must come from whoever resolves MusicViewModel.
    val musicViewModelDefinition = BeanDefinition(rootQualifier, MusicViewModel::class, null, {
        MusicViewModel(androidContext(),
            get(null, NetworkConnectivityStatus::class, null),
            get(null, MusicAnalytics::class, null),
            get(null, LocalMusicUploaderViewModel::class, null),
            get(null, SavedStateHandle::class, null))
    }, kind, emptyList())
    val musicViewModelFactory = FactoryRegistration.saveFactory(musicViewModelDefinition, this,
        BeanNameResolver.indexKey(musicViewModelDefinition.primaryType, null, rootQualifier), false)
    Pair(this, musicViewModelFactory)
}, false)
