package app.di6

import app.data.team.VideoRepository
import app.video.mapper.DraftMapper
import app.video.mapper.UserService
import app.videostatus.VideoStatusMapper
import android.media.MediaPlayer
import app.workers.WorkerManager
import upsell4.VideoStatusDependencies
import app.state.CreationViewModel2

/**
 * Registers core bindings in the root scope; singletons are queued for eager creation only when
 * p1.a is set.
 */
class CoreModule(
  private val module: VideoStatusDependencies
) : Function1<org.koin.core.module.Module, Unit> {
  override fun invoke(p1: org.koin.core.module.Module) {
    // p1.b collects the factories created at start, and p1.a says whether that applies.
    val eagerInstances = p1.b
    val createdAtStart = p1.a
    val rootScope = zx.a_2.e
    // The second argument is the key type that callers look up, which may differ from what the
    // definition object builds.
    val repositoryDefinition = sx.a_2(rootScope,VideoRepository::class, null, DraftsRepositoryDefinition,
        sx.c_2.Singleton, emptyList())
    val repositoryFactory = androidx.fragment.app.a0_2.n(repositoryDefinition, p1,
        ae.e_2.u(repositoryDefinition.b, null, rootScope),
        false)
    // Only singletons are added here; Factory bindings make a new instance per request and are
    // never eager.
    if(createdAtStart)
    eagerInstances.add(repositoryFactory)
    // The Pair is built and dropped, so only the registration calls before it take effect.
    Pair(p1, repositoryFactory)
    val userServiceDefinition = sx.a_2(rootScope,UserService::class, null,
        RemoteDataSourceDefinition, sx.c_2.Singleton, emptyList())
    val userServiceFactory = androidx.fragment.app.a0_2.n(userServiceDefinition, p1,
        ae.e_2.u(userServiceDefinition.b, null, rootScope),
        false)
    if(createdAtStart)
    eagerInstances.add(userServiceFactory)
    Pair(p1, userServiceFactory)
    val draftMapperDefinition = sx.a_2(rootScope,DraftMapper::class, null,
        ApiDataSourceDefinition, sx.c_2.Singleton, emptyList())
    val draftMapperFactory = androidx.fragment.app.a0_2.n(draftMapperDefinition, p1,
        ae.e_2.u(draftMapperDefinition.b, null, rootScope),
        false)
    if(createdAtStart)
    eagerInstances.add(draftMapperFactory)
    Pair(p1, draftMapperFactory)
    val workerManagerDefinition = sx.a_2(rootScope,WorkerManager::class, null, EmptyDefinition,
        sx.c_2.Singleton, emptyList())
    val workerManagerFactory = androidx.fragment.app.a0_2.n(workerManagerDefinition, p1,
        ae.e_2.u(workerManagerDefinition.b, null, rootScope),
        false)
    if(createdAtStart)
    eagerInstances.add(workerManagerFactory)
    Pair(p1, workerManagerFactory)
    // Factory kind gives each request its own MediaPlayer, so instances are never shared.
    val mediaPlayerDefinition = sx.a_2(rootScope,MediaPlayer::class, null, ReviewDefinition,
        sx.c_2.Factory, emptyList())
    // Factory bindings go through b0.u1_2.d rather than the singleton path and skip the eager
    // list.
    val mediaPlayerFactory = b0.u1_2.d(mediaPlayerDefinition, p1,
        ae.e_2.u(mediaPlayerDefinition.b, null, rootScope),
        false)
    Pair(p1, mediaPlayerFactory)
    // The provider comes from the injected dependencies, so the caller decides how
    // VideoStatusMapper is built.
    val statusMapperProvider = module.videoStatusManager.definition
    val statusMapperDefinition = sx.a_2(rootScope,   VideoStatusMapper::class, null
        , statusMapperProvider
        , sx.c_2.Singleton, emptyList())
    val statusMapperFactory = androidx.fragment.app.a0_2.n(statusMapperDefinition, p1,
        ae.e_2.u(statusMapperDefinition.b, null, rootScope),
        false)
    if(createdAtStart)
    eagerInstances.add(statusMapperFactory)
    Pair(p1, statusMapperFactory)
    // The view model is a Factory binding, so each request gets a fresh instance.
    val viewModelDefinition = sx.a_2(rootScope,CreationViewModel2::class, null,
        CreationViewModelDefinition, sx.c_2.Factory, emptyList())
    val viewModelFactory = b0.u1_2.d(viewModelDefinition, p1,
        ae.e_2.u(viewModelDefinition.b, null, rootScope),
        false)
    Pair(p1, viewModelFactory)
  }
}
