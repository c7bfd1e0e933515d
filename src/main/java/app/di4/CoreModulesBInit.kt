package app.di4

import app.user.remote.TalnoLioRepository
import org.koin.core.module.Module
import feedback.analytics.TalnoLioAnalytics
import feedback.rating.FeedbackDataSource
import network.TalnoLioApi
import talnolio.feedback.FeedbackViewModel
import talnolio.feedback.VideoScoreViewModel
import app.di5.RatedVideoPreferencesDefinition
import app.repository.FlagStore
import app.create.ui.presentation.rateus.AppPreferencesHolder
import com.valrebex.create.presentation.dialog.viewmodel.RateUsViewModel
import network.AppRatingApi
import org.koin.android.ext.koin.androidContext
import retrofit2.Retrofit

/**
 * Registra los singletons y las factories del módulo de feedback en el root scope;
 * solo los singletons se guardan como eager si el módulo se crea al inicio.
 */
internal object CoreModulesBInit : Function1<Module, Unit> {
    /**
     * Registers three singletons and three factories in the root scope, all without a qualifier.
     */
    override fun invoke(module: Module): Unit {
        module.single<FeedbackDataSource>(definition = TalnoLioScreenGatewayDefinition)
        module.single<TalnoLioAnalytics>(definition = RatingEventTrackerDefinition)
        // Factory entries are never added to the eager list, so each lookup builds a fresh
        // instance.
        // TalnoLioApi is a factory, so each lookup asks TalnoLioScreenGatewayDefinition's sibling
        // TalnoLioApiDefinition for a new instance rather than reusing one.
        module.factory<TalnoLioApi>(definition = TalnoLioApiDefinition)
        // TalnoLioRepository is a singleton served by TalnoLioRepositoryDefinition. When it is created, it
        // resolves the TalnoLioApi factory once.
        module.single<TalnoLioRepository>(definition = TalnoLioRepositoryDefinition)
        // VideoScoreViewModel is a factory because each instance depends on the id and screen
        // resource passed with the call.
        module.factory<VideoScoreViewModel>(definition = VideoScoreViewModelDefinition)
        module.factory<FeedbackViewModel>(definition = FeedbackViewModelDefinition)
        // What the feedback data source reads (nothing else bound it): the rated-videos flags.
        module.single<FlagStore>(definition = RatedVideoPreferencesDefinition)
        // The rate-us screen: the app's rating goes to the app server; its first-showing flag is kept in the app's preferences.
        module.factory<AppRatingApi> { get<Retrofit>().create(AppRatingApi::class.java) }
        module.factory<RateUsViewModel> { RateUsViewModel(get()) }
        module.factory<AppPreferencesHolder> { AppPreferencesHolder(androidContext()) }
    }
}
