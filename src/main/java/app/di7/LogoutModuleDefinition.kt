package app.di7

import com.beldarex.common.logout.CommonLogoutHandler
import org.koin.core.module.Module

object LogoutModuleDefinition : (Module) -> Unit {
    // Singleton definition for CommonLogoutHandler implementation
    override fun invoke(module: Module) {
        // single means one shared handler, built once with the LogoutAware list present at first
        // resolution.
        module.single<CommonLogoutHandler>(definition = LogoutHandlerDefinition)
    }
}
