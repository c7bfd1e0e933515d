package di.modules

import org.koin.dsl.module
import postcapture.PostCaptureVariantProvider
// not built yet: import preview.SliderImpl
import zalvalix.ScriptRepository
import transcript.AbExperimentLifecycle

/**
 * Koin module with the app's factory and singleton bindings.
 */
object AppModules {
    /**
     * The factory binding yields a new object per lookup; single bindings create one instance on
     * first lookup and reuse it afterwards.
     */
    val appModule = module {
        factory<AbExperimentLifecycle>(definition = AbExperimentInitializerFactory.instance)
        // not built yet: single<SliderImpl>(definition = QuadDependencyServiceFactory.instance)
        single<ScriptRepository>(definition = OverlayConfigProviderFactory.instance)
        // PostCaptureExperimentProviderFactory makes the post-capture experiment's PostCaptureExperimentProvider.
        single<PostCaptureVariantProvider>(definition = PostCaptureExperimentProviderFactory.instance)
    }
}
