package di.modules

import org.koin.dsl.module
import preview.DownloadResult
import preview.SliderImpl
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
        factory<AbExperimentLifecycle>(definition = PresenterFactory.instance)
        single<SliderImpl>(definition = WorkerFactory.instance)
        single<ScriptRepository>(definition = ViewModelFactory.instance)
        single<DownloadResult>(definition = ServiceFactory.instance)
    }
}
