package app.di5

import account.AccountInteractor
import account.AccountManager
import com.beldarex.domain.analytics.AnalyticsTracker
import app.navigation.NavigationFlags
import com.beldarex.billing.BillingManager
import com.beldarex.common.logout.LogoutAware
import com.beldarex.domain.interactions.FeatureToggle
import media.MediaCache
import network.NetworkApiClient
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import player.PlayerController
import preferences.DraftPreferences
import preferences.EditorPreferences
import preferences.FontPreferences
import preferences.MusicPreferences
import preferences.ProfilePreferences
import app.data.SessionPreferences
import preferences.StickerPreferences
import remote.ApiClient
import repository.AssetRepository
import repository.DraftRepository
import com.beldarex.domain.repository.FontRepository
import com.beldarex.domain.repository.music.MusicRepository
import repository.ProjectRepository
import com.beldarex.domain.repository.StickerRepository
import repository.TemplateRepository
import storage.StorageCleaner
import storage.StorageReader
import sync.SyncScheduler
import upload.UploadManager

object AppModules4 {
    /**
     * Singletons here are created lazily on first request, except AccountManager, which is built
     * when Koin starts.
     */
    val coreModule: Module = module {
        // A factory: every injection gets a fresh AccountInteractor, unlike the singletons below
        // that are shared for the life of the Koin container.
        factory<AccountInteractor>(definition = AccountInteractorFactory)
        // Created eagerly when Koin starts
        single<AccountManager>(createdAtStart = true, definition = AccountManagerFactory) bind LogoutAware::class
        // Bound to LogoutAware as well, so resolving all LogoutAware instances includes this cache
        // alongside AccountManager and StorageCleaner.
        single<MediaCache>(definition = MediaCacheFactory) bind LogoutAware::class
        single<StorageCleaner>(definition = StorageCleanerFactory) bind LogoutAware::class
        factory<AnalyticsTracker>(definition = AnalyticsTrackerFactory)
        single<UploadManager>(definition = UploadManagerFactory)
        single<BillingManager>(definition = BillingManagerFactory)
        single<ProjectRepository>(definition = ProjectRepositoryFactory)
        // Each resolution creates a new PlayerController, so callers never share player state
        // through Koin.
        factory<PlayerController>(definition = PlayerControllerFactory)
        single<TemplateRepository>(definition = TemplateRepositoryFactory)
        single<AssetRepository>(definition = AssetRepositoryFactory)
    }

    val syncModule: Module = module {
        factory<StorageReader>(definition = StorageReaderFactory)
        single<SessionPreferences>(definition = SessionPreferencesFactory)
    }

    val editorModule: Module = module {
        single<MusicRepository>(definition = MusicRepositoryFactory)
        single<FontRepository>(definition = FontRepositoryFactory)
        single<FontPreferences>(definition = FontPreferencesFactory)
        single<MusicPreferences>(definition = MusicPreferencesFactory)
        single<EditorPreferences>(definition = EditorPreferencesFactory)
    }

    val profileModule: Module = module {
        single<ProfilePreferences>(definition = ProfilePreferencesFactory)
    }

    val sessionModule: Module = module {
        single<DraftRepository>(definition = DraftRepositoryFactory)
        single<DraftPreferences>(definition = DraftPreferencesFactory)
    }

    val playbackModule: Module = module {
        single<StickerRepository>(definition = StickerRepositoryFactory)
        single<StickerPreferences>(definition = StickerPreferencesFactory)
    }

    val dataModule: Module = module {
        factory<SyncScheduler>(definition = SyncSchedulerFactory)
    }

    val analyticsModule: Module = module {
        factory<FeatureToggle>(definition = FeatureToggleFactory)
    }

    val featureGateModule: Module = module {
        // In test mode no NetworkApiClient is registered, so anything resolving NetworkApiClient
        // or ApiClient from this module then fails unless another module supplies it.
        if (!NavigationFlags.isTestMode) {
            // The same singleton instance also answers requests for ApiClient, so both types
            // resolve to one object.
            single<NetworkApiClient>(definition = NetworkApiClientFactory) bind ApiClient::class
        }
    }
}
