/*
 * Ties AppsFlyer tracking to the signed-in user and to a stored consent flag. The init block
 * collects three flows in GlobalScope. Vimeo user changes set hasUser and send the hashed email.
 * Magisto ids become the customer user id. Device info feeds ccpaOptOutData. setTrackingAllowed
 * writes consent, and applyTrackingState starts or stops the SDK. onAppCreated calls init on the
 * SDK before any tracking is applied, and logout clears the user, which stops tracking.
 */
package app.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import app.core.CaptureEventsFactory.OptOutLocation
import lifecycle.AppCreatedListener
import logging.AppLogger
import app.onboarding.CampaignCrmResourceManager
import app.user.remote.MagistoUserRepository
import app.user.remote.VimeoUserRepository
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import com.beldarex.common.logout.LogoutAware
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import delegate.DeviceInfoEventDelegate

class AppsFlyerManager(
    private val application: Application,
    private val appsFlyer: AppsFlyerLib,
    private val campaignCrmResourceManager: CampaignCrmResourceManager,
    deviceInfoEventDelegate: DeviceInfoEventDelegate,
    vimeoUserRepository: VimeoUserRepository,
    magistoUserRepository: MagistoUserRepository
) : CaptureEventsFactory, AppCreatedListener, LogoutAware {

    private val preferences: SharedPreferences = application.getSharedPreferences("AppsFlyerManager", Context.MODE_PRIVATE)
    private var hasUser: Boolean = false
    /**
     * Only this process's start call is recorded here, and the flag is false on every launch, so
     * the SDK is started once per process when allowed.
     */
    private var isTrackingStarted: Boolean = false

    override val ccpaOptOutData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        appsFlyer.setDebugLog(false)

        vimeoUserRepository.observe()
            .onEach { onVimeoUserChanged(it) }
            .launchIn(GlobalScope)

        // A null user or a null magistoId leaves the customer user id set earlier unchanged.
        magistoUserRepository
            .observe()
            .onEach { user ->
                user?.magistoId?.apply {
                    appsFlyer.setCustomerUserId(this)
                }
            }
            .launchIn(GlobalScope)

        // distinctUntilChanged compares whole device info values, so a change in another field can
        // post the same flag again; postValue is used because the GlobalScope collector is off the
        // main thread.
        deviceInfoEventDelegate.observe()
            .distinctUntilChanged()
            .onEach {
                ccpaOptOutData.postValue(it.showCcpaOptOut)
            }
            .launchIn(GlobalScope)
    }

    /**
     * Both popup events are sent before the dialog is built; the positive button stops tracking
     * and the negative one accepts it, each calling back into setTrackingAllowed.
     */
    override fun showOptOutDialog(context: Context, fromLocation: OptOutLocation) {
        BigPictureEventSender.run {
            sendClickOptOutNativePopup(fromLocation.bigPictureValue)
            sendOptOutNativePopupShown(fromLocation.bigPictureValue)
        }
        AlertDialog.Builder(context, R.style.VimeoAlertDialog).run {
            setTitle(R.string.ccpa_opt_out_title)
            setMessage(R.string.ccpa_opt_out_message)
            setPositiveButton(R.string.ccpa_opt_out_cta_stop_tracking, StopTrackingClickListener(fromLocation, this@AppsFlyerManager))
            setNegativeButton(R.string.ccpa_opt_out_cta_accept_tracking, AcceptTrackingClickListener(fromLocation, this@AppsFlyerManager))
            create().show()
        }
    }

    fun setTrackingAllowed(allowed: Boolean) {
        logDebug("setTrackingAllowed: $allowed")
        // commit = true writes synchronously before the flag is applied. Without a user only the
        // flag is saved, and the next onVimeoUserChanged applies it.
        preferences.edit(commit = true) {
            putBoolean(KEY_TRACKING_ALLOWED, allowed)
        }
        if (hasUser) {
            applyTrackingState(allowed)
        }
    }

    fun applyTrackingState(isTrackingAllowed: Boolean) {
        // This value is only logged; the decision uses the argument alone.
        val isTrackingAllowedPreviously = preferences.getBoolean(KEY_TRACKING_ALLOWED, true)
        logDebug("handleTrackingAllowed: $isTrackingAllowed [isTrackingAllowed=$isTrackingAllowedPreviously, isTrackingStarted=$isTrackingStarted, isTrackingStopped=${appsFlyer.isStopped}]")
        // Example: allowing after an opt-out in the same process finds isStopped true, so
        // stop(false) clears it, and then start runs because isTrackingStarted was reset to false.
        if (isTrackingAllowed) {
            if (appsFlyer.isStopped) {
                appsFlyer.stop(false, application)
                logDebug("isTrackingStopped=false")
            }
            if (!isTrackingStarted) {
                appsFlyer.start(application)
                logDebug("isTrackingStarted=true")
                isTrackingStarted = true
            }
        } else {
            // The SDK is stopped only if this process started it, so a fresh launch with consent
            // off makes no stop call.
            if (isTrackingStarted) {
                appsFlyer.stop(true, application)
                logDebug("isTrackingStopped=true")
                isTrackingStarted = false
            }
        }
    }

    override fun onAppCreated(context: Context) {
        val logoutCallback = object : AppsFlyerConversionListener {

            override fun onAppOpenAttribution(result: Map<String, String>?) {
                result?.let {
                    it.forEach { (key, value) ->
                        AppLogger.log("onAppOpen_attribute: $key = $value")
                    }
                }
            }

            override fun onConversionDataSuccess(data: Map<String, Any>?) {
                AppLogger.log("onConversionDataSuccess: data = [$data]")
                data ?: return
                // When the key is missing or not a String, the campaign is overwritten with null.
                campaignCrmResourceManager.value = data[AppsFlyerManager.DATA_KEY_CAMPAIGN] as? String
                (data[AppsFlyerManager.DATA_KEY_IS_FIRST_LAUNCH] as? Boolean).takeIf { it == true }?.let {
                    val uid = AppsFlyerLib.getInstance().getAppsFlyerUID(application).orEmpty()
                    BigPictureEventSender.run {
                        sendCampaignInstall(uid, data)
                        sendCampaignInstallAppsFlyer(uid, data)
                    }
                }
            }

            override fun onConversionDataFail(error: String?) {
                AppLogger.log("error onAttributionFailure :  " + error)
            }

            override fun onAttributionFailure(error: String?) {
                AppLogger.log("error onAttributionFailure :  " + error)
            }
        }

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", logoutCallback, application)
        // Applies stored consent only when a user is signed in; otherwise the next user change
        // applies it.
        applyTrackingState(preferences.getBoolean(KEY_TRACKING_ALLOWED, true) && hasUser)
    }

    /**
     * Reuses the user-change path with null, so hasUser becomes false and a started SDK is
     * stopped.
     */
    override fun clearOnLogout() {
        onVimeoUserChanged(null)
    }

    /**
     * Tracking runs only when stored consent is true and a user is present; with consent true and
     * user null, false is passed and a started SDK stops.
     */
    fun onVimeoUserChanged(vimeoUser: VimeoUser?) {
        hasUser = vimeoUser != null
        vimeoUser?.also {
            appsFlyer.setUserEmails(AppsFlyerProperties.EmailsCryptType.SHA256, it.email)
        }
        applyTrackingState(preferences.getBoolean(KEY_TRACKING_ALLOWED, true) && hasUser)
    }

    fun logDebug(message: String) = AppLogger.log("### [AppsFlyer CA] " + message)

    companion object {
        private const val DATA_KEY_CAMPAIGN = "campaign"
        private const val DATA_KEY_IS_FIRST_LAUNCH = "is_first_launch"

        // Every read of this key defaults to true, so tracking stays allowed until the user opts
        // out.
        private const val KEY_TRACKING_ALLOWED = "KEY_TRACKING_ALLOWED"
    }
}
