/*
 * Koin dependency definitions wire the gallery screens: local device storage, Google Photos, stock
 * assets, recent uploads and the image-sticker gallery. Each module binds domain or presentation
 * interfaces to their implementations, and ViewModels get repositories by type through `get()`
 * from whatever modules are loaded alongside, including a Retrofit instance and the Android
 * context set up when Koin starts. Most bindings are factories, so every injection builds a new
 * object; only the Google accounts repository is a single shared instance. Some ViewModels also
 * take runtime values that the caller must pass as injection parameters, in declaration order.
 */
package com.beldarex.presentation.di.module

import org.koin.dsl.module
import android.content.Context
import com.beldarex.data.api.GPhotosGalleryApi
import com.beldarex.data.api.GalleryApi
import com.beldarex.data.repository.gallery.SelectedAssetsManager
import com.beldarex.data.repository.gallery.SelectedAssetsManagerImpl
import com.beldarex.data.repository.gallery.google.GPhotosAlbumsRepositoryImpl
import com.beldarex.data.repository.gallery.google.GPhotosAssetsRepositoryImpl
import com.beldarex.data.repository.gallery.google.GoogleAccountsRepositoryImpl
import com.beldarex.data.repository.gallery.image_sticker.ImageStickerGalleryRepositoryImpl
import com.beldarex.data.repository.gallery.local.AssetStorageRepoImpl
import com.beldarex.data.repository.gallery.recent.RecentUploadsRepositoryImpl
import com.beldarex.data.repository.gallery.stock.StockAssetsRepositoryImpl
import com.beldarex.domain.repository.gallery.AssetStorageRepo
import com.beldarex.domain.repository.gallery.GPhotosAlbumsRepository
import com.beldarex.domain.repository.gallery.GPhotosAssetsRepository
import com.beldarex.domain.repository.gallery.GoogleAccountsRepository
import com.beldarex.domain.repository.gallery.ImageStickerGalleryRepository
import com.beldarex.domain.repository.gallery.RecentUploadsRepository
import com.beldarex.domain.repository.gallery.StockAssetsRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.google.GooglePhotosAccountConnector
import com.beldarex.presentation.google.GooglePhotosAccountConnectorImpl
import com.beldarex.presentation.ui.base.ExoPlayerManager
import com.beldarex.presentation.ui.gallery.gphotos.GPhotosViewModel
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryAnalytics
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryAnalyticsImpl
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryViewModel
import com.beldarex.presentation.ui.gallery.interaction.GalleryHostInteraction
import com.beldarex.presentation.ui.gallery.interaction.StockInteraction
import com.beldarex.presentation.ui.gallery.interaction.StoryInteraction
import com.beldarex.presentation.ui.gallery.interaction.StoryboardInteraction
import com.beldarex.presentation.ui.gallery.viewmodel.GalleryPreviewViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.GalleryViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.LocalGalleryViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.RecentUploadsViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.StockViewModel
import com.beldarex.presentation.util.CameraHelper
import com.beldarex.presentation.util.CameraHelperImpl
import com.beldarex.presentation.util.SharedComponentFlow
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import retrofit2.Retrofit

val galleryModule = module(false, {
    // A factory, so each injection asks Retrofit for a fresh GalleryApi proxy rather than
    // reusing one.
    factory { get<Retrofit>().create(GalleryApi::class.java) }

    // The string resource is passed as its Int id, and because this is a factory each consumer
    // gets a newly built manager.
    factory<SelectedAssetsManager> { SelectedAssetsManagerImpl(androidContext(), R.string.core_single_selection_mode) }

    // The two destructured values must come from `parametersOf(flowTypeAnalytics,
    // sharedComponentFlow)` at the injection site in exactly this order and with these types; the
    // other seven constructor arguments are resolved by type from the graph.
    viewModel { (flowTypeAnalytics: String, sharedComponentFlow: SharedComponentFlow) ->
        GalleryViewModel(
            get(),
            get(),
            get(),
            get(),
            flowTypeAnalytics,
            sharedComponentFlow,
            get(),
            get(),
            get()
        )
    }

    // Also a factory, so each `GalleryPreviewViewModel` below gets its own player manager instead
    // of sharing one.
    factory { ExoPlayerManager(androidContext()) }
    viewModel { GalleryPreviewViewModel(exoPlayerManager = get()) }

    // An empty anonymous object compiles only when every interface member has a default, so these
    // bindings supply those defaults unchanged. The same holds for the two bindings below and for
    // `StockInteraction`.
    factory<GalleryHostInteraction> {
        object : GalleryHostInteraction {}
    }

    factory<StoryInteraction> {
        object : StoryInteraction {}
    }

    factory<StoryboardInteraction> {
        object : StoryboardInteraction {}
    }
})

val localGalleryModule = module(false, {
    // Built from the context Koin was started with, not from any Activity.
    factory<AssetStorageRepo> { AssetStorageRepoImpl(androidContext()) }
    factory<CameraHelper> { CameraHelperImpl(get(), get()) }
    viewModel { LocalGalleryViewModel(get(), get()) }
})

val googleModule = module(false, {
    // A single, so every consumer shares one repository backed by the private
    // `google_account_store` preferences file. Renaming that file would leave previously stored
    // accounts unread.
    single<GoogleAccountsRepository> { GoogleAccountsRepositoryImpl(androidContext().getSharedPreferences("google_account_store", Context.MODE_PRIVATE)) }
})

val gPhotosModule = module(false, {
    // Same pattern as `GalleryApi`: a new Retrofit proxy for each injection.
    factory { get<Retrofit>().create(GPhotosGalleryApi::class.java) }

    // The four constructor arguments are all resolved by type, so each needs exactly one matching
    // definition among the loaded modules.
    factory<GPhotosAssetsRepository> { GPhotosAssetsRepositoryImpl(get(), get(), get(), get()) }
    factory<GPhotosAlbumsRepository> { GPhotosAlbumsRepositoryImpl(get(), get(), get(), get()) }
    factory<GooglePhotosAccountConnector> { GooglePhotosAccountConnectorImpl(get()) }

    viewModel { GPhotosViewModel(androidContext(), get(), get(), get(), get()) }
})

val stockModule = module(false, {
    factory<StockAssetsRepository> { StockAssetsRepositoryImpl(get(), get(), get()) }
    factory<StockInteraction> {
        object : StockInteraction {}
    }
    // Callers must pass the analytics flow type with `parametersOf`; the repository, network
    // status and tracker come from the graph.
    viewModel { (flowTypeAnalytics: String) ->
        StockViewModel(
            repo = get(),
            network = get(),
            analyticsTracker = get(),
            flowTypeAnalytics = flowTypeAnalytics
        )
    }
})

val recentUploadsModule = module(false, {
    // Named arguments keep the three injected dependencies tied to the right constructor
    // parameters even if their order changes.
    factory<RecentUploadsRepository> { RecentUploadsRepositoryImpl(api = get(), networkConnectivityStatus = get(), serverErrorEventTracker = get()) }
    viewModel {
        RecentUploadsViewModel(
            recentUploadsRepository = get(),
            galleryDataProvider = get()
        )
    }
})

val imageStickerGalleryModule = module(false, {
    factory<ImageStickerGalleryRepository> { ImageStickerGalleryRepositoryImpl(get(), get(), get()) }
    factory<ImageStickerGalleryAnalytics> { ImageStickerGalleryAnalyticsImpl(get()) }
    // `vsid` is a runtime value that the injection site must pass with `parametersOf`; the
    // repository and analytics bindings above supply the rest.
    viewModel { (vsid: String) ->
        ImageStickerGalleryViewModel(
            context = androidContext(),
            repository = get(),
            analytics = get(),
            vsid = vsid
        )
    }
})
