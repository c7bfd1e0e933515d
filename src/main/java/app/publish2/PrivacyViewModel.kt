/*
 * Builds the privacy options offered for a video, gives each a lock state and an account-tier
 * label, and publishes the result through LiveData backed by a SavedStateHandle. Construction
 * starts an unforced load and subscribes, in the given scope, to upsell events, doing a forced
 * reload after each UpsellResult.Success. refreshPrivacies launches loadPrivacyStates, which reads
 * the user holder and maps the fixed option list. It writes to the saved-state key that
 * privaciesState observes. An unforced refresh leaves any value already saved under that key in
 * place.
 */
package app.publish2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.user.remote.UserRepository
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.Privacy
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.orUnknown
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull
import permission.UserPermission
import permission.UserPermissionsController
import app.upsell4.UpsellManager
import app.upsell4.UpsellResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import privacy.LockState
import privacy.UiPrivacy
import privacy.UiPrivacyItem
import privacy.VideoPrivacy
import privacy.toPrivacyResources

internal class PrivacyViewModel(
    video: Video,
    private val savedStateHandle: SavedStateHandle,
    private val userInteractor: UserRepository,
    upsellManager: UpsellManager,
    private val userPermissionsController: UserPermissionsController,
    private val scope: CoroutineScope
) {

    /**
     * Backed by the KEY_PRIVACIES saved-state entry, so the write in refreshPrivacies reaches
     * observers and the value is kept across process restore.
     */
    val privaciesState: MutableLiveData<UiPrivacy> = savedStateHandle.getLiveData(KEY_PRIVACIES)

    init {
        // Unforced, so a state already restored into savedStateHandle is not replaced on
        // recreation.
        refreshPrivacies(video, false)

        // Reload the privacy states after a successful upsell
        upsellManager
            .getEvents()
            .onEach { upsellEvent ->
                if (upsellEvent is UpsellResult.Success) {
                    refreshPrivacies(video, true)
                }
            }
            .launchIn(scope)
    }

    suspend fun loadPrivacyStates(video: Video): UiPrivacy? {
        // If the holder resolves to null, nothing is built and refreshPrivacies publishes nothing.
        val (user, magistoUser) = userInteractor.getUserHolder().get() ?: return null

        // Items follow the order of privacyOptions, and options whose resources come back null are
        // dropped by mapNotNull.
        val privacyItems = privacyOptions.mapNotNull { privacy ->
            when (privacy.toPrivacyResources()) {
                // Only the tier of PrivacyLocked is checked here, because the login and license
                // flags keep their true defaults; the item has no label.
                VideoPrivacy.NOBODY -> {
                    UiPrivacyItem(
                        privacy = privacy,
                        privacyResources = VideoPrivacy.NOBODY,
                        state = resolveLockReason(permission = UserPermission.PrivacyLocked, user = magistoUser),
                        label = null
                    )
                }
                // Checks tier, login and music license through resolveLockReason, but not private
                // mode, unlike UNLISTED and ANYBODY. Its label is the tier chosen by maxType from
                // PLUS and the movie's minimum tier.
                VideoPrivacy.DISABLE -> {
                    UiPrivacyItem(
                        privacy = privacy,
                        privacyResources = VideoPrivacy.DISABLE,
                        state = resolveLockReason(
                            isLoggedIn = !user.isGuest,
                            isMusicLicensed = video.editSession.isMusicLicensed,
                            permission = UserPermission.PrivacyDisable(video),
                            user = magistoUser
                        ),
                        label = VimeoAccountType.maxType(
                            VimeoAccountType.PLUS,
                            video.editSession.minTierForMovie.accountType
                        ).orUnknown().value.toLabelOrNull()
                    )
                }
                VideoPrivacy.UNLISTED -> {
                    // The package must reach the tier chosen by maxType from PLUS and the movie's
                    // minimum tier, the same tier used for the label below.
                    val isPrivacePermissionsAllowed = magistoUser.activePackage.isWeightEnoughFor(
                        VimeoAccountType.maxType(
                            VimeoAccountType.PLUS,
                            video.editSession.minTierForMovie.accountType
                        ).orUnknown()
                    )

                    UiPrivacyItem(
                        privacy = privacy,
                        privacyResources = VideoPrivacy.UNLISTED,
                        state = when {
                            // The first failing check wins: a guest whose package is too low sees
                            // SHOULD_SHOW_PURCHASE rather than SHOULD_SHOW_LOGIN, and private mode
                            // locks only when tier, login and license all pass.
                            !isPrivacePermissionsAllowed -> LockState.SHOULD_SHOW_PURCHASE
                            user.isGuest -> LockState.SHOULD_SHOW_LOGIN
                            !video.editSession.isMusicLicensed -> LockState.LOCKED_BY_LICENSE
                            user.isPrivateModeEnabled -> LockState.LOCKED_BY_PRIVATE_MODE
                            else -> LockState.REGULAR
                        },
                        label = VimeoAccountType.maxType(
                            VimeoAccountType.PLUS,
                            video.editSession.minTierForMovie.accountType
                        ).orUnknown().value.toLabelOrNull()
                    )
                }
                VideoPrivacy.ANYBODY -> {
                    // Unlike UNLISTED, there is no PLUS floor here; only the movie's own minimum
                    // tier is needed, and it also gives the label.
                    val requiredAccountType = video.editSession.minTierForMovie.accountType
                    val isPrivacePermissionsAllowed =
                        magistoUser.activePackage.isWeightEnoughFor(requiredAccountType.orUnknown())

                    UiPrivacyItem(
                        privacy = privacy,
                        privacyResources = VideoPrivacy.ANYBODY,
                        state = when {
                            // Same precedence as UNLISTED: purchase, then login, then license,
                            // then private mode.
                            !isPrivacePermissionsAllowed -> LockState.SHOULD_SHOW_PURCHASE
                            user.isGuest -> LockState.SHOULD_SHOW_LOGIN
                            !video.editSession.isMusicLicensed -> LockState.LOCKED_BY_LICENSE
                            user.isPrivateModeEnabled -> LockState.LOCKED_BY_PRIVATE_MODE
                            else -> LockState.REGULAR
                        },
                        label = requiredAccountType.orUnknown().value.toLabelOrNull()
                    )
                }
                // Options without resources yield null, and mapNotNull drops them from the list.
                null -> null
            }
        }

        return UiPrivacy(
            isMusicLicensed = video.editSession.isMusicLicensed,
            isPrivateModeEnabled = user.isPrivateModeEnabled,
            items = privacyItems
        )
    }

    /**
     * Gives the same precedence as the inline checks: tier, then login, then license. A flag left
     * at its default passes, and a null permission is turned into a tier by orUnknown().
     */
    private fun resolveLockReason(
        isLoggedIn: Boolean = true,
        isMusicLicensed: Boolean = true,
        permission: UserPermission? = null,
        user: MagistoUser
    ): LockState = when {
        !user.activePackage.isWeightEnoughFor(permission?.accountType.orUnknown()) -> LockState.SHOULD_SHOW_PURCHASE
        !isLoggedIn -> LockState.SHOULD_SHOW_LOGIN
        !isMusicLicensed -> LockState.LOCKED_BY_LICENSE
        else -> LockState.REGULAR
    }

    // With force set, the loaded state is always published, also over a saved one
    fun refreshPrivacies(video: Video, force: Boolean): Job = scope.launch {
        // This runs inside the launched coroutine. A null result leaves the published state
        // unchanged.
        val privaciesState = loadPrivacyStates(video)

        privaciesState?.let {
            // Without force, a state saved across process restore is kept.
            if (!force && savedStateHandle.contains(KEY_PRIVACIES)) {
                return@let
            }

            // This write goes to the saved-state entry and so updates privaciesState.
            savedStateHandle[KEY_PRIVACIES] = it
        }
    }

    companion object {

        private const val KEY_PRIVACIES = "KEY_PRIVACIES"

        /**
         * Fixes which options are offered and the order of items in UiPrivacy.
         */
        private val privacyOptions = listOf(
            Privacy.NOBODY,
            Privacy.DISABLE,
            Privacy.UNLISTED,
            Privacy.ANYBODY
        )
    }
}
