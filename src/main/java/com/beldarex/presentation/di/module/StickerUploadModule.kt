/*
 * Wires sticker uploading into Koin with a single StickerUploadApi created from the container's
 * Retrofit and a repository that combines it with connectivity status, app data and error
 * tracking. Retrofit must be defined in another loaded module.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.api.StickerUploadApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.StickerUploadRepositoryImpl
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.AppDataProvider
import com.beldarex.domain.repository.StickerUploadRepository
import retrofit2.Retrofit
import org.koin.dsl.module

internal val stickerUploadModule = module {
    // One API instance is built from Retrofit and shared by every repository.
    single {
        get<Retrofit>().create(StickerUploadApi::class.java)
    }

    // A new repository per lookup; only the API underneath is shared.
    factory<StickerUploadRepository> {
        StickerUploadRepositoryImpl(
            networkConnectivityStatus = get<NetworkConnectivityStatus>(),
            api = get<StickerUploadApi>(),
            appDataProvider = get<AppDataProvider>(),
            serverErrorEventTracker = get<ErrorEventTracker>()
        )
    }
}
