/*
 * Wires sticker data loading into Koin. A shared StickerDataApi, built from the container's
 * Retrofit, feeds a repository that also takes connectivity status and error tracking.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.api.StickerDataApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.stickers.StickerDataRepository
import com.beldarex.data.repository.stickers.StickerDataRepositoryImpl
import com.beldarex.domain.analytics.error.ErrorEventTracker
import retrofit2.Retrofit
import org.koin.dsl.module

internal val stickerDataModule = module {
    // The API is created once and reused, since Retrofit creation is not repeated per request.
    single {
        get<Retrofit>().create(StickerDataApi::class.java)
    }
    // A factory, so each lookup gets a new repository, though all of them share the one API
    // instance.
    factory<StickerDataRepository> {
        StickerDataRepositoryImpl(
            stickerDataApi = get<StickerDataApi>(),
            networkConnectivityStatus = get<NetworkConnectivityStatus>(),
            serverErrorEventTracker = get<ErrorEventTracker>()
        )
    }
}
