package app.di5

// not built yet: import account.AccountInteractor
// not built yet: import account.AccountManager
import com.beldarex.domain.analytics.AnalyticsTracker
import app.navigation.NavigationFlags
import com.beldarex.billing.BillingManager
import com.beldarex.common.logout.LogoutAware
import com.beldarex.domain.interactions.FeatureToggle
// not built yet: import media.MediaCache
// not built yet: import network.NetworkApiClient
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
// not built yet: import player.PlayerController
// not built yet: import preferences.DraftPreferences
// not built yet: import preferences.EditorPreferences
// not built yet: import preferences.FontPreferences
// not built yet: import preferences.MusicPreferences
// not built yet: import preferences.ProfilePreferences
import app.data.SessionPreferences
// not built yet: import preferences.StickerPreferences
// not built yet: import remote.ApiClient
// not built yet: import repository.AssetRepository
// not built yet: import repository.DraftRepository
import com.beldarex.domain.repository.FontRepository
import com.beldarex.presentation.di.module.FontRepositoryFactory
import com.beldarex.presentation.di.module.StickerRepositoryFactory
import com.beldarex.domain.repository.music.MusicRepository
// not built yet: import repository.ProjectRepository
import com.beldarex.domain.repository.StickerRepository
// not built yet: import repository.TemplateRepository
// not built yet: import storage.StorageCleaner
// not built yet: import storage.StorageReader
// not built yet: import sync.SyncScheduler
// not built yet: import upload.UploadManager

object AppModules4 {
    /**
     * Singletons here are created lazily on first request, except AccountManager, which is built
     * when Koin starts.
     */
    val coreModule: Module = module {
        // A factory: every injection gets a fresh AccountInteractor, unlike the singletons below
        // that are shared for the life of the Koin container.
        // not built yet: factory<AccountInteractor>(definition = AccountInteractorFactory)
        // Created eagerly when Koin starts
        // not built yet: single<AccountManager>(createdAtStart = true, definition = AccountManagerFactory) bind LogoutAware::class
        // Bound to LogoutAware as well, so resolving all LogoutAware instances includes this cache
        // alongside AccountManager and StorageCleaner.
        // not built yet: single<MediaCache>(definition = MediaCacheFactory) bind LogoutAware::class
        // not built yet: single<StorageCleaner>(definition = StorageCleanerFactory) bind LogoutAware::class
        // bound in MediaModule.mediaModule: factory<AnalyticsTracker>(definition = AnalyticsTrackerFactory)
        // not built yet: single<UploadManager>(definition = UploadManagerFactory)
        // bound in PurchaseModule: single<BillingManager>(definition = BillingManagerFactory)
        // not built yet: single<ProjectRepository>(definition = ProjectRepositoryFactory)
        // Each resolution creates a new PlayerController, so callers never share player state
        // through Koin.
        // not built yet: factory<PlayerController>(definition = PlayerControllerFactory)
        // not built yet: single<TemplateRepository>(definition = TemplateRepositoryFactory)
        // not built yet: single<AssetRepository>(definition = AssetRepositoryFactory)
    }

    val syncModule: Module = module {
        // not built yet: factory<StorageReader>(definition = StorageReaderFactory)
        // not built yet: single<SessionPreferences>(definition = SessionPreferencesFactory)
    }

    val editorModule: Module = module {
        // bound in musicModule: single<MusicRepository>(definition = MusicRepositoryFactory)
        single<FontRepository>(definition = FontRepositoryFactory)
        // not built yet: single<FontPreferences>(definition = FontPreferencesFactory)
        // not built yet: single<MusicPreferences>(definition = MusicPreferencesFactory)
        // not built yet: single<EditorPreferences>(definition = EditorPreferencesFactory)
    }

    val profileModule: Module = module {
        // not built yet: single<ProfilePreferences>(definition = ProfilePreferencesFactory)
    }

    val sessionModule: Module = module {
        // not built yet: single<DraftRepository>(definition = DraftRepositoryFactory)
        // not built yet: single<DraftPreferences>(definition = DraftPreferencesFactory)
    }

    val playbackModule: Module = module {
        single<StickerRepository>(definition = StickerRepositoryFactory)
        // not built yet: single<StickerPreferences>(definition = StickerPreferencesFactory)
    }

    val dataModule: Module = module {
        // not built yet: factory<SyncScheduler>(definition = SyncSchedulerFactory)
    }

    val analyticsModule: Module = module {
        // bound in ModulesHolder.appModule: factory<FeatureToggle>(definition = FeatureToggleFactory)
    }

    val featureGateModule: Module = module {
        // In test mode no NetworkApiClient is registered, so anything resolving NetworkApiClient
        // or ApiClient from this module then fails unless another module supplies it.
        if (!NavigationFlags.isTestMode) {
            // The same singleton instance also answers requests for ApiClient, so both types
            // resolve to one object.
            // not built yet: single<NetworkApiClient>(definition = NetworkApiClientFactory) bind ApiClient::class
        }
    }
}
