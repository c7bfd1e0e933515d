// Stand-in for the app's event-SDK configuration. The app's own BigPictureConfigurationProviderImpl stays out:
// it builds the maker's SDK token from hidden strings through decrypters, which are not decoded here. This gives
// the stand-in event SDK (VimeoBigPicture here) a configuration without a token; it reaches no event service.
package com.valrebex.bigpicturesdk.config

import android.content.Context
import com.beldarex.common.util.DeviceIdProvider
import com.valrebex.bigpicturesdk.interactions.services.Services
import com.valrebex.bigpicturesdk.utils.globalinfo.VimeoGlobalAttributesProvider
import com.valrebex.create.event.config.BigPictureConfigurationProvider

class StandInConfigurationProvider(
    private val context: Context,
    private val deviceIdProvider: DeviceIdProvider,
    private val userInfoProvider: UserInfoProvider
) : BigPictureConfigurationProvider {

    override fun getConfiguration(): Configuration {
        val appVersion = ApplicationVersion(
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0.0.0"
        )
        return Configuration(
            appVersion,
            token = "",
            services = arrayOf(Services.FRESNEL),
            fresnElEnv = "",
            usePlugsDisabled = false,
            globalAttributes = VimeoGlobalAttributesProvider(
                context, clientId = "", appVersion = appVersion, deviceId = deviceIdProvider.provideDeviceId(),
                appName = "", productName = "", userInfoProvider = userInfoProvider
            )
        )
    }
}
