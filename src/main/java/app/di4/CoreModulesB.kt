package app.di4

import org.koin.dsl.module
import org.koin.core.module.Module

/**
 * Feedback Module Declaration
 */
public object CoreModulesB {
    /**
     * Builds the feedback module from CoreModulesBInit; false keeps singletons lazy.
     */
    public val module: Module = module(false, CoreModulesBInit)
}
