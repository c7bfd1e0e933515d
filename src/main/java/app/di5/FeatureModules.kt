package app.di5

import account2.ConnectedAppCache
import app.download.DownloadFileLookup
import app.publish2.PublishNavigator
import com.beldarex.common.logout.LogoutAware
import com.beldarex.domain.repository.DuplicatedTemplatesRepository
import com.beldarex.presentation.di.module.DuplicatedTemplatesRepositoryDefinition
import com.valrebex.create.presentation.pts.facebook.FacebookDistributionViewModel
import com.valrebex.create.presentation.pts.facebook.FacebookPublishViewModel
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.create.presentation.pts.main.interactor.PtsPublishInteractor
import com.valrebex.create.presentation.pts.main.interactor.PtsStatusInteractor
import com.valrebex.create.presentation.pts.main.interactor.PtsStatusInteractorImpl
import com.valrebex.create.presentation.pts.main.viewmodel.PtsViewModel
import com.valrebex.create.presentation.pts.confirm.PtsConfirmViewModel
import com.valrebex.create.presentation.pts.confirm.thumbnail.VideoThumbnailLoaderFactory
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import androidx.navigation.NavController
import org.koin.core.parameter.parametersOf
import com.valrebex.create.presentation.pts.util.PtsAnalyticsHelper
import events.VideoEventDelegate
import uq.PinterestShareFeatureManager
import com.valrebex.create.presentation.pts.main.viewmodel.DownloadAndShareViewModel
import com.valrebex.create.presentation.pts.util.PtsPublishHelper
import com.valrebex.create.presentation.pts.utils.PublishDataFactory
import com.valrebex.create.presentation.pts.utils.error.PtsErrorHelper
import com.valrebex.create.presentation.pts.youtube.YouTubePublishViewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import video.pts.insights.InsightsFormatter
import video.pts.insights.InsightsViewModel

/**
 * The publish-to-social holder that KoinStartup loads (its module stood in AppModules5 as its
 * publishModule; FeatureModules.publishOrchestratorModule is the name KoinStartup first gave it).
 */
object FeatureModules {

    /**
     * This module holds seven Singletons: ConnectedAppCache, BrireNoInteractor,
     * PtsErrorHelper, PtsPublishInteractor, DownloadFileLookup, PublishDataFactory and
     * InsightsFormatter. It also holds four Factories: DownloadAndShareViewModel,
     * PtsPublishHelper, InsightsViewModel and PublishNavigator. The kinds are interleaved, so the
     * eager order is the written order with the Factories skipped.
     */
    val publishOrchestratorModule = module(moduleDeclaration = {
        single<ConnectedAppCache>(definition = ConnectedAppCacheDefinition)
        single<BrireNoInteractor>(definition = BrireNoDefinition) bind LogoutAware::class
        // BrireNoInteractor is also bound to LogoutAware. TeamPaginationManager,
        // ConnectedAppRepository, LicenseRepository and DraftMediaErrorHandler in AppModules5.sessionModule
        // carry the same binding, so five definitions share that type.
        single<PtsErrorHelper>(definition = PtsErrorHelperDefinition)
        single<PtsPublishInteractor>(definition = PtsPublishInteractorDefinition)
        single<DownloadFileLookup>(definition = DownloadFileLookupDefinition)
        single<PublishDataFactory>(definition = PublishDataFactoryDefinition.instance)
        // DownloadAndShareViewModel and PtsPublishHelper are Factories placed between singletons.
        // They are skipped by the eager list, so moving them does not change eagerInstances.
        factory<DownloadAndShareViewModel>(definition = DownloadAndShareViewModelDefinition.instance)
        factory<PtsPublishHelper>(definition = PtsPublishHelperDefinition.instance)
        // InsightsFormatter is a Singleton while the InsightsViewModel below is a Factory.
        // Changing either kind changes whether lookups share one instance and whether
        // createdAtStart affects it.
        single<InsightsFormatter>(definition = InsightsFormatterDefinition)
        factory<InsightsViewModel>(definition = InsightsViewModelDefinition)
        factory<PublishNavigator>(definition = PublishNavigatorDefinition)
        // The share screen (PtsFragment) and the publish helper's analytics, the videos changed by
        // publishing, and the share screen's destinations and view model (the video is its
        // parameter). (PtsAnalyticsHelper and VideoEventDelegate stand in DiModules too.)
        single<PtsAnalyticsHelper>(definition = PtsAnalyticsDefinition)
        // The analytics read the template a video was made from; no other module registers it.
        single<DuplicatedTemplatesRepository>(definition = DuplicatedTemplatesRepositoryDefinition)
        single<VideoEventDelegate>(definition = VideoEventDelegateDefinition)
        single<PtsStatusInteractor> {
            PtsStatusInteractorImpl(get(), get(), get(), get(), PinterestShareFeatureManager(get()))
        }
        factory<PtsViewModel> { params ->
            PtsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), params.get())
        }
        // The confirmation screen (PtsConfirmFragment) hands its nav controller, origin and video;
        // the publish helper is made for that origin and video.
        factory<PtsConfirmViewModel> { (_: NavController, origin: AnalyticsOrigin, video: Video) ->
            PtsConfirmViewModel(video, get { parametersOf(origin, video) }, get())
        }
        single { VideoThumbnailLoaderFactory() }
    }, createdAtStart = false)

    /**
     * This module holds a single Factory, so it never adds anything to eagerInstances. (It stood in
     * AppModules5 as its youTubeModule.)
     */
    val youTubeModule = module(moduleDeclaration = {
        factory<YouTubePublishViewModel>(definition = YouTubePublishViewModelDefinition)
    }, createdAtStart = false)

    /**
     * Both definitions here are Factories, so this module never adds anything to eagerInstances.
     * (It stood in AppModules5 as its facebookModule.)
     */
    val facebookModule = module(moduleDeclaration = {
        factory<FacebookPublishViewModel>(definition = FacebookPublishViewModelDefinition)
        factory<FacebookDistributionViewModel>(definition = FacebookDistributionViewModelDefinition)
    }, createdAtStart = false)
}
