/*
 * Builds the map of general properties sent with each analytics event. provide reads the SDK
 * session, the app configuration, stored preferences, the device id and the current account on
 * every call. With fullPropertyList false it returns only the version key; otherwise it returns
 * the full set, using private helpers for the subscription label and the timestamp strings.
 */
package com.valrebex.create.event.sender

import android.text.format.DateFormat
import com.beldarex.common.util.DeviceIdProvider
import com.valrebex.bigpicturesdk.VimeoBigPicture
import com.valrebex.create.event.config.BigPictureConfigurationProvider
import com.valrebex.create.framework.domain.model.user.MagistoUser
import preferences.PreferencesManager
import app.flags.DebugFlags
import account.login.BlockingUserAccountDelegate
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Provides a general BigPicture properties for the given event based on the current data.
 */
class BigPictureGeneralPropertiesProviderImpl(
    private val preferencesManager: PreferencesManager,
    private val bigPictureConfigurationProvider: BigPictureConfigurationProvider,
    private val accountEventDelegate: BlockingUserAccountDelegate,
    private val deviceIdProvider: DeviceIdProvider
) : BigPictureGeneralPropertiesProvider {

    /**
     * Find out in which package is the user in.
     */
    private fun findOutSubscriptionType(magistoUser: MagistoUser?): String =
        magistoUser?.activePackage?.title?.lowercase() ?: if (magistoUser == null) {
            // An active package title wins and is lowercased, so a title "Pro" gives "pro"; with
            // no title, a missing user gives "none".
            SUBSCRIPTION_TYPE_UNKNOWN
        } else if (magistoUser.isFree()) {
            // A known user without a package title is "basic" when isFree() holds, and "paid"
            // otherwise.
            SUBSCRIPTION_TYPE_BASIC
        } else {
            SUBSCRIPTION_TYPE_PAID
        }

    /**
     * Renders epoch milliseconds in the DATE_PATTERN layout through Android's DateFormat.
     */
    private fun getDate(timeInMillis: Long): String {
        return DateFormat.format(DATE_PATTERN, timeInMillis).toString()
    }

    /**
     * @param eventVersion this will be never overwritten!!
     */
    override fun provide(
        eventName: String,
        eventPayload: Map<String, Any?>,
        eventVersion: Int,
        fullPropertyList: Boolean
    ): Map<String, Any?> {
        val sessionProvider = VimeoBigPicture.getInstance().sessionInfoProvider
        val configuration = bigPictureConfigurationProvider.getConfiguration()
        return if (fullPropertyList) {
            // The sender adds this map after the payload, so payload keys with the same name, such
            // as flow or location, are replaced by these values. is_guest is true when no user id
            // is stored, and the session start falls back to the current time when the SDK has
            // none.
            mapOf(
                KEY_FRESNEL_VERSION to eventVersion,
                KEY_FLOW to (eventPayload[KEY_FLOW] ?: EVENT_VALUE_FLOW_WIZARD),
                KEY_SESSION_ID to sessionProvider.sessionId,
                KEY_CLIENT_TIMESTAMP to getDate(timeInMillis = Calendar.getInstance().timeInMillis),
                KEY_CLIENT_VERSION to configuration.appVersion.version.fullVersion,
                KEY_CLIENTS_SESSION_START_TS to getDate(sessionProvider.sessionOpenUnixTime ?: Date().time),
                KEY_DEBUG_MODE to preferencesManager.getBoolean("DEBUG_MODE", DebugFlags.DEBUG_MODE),
                KEY_DEVICE_ID to deviceIdProvider.provideDeviceId(),
                KEY_IN_BACKGROUND to sessionProvider.isAppInBackground(),
                KEY_IS_GUEST to (preferencesManager.getString("USER_ID_KEY") == null),
                KEY_LANG to Locale.getDefault().language,
                KEY_PLATFORM to VALUE_PLATFORM,
                KEY_USER_ID to preferencesManager.getString("USER_ID_KEY"),
                KEY_USER_PACKAGE_TYPE to findOutSubscriptionType(accountEventDelegate.value?.magistoUser),
                KEY_PRODUCT to VALUE_PRODUCT,
                KEY_PATH to null,
                // this param should either exist or should have "-" as value
                "location" to eventPayload["location"].run {
                    // Blankness is tested on toString(), so a value of "  " becomes "-"; a
                    // non-blank value keeps its original type.
                    if (this == null || this.toString().isBlank()) {
                        "-"
                    } else {
                        this
                    }
                }
            )
        } else {
            mapOf(KEY_FRESNEL_VERSION to eventVersion)
        }
    }
}
