package com.valrebex.create.event.config

import account.login.BlockingUserAccountDelegate
import com.beldarex.common.logout.LogoutAware
import com.beldarex.domain.util.get
import com.valrebex.bigpicturesdk.config.UserInfoProvider
import com.valrebex.bigpicturesdk.utils.globalinfo.Team
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.UserHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.data.team.TeamInteractor
import app.user.remote.UserRepository

/**
 * Implementation of the [UserInfoProvider] class for use in Big Picture tracking.
 * This will provide the following information to the SDK:
 * - a user id
 * - if a user is a guest
 * - a subscription type
 * - if a user is in free trial
 *
 * @param coroutineScope Asynchronously collects relevant user and team info
 * @param accountEventDelegate Will update the relevant user and team info when user logs in
 * @param userInteractor Provides Vimeo user and Magisto user information
 * @param teamInteractor Provides team information for the current user
 */
class BigPictureUserInfoProvider(
    coroutineScope: CoroutineScope,
    accountEventDelegate: BlockingUserAccountDelegate,
    private val userInteractor: UserRepository,
    private val teamInteractor: TeamInteractor
) : UserInfoProvider, LogoutAware {

    private var userHolder: UserHolder? = null
    private var teams: List<Team>? = null

    private var flags: List<String>? = null
    /**
     * A team id that is null or not numeric maps to 0.
     */
    private fun com.valrebex.create.framework.domain.model.user.Team.toBigPictureTeam() = Team(
        id?.toLongOrNull() ?: 0,
        userRole.value
    )

    /**
     * Until the launched load finishes, the fields stay null, so getters return null or false.
     */
    init {
        coroutineScope.launch {
            userHolder = (userInteractor.getUserHolder()).get()
            // Teams come from local data only, with no remote refresh.
            teams = (teamInteractor.fetchTeams(RefreshPolicy.LOCAL)).get()?.map { it.toBigPictureTeam() }
        }

        // Each login event replaces both the user and the team info with the event's values.
        accountEventDelegate.subscribe {
            userHolder = UserHolder(it.vimeoUser, it.magistoUser)

            teams = it.teams?.map { team -> team.toBigPictureTeam() }
        }
    }

    /**
     * Returns user and team info to the unloaded state, so the getters report no user.
     */
    override fun clearOnLogout() {
        userHolder = null
        teams = null
    }

    override fun getCreateGuestUserId(): Long? {
        val magistoUserHolder = userHolder

        // A guest id is returned only for guests, and a non-numeric Magisto id gives null.
        return if (magistoUserHolder?.isGuest == true) {
            userHolder?.magistoUser?.magistoId
                ?.toLongOrNull()
        } else {
            null
        }
    }

    override fun getFlags(): List<String>? = flags

    override fun getSubscriptionType(): String? {
        val vimeoUser = userHolder?.vimeoUser

        // For example, an account type value of "PLUS" is reported as "plus".
        return vimeoUser?.accountType?.value?.lowercase()
    }

    override fun getTeams(): List<Team>? = teams

    override fun getUserId(): Long? {
        val vimeoUser = userHolder?.vimeoUser

        return vimeoUser?.id?.toLongOrNull()
    }

    override fun isGuestForCreate(): Boolean = userHolder?.isGuest == true

    /**
     * True only when gotTrialFromStore is false; a missing user or a null flag gives false.
     */
    override fun isInFreeTrial(): Boolean = userHolder?.magistoUser?.gotTrialFromStore?.not() ?: false

    override fun isStaff(): Boolean = userHolder?.vimeoUser?.isStaff == true
}
