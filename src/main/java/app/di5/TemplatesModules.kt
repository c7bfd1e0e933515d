package app.di5

import org.koin.dsl.bind
import org.koin.dsl.module
import app.core.TemplatesLogoutCleaner
import com.beldarex.common.logout.LogoutAware
import com.beldarex.engagement.di.templatesModule

object TemplatesModules {
    val templatesModule = module {
        // Passes the dependency object into the shared templates definitions rather than declaring
        // them here.
        templatesModule(TemplatesModuleFactory)
        // At logout the shared templates store goes back to its first category and the stored
        // preferences are cleared (no module named this definition).
        single<TemplatesLogoutCleaner>(definition = TemplatesLogoutCleanerFactory) bind LogoutAware::class
    }
}
