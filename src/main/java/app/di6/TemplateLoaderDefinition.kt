package app.di6

import appcontext.getScopeContext
import products.TemplateLoaderImpl

/**
 * Registers TemplateLoaderImpl, built with the scope context from getScopeContext().
 */
object TemplateLoaderDefinition {

    val instance: Instance<TemplateLoaderImpl> = {
        TemplateLoaderImpl(
            getScopeContext()
        )
    }
}
