package app.di6

import app.data.team.VideoRepository
import app.video.mapper.DraftMapper
import app.video.mapper.UserService
import app.videostatus.VideoStatusMapper
import android.media.MediaPlayer
import app.workers.WorkerManager
import upsell4.VideoStatusDependencies
import app.state.UploadMediaViewModel

/**
 * Registers core bindings in the root scope; singletons are created at start only when the module
 * is created at start.
 */
class VideoStatusModule(
  private val module: VideoStatusDependencies
) : Function1<org.koin.core.module.Module, Unit> {
  override fun invoke(p1: org.koin.core.module.Module) {
    // The type argument is the key type that callers look up, which may differ from what the
    // definition object builds.
    p1.single<VideoRepository>(definition = DraftsRepositoryDefinition)
    p1.single<UserService>(definition = RemoteDataSourceDefinition)
    p1.single<DraftMapper>(definition = ApiDataSourceDefinition)
    p1.single<WorkerManager>(definition = WorkerManagerDefinition)
    // Factory kind gives each request its own MediaPlayer, so instances are never shared.
    p1.factory<MediaPlayer>(definition = CookieMediaPlayerDefinition)
    // The provider comes from the injected dependencies, so the caller decides how
    // VideoStatusMapper is built.
    p1.single<VideoStatusMapper>(definition = module.videoStatusManager.definition)
    // The view model is a Factory binding, so each request gets a fresh instance.
    p1.factory<UploadMediaViewModel>(definition = UploadMediaViewModelDefinition)
  }
}
