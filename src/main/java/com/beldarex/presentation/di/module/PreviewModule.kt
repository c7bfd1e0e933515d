/*
 * Binds the video status and watermark repository interfaces to their implementations in a Koin
 * module. Every dependency they pull, such as the API, database and account provider, must come
 * from another loaded module, or resolution fails on first use.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.api.StoryboardApi
import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.VideoStatusRepositoryImpl
import com.beldarex.data.repository.WatermarkRepositoryImpl
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.UserAccountDataProvider
import com.beldarex.domain.repository.VideoStatusRepository
import com.beldarex.domain.repository.WatermarkRepository
import org.koin.dsl.module

internal val previewModule = module {
    // A factory, so each lookup builds a fresh repository instance.
    factory<VideoStatusRepository> {
        VideoStatusRepositoryImpl(
            api = get<StoryboardApi>(),
            connectivityStatus = get<NetworkConnectivityStatus>(),
            serverErrorEventTracker = get<ErrorEventTracker>()
        )
    }
    // A single, created on first lookup and then shared by every caller.
    single<WatermarkRepository> {
        // The database is resolved before the other dependencies.
        val database = get<AppDatabase>()
        WatermarkRepositoryImpl(
            persistentStorage = get(),
            provider = get<UserAccountDataProvider>(),
            dao = database.watermarkDao()
        )
    }
}
