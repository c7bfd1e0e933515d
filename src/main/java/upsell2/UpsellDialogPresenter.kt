/*
 * Decides whether an upsell should be replaced by an informational dialog, and shows that dialog
 * on the current activity's fragment manager. shouldIntercept blocks on user and team lookups and
 * stores the origin. It then shows either a non-owner dialog or a dialog chosen by notification
 * type, sending an analytics event before each. Construction launches observeNotifications, and
 * the string methods delegate to the injected provider.
 */
package upsell2

import app.data.team.TeamInteractor
import app.upsell.label.PricingWorldProvider
import app.upsell3.UpsellInterceptor
import app.upsell4.UpsellOwner
import upsell5.UpsellStateProvider
import app.user.remote.UserRepository
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.common.android.res.StringsProvider
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.user.Team
import com.valrebex.create.framework.domain.model.user.TeamUserRole
import com.vimeocreate.videoeditor.moviemaker.R
import dialog.AlertDialogDelegate
import dialog.DialogArgs
import dialog.DialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class UpsellDialogPresenter(
    internal val currentActivityProvider: UpsellStateProvider,
    private val pricingWorldProvider: PricingWorldProvider,
    internal val alertDialogDelegate: AlertDialogDelegate,
    private val stringProvider: StringsProvider,
    internal val upsellInterceptorActionHandler: ExportRouter,
    private val accountTierChecker: AccountTypeFilter,
    private val userInteractor: UserRepository,
    internal val teamInteractor: TeamInteractor,
    internal val analyticEventSender: EventSender
) : UpsellInterceptor, StringsProvider {

    /**
     * GlobalScope is not tied to this presenter, so the coroutine started in init is never
     * cancelled with it.
     */
    internal val scope: CoroutineScope = GlobalScope
    /**
     * Holds the origin from the latest shouldIntercept call that got past the activity and user
     * checks; earlier exits keep the previous value.
     */
    internal var upsellOrigin: UpsellOrigin? = null

    init {
        scope.launch { observeNotifications(this@UpsellDialogPresenter) }
    }

    /**
     * Returns true only when a dialog was shown; false lets the caller continue with its own flow.
     */
    override fun shouldIntercept(owner: UpsellOwner, upsellOrigin: UpsellOrigin?): Boolean {

        val currentActivity = currentActivityProvider.provide()
        val fragmentManager = currentActivity?.supportFragmentManager ?: return false

        // runBlocking blocks the calling thread on a LOCAL-policy read; a failed or empty result
        // returns false without a dialog.
        val magistoUser = runBlocking { userInteractor.getMagistoUser(RefreshPolicy.LOCAL) }.get() ?: return false
        this.upsellOrigin = upsellOrigin

        // Only a Success with a non-owner role intercepts; a failed team result falls through to
        // the notification choice.
        val currentTeam = runBlocking { UserRefreshTask(this@UpsellDialogPresenter).refresh() }
        if (currentTeam is Result.Success<Team> && currentTeam.value.userRole != TeamUserRole.OWNER) {
            analyticEventSender.send(ViewNotificationEvent(NotificationType.TAG_NOT_TEAM_OWNER))
            DialogHelper.showDialog(
                fragmentManager = fragmentManager,
                tag = "upsell_non_owner",
                args = DialogArgs(
                    title = getString(R.string.dialog_team_owner_title),
                    message = getString(R.string.dialog_team_owner_message),
                    positiveButtonText = getString(R.string.dialog_team_owner_positive_button)
                )
            )
            return true
        }

        // Branch order matters: a new-world user on the maximum tier gets TAG_NEW_WORLD. A free or
        // "play"-origin user returns false with no event.
        val notificationType = when {
            pricingWorldProvider.isNewWorldUser() -> NotificationType.TAG_NEW_WORLD
            accountTierChecker.isEligible(magistoUser.activePackage.type) -> NotificationType.TAG_MAXIMUM_TIER
            magistoUser.capabilities.isFreePackage || magistoUser.purchaseOrigin == "play" -> return false
            else -> NotificationType.TAG_PURCHASE_ORIGIN
        }

        analyticEventSender.send(ViewNotificationEvent(notificationType))

        // All three notification types share the maximum-plan strings; only the dialog tag
        // differs.
        DialogHelper.showDialog(
            fragmentManager = fragmentManager,
            tag = notificationType.tag,
            args = DialogArgs(
                title = getString(R.string.dialog_maximum_plan_title),
                message = getString(R.string.dialog_maximum_plan_world_message),
                positiveButtonText = getString(R.string.dialog_maximum_plan_positive_button),
                negativeButtonText = getString(R.string.dialog_maximum_plan_negative_button)
            )
        )
        return true
    }

    /**
     * Both overloads forward to stringProvider, satisfying the StringsProvider interface.
     */
    override fun getString(id: Int) = stringProvider.getString(id)
    override fun getString(id: Int, vararg args: Any) = stringProvider.getString(id, *args)
}
