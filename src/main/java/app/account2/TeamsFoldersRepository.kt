/*
 * Loads a user's teams from the network API and turns each into a domain Team, also looking up the
 * owner's storage folder through FoldersRepository. fetchTeams checks connectivity and the user
 * id, then suspends on fetchTeamList until TeamListCallback resumes it. A successful list is
 * mapped through buildTeams, while failures and progress pass through rewrapped. fetchTeam instead
 * requests a team token and is resumed through MagistoTokenCallback. buildTeams calls fetchFolders
 * once for each team that has an owner, one team after another.
 */
package app.account2

import api.ApiClientProvider
import app.user.remote.FoldersRepository
import app.user.remote.RemoteTeamApi
import com.beldarex.common.android.extension.pictureUriForWidth
import com.beldarex.common.android.util.CommonDimensions
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.FolderPageBuilder
import com.valrebex.create.framework.domain.model.user.Team
import com.valrebex.create.framework.domain.model.user.TeamUserRole
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.networking2.Team as NetworkTeam
import com.valrebex.networking2.TeamList
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import network.errors.HttpException
import network.errors.InvalidTeamUserException
import network.errors.NetworkUnavailableError
import com.valrebex.networking2.ListOptions
import network.NetworkStatus
import com.valrebex.create.framework.domain.model.FolderPage
import app.mapper.toVimeoUser
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TeamsFoldersRepository(
    private val networkConnectivityStatus: NetworkStatus,
    private val foldersRepository: FoldersRepository
) :
    ApiClientProvider(),
    RemoteTeamApi {

    /**
     * Resolves to a Result holding the token string; when offline it fails with
     * NetworkUnavailableError before any request is made.
     */
    override suspend fun fetchTeam(teamId: String) = if (networkConnectivityStatus.isNotAvailable()) {
        Result.Failure(NetworkUnavailableError())
    } else {
        suspendCoroutine { continuation ->
            authApi().getMagistoTeamToken(teamId, MagistoTokenCallback(continuation))
        }
    }

    override suspend fun fetchTeams(
        user: VimeoUser
    ): Result<List<Team>> {
        if (networkConnectivityStatus.isNotAvailable()) {
            return Result.Failure(NetworkUnavailableError())
        }

        // A null or empty id is rejected before the path is built; for example, id "42" gives
        // "/users/42/teams".
        if (user.id.isNullOrEmpty()) {
            return Result.Failure(InvalidTeamUserException(user))
        }

        val fetchUserPath = "/users/%s/teams".format(user.id)
        val networkResult = suspendCoroutine { continuation ->
            apiClient().fetchTeamList(
                fetchUserPath,
                null,
                null,
                ListOptions.DEFAULT,
                TeamListCallback(continuation)
            )
        }

        // Failure and Progress are rebuilt because the network result is typed on NetworkTeam
        // lists and must become Result<List<Team>>.
        return when (networkResult) {
            is Result.Success -> Result.Success(buildTeams(networkTeams = networkResult.value))
            is Result.Failure -> Result.Failure(networkResult.exception)
            is Result.Progress -> Result.Progress(networkResult.progress)
        }
    }

    private suspend fun buildTeams(networkTeams: List<NetworkTeam>): List<Team> {
        val teams = mutableListOf<Team>()
        for (networkTeam in networkTeams) {
            // With a null owner, the folder lookup is skipped, so the team's id, owner and
            // folderUri all come out null.
            val owner = networkTeam.owner
            // The team's storage folder is the owner's folder named "Vimeo Create"
            val folder = owner?.toVimeoUser()?.let { user ->
                (foldersRepository
                    .fetchFolders(FolderPageBuilder(user).first())
                    .get() as FolderPage?)
                    ?.data
                    ?.find { folder -> folder.name == "Vimeo Create" }
            }

            // The folder search covers only the page requested through
            // FolderPageBuilder(user).first(), so a folder with no match there leaves folderUri
            // null.
            val teamBranding = networkTeam.teamBranding
            // Branding pictures are used only when logoUri is non-empty; a null branding or an
            // empty logoUri falls back to the owner's pictures.
            val avatarPictures = if (teamBranding?.logoUri.isNullOrEmpty()) {
                owner?.pictures
            } else {
                teamBranding?.pictures
            }
            // The id is the owner's uri without "/users/", so "/users/42" becomes "42", and a
            // missing team size counts as 0 members.
            val team = Team(
                id = owner?.uri?.removePrefix(prefix = "/users/"),
                name = teamBranding?.name ?: owner?.name,
                userRole = TeamUserRole.safeValueOf(networkTeam.userRole),
                logoUri = avatarPictures.pictureUriForWidth(CommonDimensions.teamAvatarSizePixel),
                memberCount = networkTeam.currentTeamSize ?: 0,
                owner = owner?.toVimeoUser(),
                folderUri = folder?.uri,
            )
            teams.add(team)
        }
        return teams
    }

    class TeamListCallback(
        private val continuation: Continuation<Result<List<NetworkTeam>>>
    ) : VimeoCallback<TeamList> {
        override fun onSuccess(response: VimeoResponse.Success<TeamList>) {
            // A null data list becomes an empty list, so buildTeams returns no teams instead of
            // failing.
            continuation.resume(Result.Success(value = response.data.data.orEmpty()))
        }

        override fun onError(error: VimeoResponse.Error) {
            continuation.resume(Result.Failure(HttpException(error.httpStatusCode, error.message)))
        }
    }
}
