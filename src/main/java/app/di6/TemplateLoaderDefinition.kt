package app.di6

import org.koin.core.definition.Definition
import org.koin.android.ext.koin.androidContext
import upsell6.TemplateLoaderImpl

/**
 * Registers TemplateLoaderImpl, built with the scope context from androidContext().
 */
object TemplateLoaderDefinition {

    val instance: Definition<TemplateLoaderImpl> = {
        TemplateLoaderImpl(
            androidContext()
        )
    }
}
