package app.di5

import api.ServiceApi
import com.valrebex.create.app.AppLifecycleObserver
import app.lifecycle.LifecycleListener
import logexport.ItemsProvider
import app.errortracking.FirebaseErrorEventTracker
import app.logging.FileLogTree
import app.notification.NotificationHelper
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.valrebex.create.event.FirebaseEventSender
import features.BlockUserSplashExperiment
import app.download.ByteSizeFormatter
import app.download.DownloadChooser
import app.videocount.VideoCountEventDelegate
import app.videolist.ScopedViewModel
import app.videolist3.DraftMergingVideoListViewModel
import app.videolist3.FolderVideoListViewModel
import app.videolist3.MyVideosViewModel
import app.data.PreviewDraftStorage
import com.beldarex.common.eventdelegate.SharedFlowEventDelegate
import com.beldarex.common.logout.LogoutAware
import events.DeleteVideoEventDelegate
import mapper.UiVideoMapper
import com.beldarex.domain.repository.PreviewDraftRepository
import repository.PreviewDraftRepositoryImpl
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

val appModule = module(createdAtStart = false) {
    single<LifecycleListener>(definition = LifecycleListenerDefinition)
    // The splash-blocking experiment, which the splash and the main screen wait on; one shared
    // instance, so its A/B request runs once.
    single<BlockUserSplashExperiment>(definition = BlockUserSplashExperimentDefinition)
    single<AppLifecycleObserver>(definition = AppLifecycleObserverDefinition)
    // NotificationHelper is produced by NotificationHelperDefinition, so the binding type and
    // definition name differ.
    single<NotificationHelper>(definition = NotificationHelperDefinition)
    // Created eagerly when the module is loaded
    single<FileLogTree>(createdAtStart = true, definition = FileLogTreeDefinition) bind ItemsProvider::class
    single<ServiceApi>(definition = ServiceApiDefinition)
    // The analytics sender and the error tracker that the event dispatchers and the editor's
    // repositories use (DiModules.analyticsModule names FirebaseEventSenderDefinition; that holder
    // stays out, most of its types stand nowhere).
    single<FirebaseEventSender>(definition = FirebaseEventSenderDefinition)
    single<ErrorEventTracker> { FirebaseErrorEventTracker(get()) }
    // The video count that the page loaders report.
    single<VideoCountEventDelegate>(definition = VideoCountEventDelegateDefinition)
    // The download resolutions sheet: the kept download choice and the size format of its rows.
    single<DownloadChooser>(definition = SharedPrefsDownloadChooserDefinition)
    single<ByteSizeFormatter>(definition = ResourceByteSizeFormatterDefinition)
    // The video list stores that TeamPaginationManager.createStore asks for, built anew for each
    // store (DraftMergingVideoListViewModel's DraftRepository, the guests' drafts, is
    // AppModuleHolder's DraftsPageLoader).
    factory<MyVideosViewModel>(definition = MyVideosViewModelDefinition)
    factory<FolderVideoListViewModel>(definition = FolderVideoListViewModelDefinition)
    factory<DraftMergingVideoListViewModel>(definition = DraftMergingVideoListViewModelDefinition)
    // The vsids of deleted videos (or of drafts whose job failed), which the video list drops.
    // The video list's refresh after a migration or an account upgrade, on the list's scope.
    factory<ScopedViewModel>(definition = ScopedViewModelDefinition)
    // The rows' display values (the list's and the video options sheet's).
    single<UiVideoMapper>(definition = VideoInfoBuilderDefinition.instance)
    single<DeleteVideoEventDelegate> { object : SharedFlowEventDelegate<String>(), DeleteVideoEventDelegate {} }
    // The preview drafts that these stores merge in, kept per team in their JSON file; this binding
    // comes after the editor's creationModule and stands in for its PreviewDraftRepository, which
    // keeps nothing.
    single<PreviewDraftStorage> { app.data.PreviewDraftRepository(get()) }
    single { PreviewDraftRepositoryImpl(get(), get()) } binds arrayOf(PreviewDraftRepository::class, LogoutAware::class)
}
