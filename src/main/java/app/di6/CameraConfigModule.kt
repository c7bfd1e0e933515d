package app.di6

import com.beldarex.presentation.util.CameraHelper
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
  }
}
