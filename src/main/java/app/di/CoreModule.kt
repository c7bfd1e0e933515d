package app.di

import core.CoreStore
import download.DownloadResult
import media.MediaInteractor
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
    val coreModule: Module = module {
        // Everything resolving CoreStore shares this one instance, so its state is visible to all
        // callers.
        single<CoreStore>(definition = AccountTierChecker)
        single<ZalvalixPreferences>(definition = WrapperDefinition)
        single<ScriptRepository>(definition = ScriptRepositoryDefinition)
        factory<CaptureEventsTracker>(definition = EventTrackerDefinition)
        // A factory, so each resolution gets its own zalvalix state holder; callers that must
        // share one pass it along as a parameter.
        factory<ZalvalixStateHolder>(definition = ProviderDefinition)
        single<DownloadResult>(definition = DownloadResultDefinition)
        single<MediaInteractor>(definition = SliderImpl)
        factory<ZalvalixViewModel>(definition = viewModelDefinition)
    }
}
