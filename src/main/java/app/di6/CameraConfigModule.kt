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
    val configurationProvider = module.configuration.definition
    val rootScope = zx.a_2.e
    val configurationDefinition = sx.a_2(rootScope, CameraHelper.Configuration::class, null,
        configurationProvider, sx.c_2.Singleton, emptyList())
    val configurationFactory = androidx.fragment.app.a0_2.n(configurationDefinition, p1,
        ae.e_2.u(configurationDefinition.b, null, rootScope),
        false)
    // Queued for eager creation only when p1.a is set.
    if(p1.a)
    p1.b.add(configurationFactory)
    Pair(p1, configurationFactory)
  }
}
