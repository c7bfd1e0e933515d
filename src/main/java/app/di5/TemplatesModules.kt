package app.di5

import org.koin.dsl.module
import com.beldarex.engagement.di.templatesModule

object TemplatesModules {
    val templatesModule = module {
        // Passes the dependency object into the shared templates definitions rather than declaring
        // them here.
        templatesModule(TemplatesModuleFactory)
    }
}
