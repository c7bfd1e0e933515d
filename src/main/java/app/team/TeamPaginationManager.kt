/*
 * Keeps one video-list controller current, choosing a guest, team-folder or own-videos list from
 * the current user and selected team, and swaps it when either changes. A reload runs at
 * construction, on first login, on each user repository emission and on team events for non-guest
 * users; each reload runs loadTeams on the main dispatcher under a mutex. Paging calls, effects,
 * launchOn and the draft manager are forwarded to the current store. The scope and draft manager
 * are also remembered so that a newly built store receives them. currentState mirrors whichever
 * store is current.
 */
package app.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.data.team.TeamInteractor
import app.user.remote.VimeoUserRepository
import app.videolist3.DraftProcessManagerAware
import app.videolist2.VideoListController
import app.videolist3.DraftMergingVideoListViewModel
import app.videolist3.FolderVideoListViewModel
import app.videolist3.MyVideosViewModel
import account.login.BlockingUserAccountDelegate
import account.login.TeamEventDelegate
import com.beldarex.common.logout.LogoutAware
import com.beldarex.domain.util.get
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.data.paging.PagingController
import com.beldarex.engagement.data.paging.Paginator.Action
import com.beldarex.engagement.data.paging.Paginator.Effect
import com.beldarex.engagement.data.paging.Paginator.State
import com.beldarex.presentation.service.draft.CreateDraftProcessManager
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.user.Team
import com.valrebex.create.framework.domain.model.user.VimeoUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.parametersOf

class TeamPaginationManager(
    teamEventDelegate: TeamEventDelegate,
    userAccountDelegate: BlockingUserAccountDelegate,
    private val vimeoUserRepository: VimeoUserRepository,
    private val teamInteractor: TeamInteractor
) : DraftProcessManagerAware, PagingController, Paginator.Store<Video>, LogoutAware, KoinComponent {

    /**
     * Null until the first loadTeams finishes, so dispatch and the other forwarding calls do
     * nothing before then.
     */
    private var store: VideoListController? = null

    /**
     * Set by launchOn and kept so that a store built later is launched on the same scope; cancel
     * clears it.
     */
    private var scope: CoroutineScope? = null
    /**
     * Remembered so that each store created in loadTeams gets the same manager.
     */
    var draftProcessManager: CreateDraftProcessManager? = null
        private set

    /**
     * Serialises loadTeams so overlapping reloads replace the store one after another instead of
     * interleaving.
     */
    private val mutex = Mutex()
    /**
     * Fed by one store at a time, because loadTeams removes the old source before adding the new
     * one.
     */
    override val currentState = MediatorLiveData<State>()

    init {
        reload()

        // Only a first login triggers a reload; other login data is ignored.
        userAccountDelegate.subscribe { loginData -> if (loginData.firstLogin) reload() }

        vimeoUserRepository.observe().onEach { reload() }.flowOn(Dispatchers.Main).launchIn(GlobalScope)
        // Team events reload only when a user exists and is not a guest.
        teamEventDelegate.observe()
            .onEach { vimeoUserRepository.get().get()?.takeUnless { it.isGuest }?.let { reload() } }
            .flowOn(Dispatchers.Main).launchIn(GlobalScope)
    }

    /**
     * Returns the launched Job; the LiveData writes in loadTeams happen on the main dispatcher.
     */
    fun reload() = GlobalScope.launch(Dispatchers.Main) {
        loadTeams(this@TeamPaginationManager)
    }

    override fun setCreateDraftProcessManager(manager: CreateDraftProcessManager?) {
        draftProcessManager = manager
        store?.setCreateDraftProcessManager(manager)
    }

    /**
     * The store is cancelled but kept in place, so the next reload still cancels and replaces it.
     */
    override fun cancel() {
        setCreateDraftProcessManager(null)
        scope = null
        store?.cancel()
    }

    /**
     * Reset is dispatched before cancel so it still reaches the store; currentState is forced to
     * Initial.
     */
    override fun clearOnLogout() {
        dispatch(Action.Reset)
        currentState.value = State.Initial
        cancel()
    }

    override fun dispatch(action: Action) {
        store?.dispatch(action)
    }

    /**
     * Read on each access, so it yields the effects of the store current at that moment, or an
     * empty flow before the first load.
     */
    override val effects: Flow<Effect> get() = store?.effects ?: emptyFlow()

    override fun launchOn(scope: CoroutineScope) {
        this.scope = scope
        store?.launchOn(scope)
    }

    companion object {
        /**
         * Swaps in the store for the current user and selected team: the old one is cancelled, the
         * new one gets the draft manager and scope and is restarted, and its state shows through
         * [currentState]. Runs one at a time.
         */
        private suspend fun loadTeams(manager: TeamPaginationManager) = manager.mutex.withLock {
            // Guests and missing users get no team; other users read the locally cached selected
            // team.
            val user = manager.vimeoUserRepository.get().get()
            val team = if (user == null || user.isGuest) null else manager.teamInteractor.getSelectedTeam(RefreshPolicy.LOCAL).get()
            // The old store is cancelled and unhooked from currentState before the new one takes
            // its place.
            manager.store?.let { old ->
                old.cancel()
                manager.currentState.removeSource(old.currentState)
            }
            val newStore = createStore(manager, user, team)
            manager.store = newStore
            newStore.setCreateDraftProcessManager(manager.draftProcessManager)
            manager.currentState.addSource(newStore.currentState) { manager.currentState.value = it }
            // Launched here only if launchOn was already called; otherwise a later launchOn
            // launches it.
            manager.scope?.let { newStore.launchOn(it) }
            // Restart is sent last, after the draft manager, state source and scope are in place.
            newStore.dispatch(Action.Restart)
        }

        /**
         * Guests get DraftMergingVideoListViewModel. Other users whose team has a folderUri and an
         * owner id different from theirs get FolderVideoListViewModel for that folder. Everyone
         * else gets MyVideosViewModel. For example, user 7 in a team owned by 5 with a folderUri
         * gets the folder list. Each is resolved from the manager's Koin scope if it has one, else
         * from the root scope.
         */
        @OptIn(KoinInternalApi::class)
        fun createStore(
            manager: TeamPaginationManager,
            user: VimeoUser?,
            team: Team?
        ): VideoListController = if (user?.isGuest == true) {
            val scopeResolver = (manager as? KoinScopeComponent)?.scope
                ?: manager.getKoin().scopeRegistry.rootScope

            scopeResolver.get<DraftMergingVideoListViewModel>()
        } else {

            // A null team has a null folderUri, so it falls through to MyVideosViewModel.
            if (team?.owner?.id != user?.id && team?.folderUri != null) {
                val scopeResolver = (manager as? KoinScopeComponent)?.scope
                    ?: manager.getKoin().scopeRegistry.rootScope

                scopeResolver.get<FolderVideoListViewModel>(
                    parameters = { parametersOf(team?.folderUri) }
                )
            } else {
                val scopeResolver = (manager as? KoinScopeComponent)?.scope
                    ?: manager.getKoin().scopeRegistry.rootScope

                scopeResolver.get<MyVideosViewModel>()
            }
        }
    }
}
