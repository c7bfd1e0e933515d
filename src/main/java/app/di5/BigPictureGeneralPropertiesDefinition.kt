/*
 * Koin definition that builds the BigPictureGeneralPropertiesProviderImpl from the preferences,
 * the BigPicture configuration, the blocking user account delegate and the device id provider, all
 * resolved from the scope.
 */
package app.di5

import account.login.BlockingUserAccountDelegate
import com.beldarex.common.util.DeviceIdProvider
import com.valrebex.create.event.config.BigPictureConfigurationProvider
import com.valrebex.create.event.sender.BigPictureGeneralPropertiesProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.PreferencesManager

object BigPictureGeneralPropertiesDefinition : Function2<Scope, ParametersHolder, BigPictureGeneralPropertiesProviderImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): BigPictureGeneralPropertiesProviderImpl {
        // The accountEventDelegate parameter is filled with the BlockingUserAccountDelegate
        // binding, so that binding must exist when this runs.
        return BigPictureGeneralPropertiesProviderImpl(preferencesManager = scope.get<PreferencesManager>(), bigPictureConfigurationProvider = scope.get<BigPictureConfigurationProvider>(), accountEventDelegate = scope.get<BlockingUserAccountDelegate>(), deviceIdProvider = scope.get<DeviceIdProvider>())
    }
}
