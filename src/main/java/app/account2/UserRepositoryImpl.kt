/*
 * Combines a Vimeo account and a Magisto account into one UserHolder, read either from local
 * stores or from remote services. Each sign-in path first gets a Vimeo user from AuthRepository,
 * converts its errors with mapUserError, then hands that user to the Vimeo-user overload of
 * loginUser. That overload fetches a token from firebaseRepository, registers or logs in at
 * Magisto, and ends in saveUserHolder. saveUserHolder is the shared last step: it stores both
 * users, works out whether this is a first login and posts a UserAccountLoginData event. Each step
 * forwards a Result and stops at the first Failure or Progress, which it passes on in the same
 * form.
 */
package app.account2

import android.annotation.SuppressLint

import account.login.BlockingUserAccountDelegate
import account.login.UserAccountLoginData
import auth.VimeoTokenProvider
import errors.MissingToken
import logging.AppLogger
import mapper.toTeam
import network.NetworkStatus
import app.user.remote.AppsFlyerRepository
import app.user.remote.AuthRepository
import app.user.remote.DeviceRepository
import app.user.remote.MagistoUserRepository
import app.user.remote.RemoteTeamApi
import app.user.remote.RemoteUserApi
import app.user.remote.RemoteUserApi.RemoteUserException
import app.user.remote.ResponseFetcher
import app.user.remote.UserRepository
import app.user.remote.UserRepository.UserException
import app.user.remote.VimeoUserRepository
import app.team.sync.TeamSyncer
import core.CoRepository

import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.UserHolder
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.Team
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.create.framework.domain.model.user.asVimeoGuest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Repository that handles operations with user/login data
 */
internal class UserRepositoryImpl(
    private val networkStatus: NetworkStatus,
    private val blockingUserAccountEventDelegate: BlockingUserAccountDelegate,
    private val localVimeoRepository: VimeoUserRepository,
    private val remoteVimeoRepository: AuthRepository,
    private val localMagistoRepository: MagistoUserRepository,
    private val remoteMagistoRepository: RemoteUserApi,
    private val vimeoTokenProvider: VimeoTokenProvider,
    private val deviceRepository: DeviceRepository,
    private val remoteTeamRepository: RemoteTeamApi,
    private val localTeamRepository: CoRepository,
    private val teamScopeInitializer: TeamSyncer,
    private val appsFlyerRepository: AppsFlyerRepository,
    private val firebaseRepository: ResponseFetcher
) : UserRepository {

    /**
     * Clears local user storage
     */
    suspend fun clearDatabase() {
        AppLogger.log("cleanDB")
        // Deletes the Vimeo store first and the Magisto store second, with no rollback if either
        // call throws.
        localVimeoRepository.delete()
        localMagistoRepository.delete()
    }

    suspend fun getLocalUserHolder(): Result<UserHolder> {
        // The Magisto store is read first, so if it fails or reports progress, that result is
        // returned and the Vimeo store is never read.
        val magistoUser = when (val localResult = localMagistoRepository.get()) {
            is Result.Success -> localResult.value
            is Result.Failure -> return Result.Failure(localResult.exception)
            is Result.Progress -> return Result.Progress(localResult.progress)
        }
        return when (val localResult = localVimeoRepository.get()) {
            is Result.Success -> Result.Success(UserHolder(localResult.value, magistoUser))
            is Result.Failure -> Result.Failure(localResult.exception)
            is Result.Progress -> Result.Progress(localResult.progress)
        }
    }

    /**
     * Runs on the IO dispatcher. It pairs a freshly fetched Magisto user with whatever Vimeo user
     * is stored locally and with the locally stored teams. A missing Vimeo user is not an error
     * here, because saveUserHolder builds a guest one from the Magisto user.
     */
    private suspend fun fetchRemoteUserHolder(): Result<UserHolder> = withContext(Dispatchers.IO) {
        // Passing RefreshPolicy.REMOTE means Magisto errors arrive already converted by
        // mapRefreshError.
        when (val magistoResult = getMagistoUser(RefreshPolicy.REMOTE)) {
            is Result.Success -> saveUserHolder(
                magistoResult.value,
                localVimeoRepository.get().get(),
                getTeams()
            )
            is Result.Failure -> Result.Failure(magistoResult.exception)
            is Result.Progress -> Result.Progress(magistoResult.progress)
        }
    }

    /**
     * Signs the user up at Magisto when [isGuest] is set, otherwise logs in with the stored credentials
     */
    suspend fun loginUser(
        vimeoUser: VimeoUser?,
        isGuest: Boolean,
        email: String,
        password: String? = null,
        keepSignedIn: Boolean = true
    ): Result<UserHolder> {
        // Checks for the Vimeo access token before anything else, so a missing token returns
        // ServerAuthError without fetching the push token.
        val token = vimeoTokenProvider.getAccessToken()
            ?: return Result.Failure(UserException.ServerAuthError())
        val loginResult: Result<MagistoUser> = when (val tokenResult = fetchToken()) {
            is Result.Success -> {
                val firebaseToken = tokenResult.value
                // The guest path passes email, password and keepSignedIn to register. The other
                // path sends only the AppsFlyer id (empty when absent), the fetched token and the
                // access token. Callers that omit password send null to register.
                val result = if (isGuest) {
                    remoteMagistoRepository.register(
                        firebaseToken,
                        token,
                        email,
                        password,
                        keepSignedIn
                    )
                } else {
                    remoteMagistoRepository.loginWithCredentials(
                        appsFlyerRepository.getAppsFlyerId().orEmpty(),
                        firebaseToken,
                        token
                    )
                }
                // Only remote Magisto failures go through mapRefreshError. A failed token fetch
                // already carries NotFound from fetchToken.
                mapRefreshError(result)
            }
            is Result.Failure -> Result.Failure(tokenResult.exception)
            is Result.Progress -> Result.Progress(tokenResult.progress)
        }
        val magistoUser = when (loginResult) {
            is Result.Success -> loginResult.value
            is Result.Failure -> return Result.Failure(loginResult.exception)
            is Result.Progress -> return Result.Progress(loginResult.progress)
        }

        // Teams are synced only when a Vimeo user was supplied; otherwise null is passed and the
        // saved event carries no teams.
        val teams = if (vimeoUser != null) teamScopeInitializer.syncTeams(vimeoUser).get() else null
        return saveUserHolder(magistoUser, vimeoUser, teams)
    }

    /**
     * Every path that stores a user ends here, so the order of steps below holds for logins,
     * refreshes and team switches alike.
     */
    suspend fun saveUserHolder(
        magistoUser: MagistoUser,
        vimeoUser: VimeoUser?,
        teams: List<Team>?
    ): Result<UserHolder> = try {
        // Any exception thrown while saving or posting is caught at the end and returned as
        // Result.Failure, so callers see no exceptions from this method.
        localMagistoRepository.save(magistoUser)
        // Without a Vimeo user a guest one is made from the Magisto user
        val finalizedVimeoUser = vimeoUser ?: magistoUser.asVimeoGuest()
        // First login when nothing is stored yet or the guest state changed
        val firstLogin = localVimeoRepository.get().get()
            ?.run { isGuest != magistoUser.isGuest } != false
        localVimeoRepository.save(finalizedVimeoUser)
        // The event is posted only after both stores hold the new users, so anything reacting to
        // it can read them back locally.
        blockingUserAccountEventDelegate.post(UserAccountLoginData(firstLogin, finalizedVimeoUser, magistoUser, teams))
        Result.Success(UserHolder(finalizedVimeoUser, magistoUser))
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /**
     * Every failure from firebaseRepository is replaced by UserException.NotFound, and its
     * original exception is dropped. Success and Progress are returned as they are.
     */
    suspend fun fetchToken(): Result<String> {
        @Suppress("UNCHECKED_CAST")
        val response = firebaseRepository.fetch() as Result<String>
        return if (response is Result.Failure) {
            Result.Failure(UserException.NotFound)
        } else {
            response
        }
    }

    /**
     * Converts a Magisto RemoteUserException into a UserException through a fixed table. Any
     * exception not listed becomes a ServerAuthError with no cause, and non-failures pass through
     * unchanged.
     */
    fun <T> mapRefreshError(result: Result<T>): Result<T> {
        if (result is Result.Failure) {
            return Result.Failure(
                when (result.exception) {
                    is RemoteUserException.ConnectionFailed -> {
                        UserException.NetworkError
                    }
                    is RemoteUserException.Forbidden -> {
                        UserException.UnknownError
                    }
                    is RemoteUserException.Unavailable -> {
                        UserException.Unauthorized
                    }
                    is RemoteUserException.RateLimited -> {
                        UserException.Timeout
                    }
                    else -> UserException.ServerAuthError()
                }
            )
        } else {
            return result
        }
    }

    /**
     * Converts Vimeo AuthRepository errors. The NetworkError branch must stay above the general
     * ScreenEvent branch, because when matches top-down; swapped, network errors would be wrapped
     * as ServerAuthError instead of becoming NetworkError.
     */
    fun <T> mapUserError(result: Result<T>): Result<T> {
        if (result is Result.Failure) {
            return Result.Failure(
                when (val exception = result.exception) {
                    is AuthRepository.ScreenEvent.NetworkError -> {
                        UserException.NetworkError
                    }
                    is AuthRepository.ScreenEvent -> {
                        // Keeps the original ScreenEvent as the argument to ServerAuthError; any
                        // other exception gets one with no argument.
                        UserException.ServerAuthError(exception)
                    }
                    else -> UserException.ServerAuthError()
                }
            )
        } else {
            return result
        }
    }

    /**
     * LOCAL reads only the stores and makes no network call. REMOTE refreshes the Magisto user and
     * saves the result.
     */
    override suspend fun getUserHolder(policy: RefreshPolicy): Result<UserHolder> = when (policy) {
        RefreshPolicy.LOCAL -> getLocalUserHolder()
        RefreshPolicy.REMOTE -> fetchRemoteUserHolder()
    }

    override suspend fun signUpUser(
        email: String,
        password: String,
        name: String,
        isGuest: Boolean,
        keepSignedIn: Boolean
    ): Result<UserHolder> = withContext(Dispatchers.IO) {
        // Only a successful Vimeo sign-up continues to the Magisto step, which gets the new Vimeo
        // user together with the same email, password and keepSignedIn.
        when (val userResult = mapUserError(remoteVimeoRepository.signUp(email, password, name, keepSignedIn))) {
            is Result.Success -> loginUser(userResult.value, isGuest, email, password, keepSignedIn)
            is Result.Failure -> Result.Failure(userResult.exception)
            is Result.Progress -> Result.Progress(userResult.progress)
        }
    }

    @SuppressLint("HardwareIds")
    override suspend fun loginUser(email: String, password: String, isGuest: Boolean): Result<UserHolder> =
        withContext(Dispatchers.IO) {
            // Same chain as signUpUser but using the Vimeo login, with keepSignedIn left at its
            // default of true.
            when (val userResult = mapUserError(remoteVimeoRepository.logIn(email, password))) {
                is Result.Success -> loginUser(userResult.value, isGuest, email, password)
                is Result.Failure -> Result.Failure(userResult.exception)
                is Result.Progress -> Result.Progress(userResult.progress)
            }
        }

    override suspend fun getUserById(id: Long): Result<UserHolder> = withContext(Dispatchers.IO) {
        // Logs in at Magisto by numeric user id, not by Vimeo token, and maps errors with
        // mapRefreshError.
        val user: Result<MagistoUser> = when (val token = fetchToken()) {
            is Result.Success -> mapRefreshError(
                remoteMagistoRepository.loginWithUserId(
                    appsFlyerRepository.getAppsFlyerId().orEmpty(),
                    token.value,
                    id
                )
            )
            is Result.Failure -> Result.Failure(token.exception)
            is Result.Progress -> Result.Progress(token.progress)
        }
        when (user) {
            is Result.Success -> saveUserHolder(user.value, null, null)
            is Result.Failure -> Result.Failure(user.exception)
            is Result.Progress -> Result.Progress(user.progress)
        }
    }

    override suspend fun getVimeoUser2(policy: RefreshPolicy): Result<VimeoUser> = when (policy) {
        RefreshPolicy.LOCAL -> localVimeoRepository.get()
        RefreshPolicy.REMOTE -> getRemoteVimeoUser()
    }

    override suspend fun refreshUser(
        email: String,
        isGuest: Boolean,
        keepSignedIn: Boolean
    ): Result<UserHolder> = withContext(Dispatchers.IO) {
        // Re-reads the Vimeo user remotely and runs the Magisto step with no password.
        when (val userResult = mapUserError(remoteVimeoRepository.get())) {
            is Result.Success -> loginUser(userResult.value, isGuest, email, keepSignedIn = keepSignedIn)
            is Result.Failure -> Result.Failure(userResult.exception)
            is Result.Progress -> Result.Progress(userResult.progress)
        }
    }

    override suspend fun updateUser(
        email: String,
        googleToken: String,
        isGuest: Boolean,
        keepSignedIn: Boolean
    ): Result<UserHolder> = withContext(Dispatchers.IO) {
        AppLogger.log("logInWithGoogle: email = [$email]")
        // The Vimeo user comes from a Google token login; the rest of the chain matches
        // refreshUser.
        val result = remoteVimeoRepository.logInWithGoogle(email, googleToken, keepSignedIn)
        when (val userResult = mapUserError(result)) {
            is Result.Success -> loginUser(userResult.value, isGuest, email, keepSignedIn = keepSignedIn)
            is Result.Failure -> Result.Failure(userResult.exception)
            is Result.Progress -> Result.Progress(userResult.progress)
        }
    }

    @SuppressLint("HardwareIds")
    override suspend fun createUser(
        email: String,
        facebookToken: String,
        isGuest: Boolean,
        keepSignedIn: Boolean
    ): Result<UserHolder> = withContext(Dispatchers.IO) {
        AppLogger.log("logInWithFacebook: email = [$email]")
        // The Vimeo user comes from a Facebook token login; the rest of the chain matches
        // refreshUser.
        val result = remoteVimeoRepository.logInWithFacebook(email, facebookToken, keepSignedIn)
        when (val userResult = mapUserError(result)) {
            is Result.Success -> loginUser(userResult.value, isGuest, email, keepSignedIn = keepSignedIn)
            is Result.Failure -> Result.Failure(userResult.exception)
            is Result.Progress -> Result.Progress(userResult.progress)
        }
    }

    override suspend fun getCurrentUser(): Result<UserHolder> {
        // A missing access token gives MissingToken here, whereas the loginUser overload returns
        // ServerAuthError for the same case.
        val token = vimeoTokenProvider.getAccessToken()
            ?: return Result.Failure(MissingToken)
        // The result of loginWithCredentials is not passed through mapRefreshError here, so any
        // Magisto exception reaches the caller as it was raised.
        val magistoResult: Result<MagistoUser> = when (val tokenResult = fetchToken()) {
            is Result.Success -> remoteMagistoRepository.loginWithCredentials(
                appsFlyerRepository.getAppsFlyerId().orEmpty(),
                tokenResult.value,
                token
            )
            is Result.Failure -> Result.Failure(tokenResult.exception)
            is Result.Progress -> Result.Progress(tokenResult.progress)
        }
        val magistoUser = when (magistoResult) {
            is Result.Success -> magistoResult.value
            is Result.Failure -> return Result.Failure(magistoResult.exception)
            is Result.Progress -> return Result.Progress(magistoResult.progress)
        }
        // Keeps the stored Vimeo user and the stored teams and replaces only the Magisto user. If
        // no Vimeo user is stored, saveUserHolder builds a guest one.
        val vimeoUser = localVimeoRepository.get().get()
        val teams = getTeams()
        return saveUserHolder(magistoUser, vimeoUser, teams)
    }

    override suspend fun getMagistoUser(policy: RefreshPolicy): Result<MagistoUser> = when (policy) {
        RefreshPolicy.LOCAL -> localMagistoRepository.get()
        // Only the remote branch converts errors; local read failures are returned unchanged.
        RefreshPolicy.REMOTE -> mapRefreshError(remoteMagistoRepository.get())
    }

    override suspend fun updateGuestStatus(clearData: Boolean) = withContext(Dispatchers.IO) {
        // With clearData false, nothing happens and nothing is stored.
        if (clearData) clearDatabase()
    }

    suspend fun getRemoteVimeoUser(): Result<VimeoUser> {
        // Without an access token, the Vimeo user comes from the full Magisto refresh, which also
        // saves both users. With a token, the Vimeo service is asked directly and nothing is
        // saved.
        return if (vimeoTokenProvider.getAccessToken() == null) {
            when (val userResult = fetchRemoteUserHolder()) {
                is Result.Success -> Result.Success(userResult.value.vimeoUser)
                is Result.Failure -> Result.Failure(userResult.exception)
                is Result.Progress -> Result.Progress(userResult.progress)
            }
        } else {
            mapUserError(remoteVimeoRepository.get())
        }
    }

    /**
     * combine emits only after both store flows have emitted at least once. After that it emits on
     * every change to either flow, pairing the latest Vimeo user with the latest Magisto user.
     */
    override fun observe(): Flow<UserHolder> = combine(
        localVimeoRepository.observe(),
        localMagistoRepository.observe()
    ) { vimeoUser, magistoUser ->
        UserHolder(vimeoUser, magistoUser)
    }

    suspend fun getTeams(): List<Team>? {
        // Converts each stored team with toTeam. The result is null when the stored lookup yields
        // no value through get.
        return localTeamRepository.get().get()?.map { it.toTeam() }
    }

    override suspend fun selectTeam(team: Team): Result<UserHolder> {
        val teamId = team.id
        // A team with no id sends a null slug to authenticate; otherwise the slug is fetched
        // remotely first.
        val newTeamSlug = if (teamId != null) {
            remoteTeamRepository.fetchTeam(teamId).get()
        } else {
            null
        }
        // The team fetch above runs before this token check, so it happens even when this call
        // then returns MissingToken.
        val token = vimeoTokenProvider.getAccessToken()
            ?: return Result.Failure(MissingToken)
        val magistoResult: Result<MagistoUser> = when (val tokenResult = fetchToken()) {
            is Result.Success -> remoteMagistoRepository.authenticate(
                appsFlyerRepository.getAppsFlyerId().orEmpty(),
                tokenResult.value,
                token,
                newTeamSlug
            )
            is Result.Failure -> Result.Failure(tokenResult.exception)
            is Result.Progress -> Result.Progress(tokenResult.progress)
        }
        val magistoUser = when (magistoResult) {
            is Result.Success -> magistoResult.value
            is Result.Failure -> return Result.Failure(magistoResult.exception)
            is Result.Progress -> return Result.Progress(magistoResult.progress)
        }
        val vimeoUser = localVimeoRepository.get().get()
        val teams = getTeams()
        // As in getCurrentUser, only the Magisto user changes; the stored Vimeo user and the local
        // teams are saved again alongside it.
        return saveUserHolder(magistoUser, vimeoUser = vimeoUser, teams = teams)
    }
}
