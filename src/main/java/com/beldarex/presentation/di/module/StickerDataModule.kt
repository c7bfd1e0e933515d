package com.beldarex.presentation.di.module

import com.beldarex.data.api.StickerDataApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.stickers.StickerDataRepository
import com.beldarex.data.repository.stickers.StickerDataRepositoryImpl
import com.beldarex.domain.analytics.error.ErrorEventTracker
import network.ApiFactory
import org.koin.dsl.module

internal val stickerDataModule = module {
    // The API is created once and reused, since ApiFactory creation is not repeated per request.
    single {
        get<ApiFactory>().create(StickerDataApi::class.java)
    }
    // A new repository per injection, all sharing the single StickerDataApi.
    factory<StickerDataRepository> {
        StickerDataRepositoryImpl(
            stickerApi = get<StickerDataApi>(),
            connectivityStatus = get<NetworkConnectivityStatus>(),
            errorEventTracker = get<ErrorEventTracker>()
        )
    }
}
