package app.di

// not built yet: import core.CoreStore
// not built yet: import download.DownloadResult
import media.MediaInteractor
import app.dialogs.ImportViewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import app.camera2.CaptureEventsTracker
import zalvalix.ScriptRepository
import zalvalix.ZalvalixPreferences
import zalvalix.ZalvalixStateHolder
import zalvalix.ZalvalixViewModel

/**
 * Each registration binds an interface to a definition object; a single is shared for the whole
 * Koin container, while a factory builds a new instance on every resolution.
 */
object CoreModule {
    @JvmField
    val coreModule: Module = module {
        // Everything resolving CoreStore shares this one instance, so its state is visible to all
        // callers.
        // not built yet: single<CoreStore>(definition = AccountTierChecker)
        single<ZalvalixPreferences>(definition = ZalvalixPreferencesDefinition)
        single<ScriptRepository>(definition = di.modules.OverlayConfigProviderFactory.instance)
        factory<CaptureEventsTracker>(definition = CaptureEventsTrackerDefinition)
        // A factory, so each resolution gets its own zalvalix state holder; callers that must
        // share one pass it along as a parameter.
        factory<ZalvalixStateHolder>(definition = ZalvalixStateHolderDefinition)
        // not built yet: single<DownloadResult>(definition = DownloadResultDefinition)
        // bound in the line below: single<MediaInteractor>(definition = SliderImpl)
        single<MediaInteractor> { MediaInteractor(get()) }
        // The import of clips from the device (LocalAssetsPreviewFragment); FeatureModule names it
        // too, but KoinStartup does not load FeatureModule yet.
        factory<ImportViewModel>(definition = ImportViewModelDefinition)
        factory<ZalvalixViewModel>(definition = ZalvalixViewModelDefinition)
    }
}
