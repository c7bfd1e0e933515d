// Stand-in for the maker's event-tracking SDK (see VimeoBigPicture): the attributes sent with every
// event (app, device and user).
package com.valrebex.bigpicturesdk.utils.globalinfo

import android.content.Context
import com.valrebex.bigpicturesdk.config.ApplicationVersion
import com.valrebex.bigpicturesdk.config.UserInfoProvider

class VimeoGlobalAttributesProvider(
    val context: Context,
    val clientId: String,
    val appVersion: ApplicationVersion,
    val deviceId: String?,
    val appName: String,
    val productName: String,
    val userInfoProvider: UserInfoProvider
)

/** A team of the user: its id and the user's role in it. */
data class Team(val id: Long, val role: String?)
