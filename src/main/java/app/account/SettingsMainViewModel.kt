/*
 * Backs the main settings screen, exposing one LiveData per piece of UI state. The init block
 * subscribes in viewModelScope to four streams: debug-menu availability, billing restore results,
 * upsell events addressed to this owner, and permission results tagged with this instance's hash
 * code. loadUserAccount reads the cached user first and refreshes from remote only for non-guests,
 * falling back to the cached copy when the refresh fails. The remaining methods send analytics
 * events, build the contact-support URL, and persist the marketing and notification switches to
 * preferences while mirroring them into LiveData.
 */
package app.account

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.ClickedOnNotificationEvent
import com.beldarex.billing.BillingManager
import com.beldarex.billing.data.SubscribeResult
import com.beldarex.domain.Result
import com.beldarex.domain.util.Result as DataResult
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.Cta
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.event.currentTier
import com.valrebex.create.event.model.ClickOnContactSupportEvent
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.UserHolder
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.framework.upsell.domain.model.error.PresentationBillingError
import com.valrebex.create.framework.upsell.domain.model.error.toPresentationBillingError
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.events2.DebugMenuAvailabilityDelegate
import app.upsell4.UpsellOwner
import app.upsell4.UpsellResult
import app.upsell4.UpsellManager
import app.upsell4.filterForOwner
import upsell2.NextTierUpgradeLabelProvider
import app.salesforce.ConsentFlags
import preferences.PreferencesManager
import app.analytics.dialog.UpgradeBannerType
import app.core.LogoutHandler
import app.user.remote.UserRepository
import app.viewmodel.BaseViewModel2
import logging.AppLogger as LoggerHolder
import app.notification.NotificationHelper
import permission.UserPermission
import permission.UserPermissionsController
import permission.PermissionDataHolder
import permission.PermissionException
import permission.PermissionDataHolder as PermissionUpsellData
import navigation.AuthDelegate
import navigation.NavigationTarget
import support.ProfileNameUpdater
import upsell5.UpsellPackageLoader

class SettingsMainViewModel(
    val billingManager: BillingManager,
    private val purchaseDetailsProvider: UpsellPackageLoader,
    private val userInteractor: UserRepository,
    val logoutHandler: LogoutHandler,
    val preferenceManager: PreferencesManager,
    val sendLogsUtils: ProfileNameUpdater,
    private val notificationManager: NotificationHelper,
    showDebugMenuDelegate: DebugMenuAvailabilityDelegate,
    val nextTierUpgradeLabelProvider: NextTierUpgradeLabelProvider,
    val eventSender: EventSender,
    val upsellManager: UpsellManager,
    private val authDelegate: AuthDelegate,
    val userPermissionsController: UserPermissionsController,
) : BaseViewModel2(), UpsellOwner {

    /**
     * Set by loadUserAccount and by the reload that follows a successful restore.
     */
    val userHolderLiveData: SingleLiveData<UserHolder?> = SingleLiveData()
    val isLoading = MutableLiveData<Boolean?>()
    /**
     * True only while the user is being reloaded after a successful restore.
     */
    val isRefreshing = MutableLiveData<Boolean?>()
    val billingErrorLiveData: SingleLiveData<PresentationBillingError?> = SingleLiveData()
    /**
     * Starts false and becomes true when a successful UploadMedia permission result carries this
     * instance's hash code as caller id.
     */
    val upsellRequiredLiveData: SingleLiveData<Boolean?> = SingleLiveData(false)
    val uploadMediaUpsellLiveData: SingleLiveData<PermissionDataHolder?> = SingleLiveData()
    val versionLiveData: MutableLiveData<Int?> = MutableLiveData()
    val purchaseTitleLiveData: MutableLiveData<String?> = MutableLiveData()
    val restoreCompleteLiveData: SingleLiveData<Boolean?> = SingleLiveData()
    val notificationsStateLiveData: MutableLiveData<NotificationState?> = MutableLiveData()
    val marketingOptInLiveData: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * The init block fills this with the debug-menu availability value, not with a marketing
     * opt-in value.
     */
    val marketingOptInFlag: MutableLiveData<Boolean?> = MutableLiveData()
    val debugMenuLiveData: SingleLiveData<Boolean?> = SingleLiveData()
    val contactSupportUrlLiveData: SingleLiveData<String?> = SingleLiveData()
    val titleResource: MutableLiveData<Int?> = MutableLiveData()
    val logoutSuccess: SingleLiveData<Boolean?> = SingleLiveData()
    val activeSubsAction = ActionLiveData()
    val noActiveSubs: SingleLiveData<Unit?> = SingleLiveData()
	
    val navigationActions = ActionLiveData()
    val dialogActions = ActionLiveData()

    init {
        // Each availability value is saved under IS_DEBUG_MENU_AVAILABLE and then mirrored into
        // marketingOptInFlag.
        showDebugMenuDelegate.observe().onEach { isAvailable: Boolean ->
            preferenceManager.saveBoolean(IS_DEBUG_MENU_AVAILABLE, isAvailable)
            marketingOptInFlag.value = isAvailable
        }.launchIn(viewModelScope)

        billingManager.onRestoreResult
            .onEach { result: Result<SubscribeResult, BillingManager.Error> ->
                if (result.isSuccess) {
                    LoggerHolder.debug("onRestoreSuccess")
                    restoreCompleteLiveData.value = true
                    // Reloads the user after a restore, with isRefreshing set to true before and
                    // false after; a failed reload leaves userHolderLiveData unchanged.
                    launch {
                        isRefreshing.postValue(true)
                        val userResult = userInteractor.getUserHolder()
                        isRefreshing.postValue(false)
                        if (userResult is DataResult.Success) {
                            userHolderLiveData.postValue(userResult.value)
                        }
                    }
                }

                if (result.isFailure) {
                    // Only a BillingManager.Error is mapped for the UI and clears showProgress;
                    // any other error is only logged.
                    val error = result.errorOrThrow()
                    LoggerHolder.debug("onRestoreError: error = [$error]")
                    if (error is BillingManager.Error) {
                        billingErrorLiveData.value = error.toPresentationBillingError()
                        showProgress.value = false
                    } else {
                        LoggerHolder.error(error)
                    }
                }
            }
            .launchIn(viewModelScope)

        // filterForOwner(this) drops upsell events meant for other owners.
        upsellManager.getEvents().filterForOwner(this).onEach { result: UpsellResult ->
            if (result is UpsellResult.Success) {
                // Request code 0 reloads the account without reopening contact support, which only
                // code 1000 triggers.
                loadUserAccount(0)
            }

            if (result is UpsellResult.AuthRequired) {
                // An upsell that needs sign-in opens the join dialog with the origin carried by
                // the result.
                authDelegate.navigate(
                    NavigationTarget.DialogTarget(
                        JoinVimeoDialog.newInstance(
                            result.upsellOrigin
                        )
                    )
                )
            }
        }.launchIn(viewModelScope)

        userPermissionsController.observePermissions()
            .onEach { result ->
                if (result is DataResult.Success) {
                    val permission = result.value
                    // Matching callerId to this.hashCode() ties a granted permission to this
                    // instance, so results requested by other screens are ignored.
                    if (permission is UserPermission.UploadMedia && permission.callerId == this.hashCode()) {
                        upsellRequiredLiveData.postValue(true)
                    }
                }

                // Only permission errors raised for this screen lead to the upload upsell
                val error = result.exceptionOrNull()
                if (error != null && error is PermissionException) {
                    val details = error.error
                    val permission = details.permission
                    if (permission is UserPermission.UploadMedia &&
                        permission.callerId == this.hashCode()
                    ) {
                        // The upsell payload bundles the denied permission, the exception itself,
                        // the permission's label and the UploadMedia origin.
                        uploadMediaUpsellLiveData.postValue(
                            PermissionUpsellData(
                                details.permission,
                                error,
                                details.permission.label,
                                upsellOrigin = VimeoUpsellOrigin.UploadMedia
                            )
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Example: a guest's cached user is shown and no remote call is made. A non-guest triggers a
     * remote fetch; on success the purchase title is refreshed and the fresh user is posted, and
     * on failure the cached user is posted instead. If the cached read itself fails, nothing is
     * posted and the failure is only logged.
     */
    fun loadUserAccount(requestCode: Int) {
        launchWithProgress {
            val userResult = userInteractor.getUserHolder()
            if (userResult is DataResult.Success) {
                val cachedUser = userResult.value
                if (cachedUser.isGuest) {
                    userHolderLiveData.value = cachedUser
                } else {
                    val remoteResult = userInteractor.getUserHolder(RefreshPolicy.REMOTE)
                    if (remoteResult is DataResult.Success) {
                        val user = remoteResult.value
                        updatePurchaseTitle()
                        userHolderLiveData.value = user
                        // Example: loadUserAccount(1000) followed by a successful remote fetch
                        // emits the contact-support URL for that user.
                        if (requestCode == 1000) {
                            onContactSupportClicked(user)
                        }
                    }
                    if (remoteResult.exceptionOrNull() != null) {
                        userHolderLiveData.value = cachedUser
                    }
                }
            }
            if (userResult.exceptionOrNull() != null) {
                LoggerHolder.debug("get user account onError")
            }
        }
    }

    /**
     * A null label clears the title. Otherwise runBlocking holds the calling thread until the
     * monthly package for that label has loaded, then takes its title.
     */
    fun updatePurchaseTitle() {
        val label = nextTierUpgradeLabelProvider.getLabel()
        if (label == null) {
            purchaseTitleLiveData.value = null
        } else {
            purchaseTitleLiveData.value = runBlocking {
                purchaseDetailsProvider.loadUpsell(label, duration = PackageDuration.MONTH)
            }.title
        }
    }



    fun onContactSupportClicked(userHolder: UserHolder) {
        eventSender.send(
            ClickOnContactSupportEvent(
                AnalyticsOrigin.Settings.analyticsName,
                userHolder.magistoUser.currentTier()
            )
        )
        // The placeholders are filled in order with the user id, the OS release and a fixed
        // app-version string.
        contactSupportUrlLiveData.value =
            "https://support.example/help/contact/create?vuid=%s&os=android&os_version=%s&app_version=%s".format(
                userHolder.vimeoUser.id,
                Build.VERSION.RELEASE,
                "1.27.2"
            )
    }

    /**
     * Answer of the send-logs dialog: the choice is reported, and only a positive answer sends the
     * logs.
     */
    fun handleResolverResult(isPositive: Boolean, fragment: Fragment) {
        onSendAppLogsClicked(if (isPositive) Cta.SEND_LOGS else Cta.CANCEL)
        if (isPositive) {
            launch { updateProfileName(this@SettingsMainViewModel, fragment) }
        }
    }

    /**
     * cta must be non-null: a null value throws NullPointerException at the !! before any event is
     * sent.
     */
    fun onSendAppLogsClicked(cta: Cta?) {
        eventSender.send(
            ClickedOnNotificationEvent(
                UpgradeBannerType.SEND_APP_LOGS,
                AnalyticsOrigin.Settings.analyticsName, cta!!.analyticsName
            )
        )
    }

    /**
     * The same boolean goes to ConsentFlags, to preferences under MARKETING_OPTIN_KEY and to
     * marketingOptInLiveData, so all three agree after the call.
     */
    fun setMarketingOptIn(optOutDetected: Boolean) {
        ConsentFlags.setMarketingPushOptIn(optOutDetected)
        preferenceManager.saveBoolean(
            MARKETING_OPTIN_KEY,
            optOutDetected
        )
        marketingOptInLiveData.value = optOutDetected
    }

    fun setNotificationsEnabled(enable: Boolean, forceMarketingOptIn: Boolean) {
        // The system-level channel state decides first. Example: enable = true with the general
        // channel disabled yields SYSTEM_DISABLED, yet true is still stored below.
        if (notificationManager.isGeneralChannelEnabled()) {
            notificationsStateLiveData.value = if (enable) NotificationState.ON else NotificationState.OFF
        } else {
            notificationsStateLiveData.value = NotificationState.SYSTEM_DISABLED
        }
        // commit() writes the stored preference synchronously before this method returns.
        preferenceManager.sharedPreferences.edit().putBoolean(NOTIFICATIONS_ENABLED, enable).commit()
        // When forced, the marketing opt-in takes the same value as the notification switch.
        if (forceMarketingOptIn) {
            setMarketingOptIn(enable)
        }
    }

    /**
     * The preference keys used by this view model; each key string equals its constant's name.
     */
    companion object {
        private const val MARKETING_OPTIN_KEY = "MARKETING_OPTIN_KEY"
        private const val IS_DEBUG_MENU_AVAILABLE = "IS_DEBUG_MENU_AVAILABLE"
        private const val NOTIFICATIONS_ENABLED = "NOTIFICATIONS_ENABLED"
    }
}
