package app.di6

import app.camera2.CaptureEventsTracker
import app.di.EventTrackerDefinition
import app.di.ProviderDefinition
import app.di.ScriptRepositoryDefinition
import app.di.WrapperDefinition
import app.di.viewModelDefinition
import com.beldarex.presentation.util.CameraHelper
import zalvalix.ScriptRepository
import zalvalix.ZalvalixPreferences
import zalvalix.ZalvalixStateHolder
import zalvalix.ZalvalixViewModel
import upsell4.CameraDependencies

/**
 * Binds CameraHelper.Configuration as a root singleton, built by the caller's provider.
 */
class CameraConfigModule(
  private val module: CameraDependencies
) : Function1<org.koin.core.module.Module, Unit> {
  override fun invoke(p1: org.koin.core.module.Module) {
    // Queued for eager creation only when the module is created at start.
    p1.single<CameraHelper.Configuration>(definition = module.configuration.definition)
    // The script screen's teleprompter, as app.di.CoreModule binds it (that module is not loaded
    // yet: it waits on ToolRegistry).
    p1.single<ZalvalixPreferences>(definition = WrapperDefinition)
    p1.single<ScriptRepository>(definition = ScriptRepositoryDefinition)
    p1.factory<CaptureEventsTracker>(definition = EventTrackerDefinition)
    p1.factory<ZalvalixStateHolder>(definition = ProviderDefinition)
    p1.factory<ZalvalixViewModel>(definition = viewModelDefinition)
  }
}
