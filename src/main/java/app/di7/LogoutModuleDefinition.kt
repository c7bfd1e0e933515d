package app.di7

import app.core.LogoutHandler
import app.di5.LogoutUseCaseDefinition
import com.beldarex.common.logout.CommonLogoutHandler
import org.koin.core.module.Module

object LogoutModuleDefinition : (Module) -> Unit {
    // Singleton definition for CommonLogoutHandler implementation
    override fun invoke(module: Module) {
        // single means one shared handler, built once with the LogoutAware list present at first
        // resolution.
        module.single<CommonLogoutHandler>(definition = LogoutHandlerDefinition)
        // The app's logout: the user's session, Google sign-in, notifications and the stores above.
        module.single<LogoutHandler>(definition = LogoutUseCaseDefinition.instance)
    }
}
