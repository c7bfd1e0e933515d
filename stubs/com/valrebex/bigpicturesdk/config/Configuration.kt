// Stand-in for the maker's event-tracking SDK (see VimeoBigPicture): what the app configures it with.
package com.valrebex.bigpicturesdk.config

import com.valrebex.bigpicturesdk.interactions.services.Services
import com.valrebex.bigpicturesdk.utils.globalinfo.VimeoGlobalAttributesProvider

class Configuration(
    val appVersion: ApplicationVersion,
    val token: String,
    val services: Array<Services>,
    val fresnElEnv: String,
    val usePlugsDisabled: Boolean,
    val globalAttributes: VimeoGlobalAttributesProvider
)

/** The app's version as the events report it. */
class ApplicationVersion(fullVersion: String) {
    val version = Version(fullVersion)

    class Version(val fullVersion: String)
}

/** What the events say of the signed-in user. */
interface UserInfoProvider {
    fun getCreateGuestUserId(): Long?
    fun getFlags(): List<String>?
    fun getSubscriptionType(): String?
    fun getTeams(): List<com.valrebex.bigpicturesdk.utils.globalinfo.Team>?
    fun getUserId(): Long?
    fun isGuestForCreate(): Boolean
    fun isInFreeTrial(): Boolean
    fun isStaff(): Boolean
}
