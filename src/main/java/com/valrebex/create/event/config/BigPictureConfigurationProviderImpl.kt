package com.valrebex.create.event.config

import android.content.Context
import androidx.lifecycle.o_2
import app.BuildConfig
import com.beldarex.common.util.DeviceIdProvider
import com.valrebex.bigpicturesdk.config.ApplicationVersion
import com.valrebex.bigpicturesdk.config.Configuration
import com.valrebex.bigpicturesdk.config.UserInfoProvider
import com.valrebex.bigpicturesdk.interactions.services.Services
import com.valrebex.bigpicturesdk.utils.globalinfo.VimeoGlobalAttributesProvider
import util.getAppVersionName

/**
 * Implementation of [BigPictureConfigurationProvider] used to provide configuration
 * @param deviceIdProvider provides device id
 * @param userInfoProvider provides logged in user info used alongside the app info to populate an instance of
 *  [VimeoGlobalAttributesProvider]. This provider is then used to provide the app name and product name to Fresnel,
 *  as well as tracking events for this SDK.
 */
class BigPictureConfigurationProviderImpl constructor(
    private val context: Context,
    private val deviceIdProvider: DeviceIdProvider,
    private val userInfoProvider: UserInfoProvider
) : BigPictureConfigurationProvider {

    // Only the first three parts of the version name are kept
    private val appVersion: ApplicationVersion =
        ApplicationVersion(context.getAppVersionName().split(".").slice(0..2).joinToString("."))

    /**
     * Builds a new Configuration on every call, so the device id is read again and a new global
     * attributes provider is made each time.
     */
    override fun getConfiguration(): Configuration {
        // Production builds take the token from o_2(); other builds join four decrypted pieces in
        // the order shown, and reordering them changes the token.
        return Configuration(
            appVersion,
            if (BuildConfig.PROD_BUILD) o_2().provide() else BigPictureDebugTokenProvider_KeyHolder2_Decrypter.decrypt() +
                BigPictureDebugTokenProvider_KeyHolder6_Decrypter.decrypt() +
                BigPictureDebugTokenProvider_KeyHolder10_Decrypter.decrypt() +
                BigPictureDebugTokenProvider_KeyHolder14_Decrypter.decrypt(),
            arrayOf(Services.FRESNEL),
            fresnElEnv = "https://events.example",
            usePlugsDisabled = false,
            globalAttributes = VimeoGlobalAttributesProvider(
                context,
                clientId = "YOUR_CLIENT_ID",
                appVersion = appVersion,
                deviceId = deviceIdProvider.provideDeviceId(),
                appName = APP_NAME,
                productName = PRODUCT_NAME,
                userInfoProvider
            )
        )
    }

    companion object {
        /**
         * These are passed as appName and productName to the global attributes provider on every
         * configuration.
         */
        private const val APP_NAME = "vimeo"
        private const val PRODUCT_NAME = "vimeo_create"
    }
}
