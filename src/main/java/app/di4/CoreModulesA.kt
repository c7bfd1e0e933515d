/*
 * Builds the Koin module filled by CoreModulesAInit; false keeps its singletons lazy.
 */
package app.di4

import org.koin.dsl.module
import org.koin.core.module.Module

/**
 * Module Declaration
 */
public object CoreModulesA {
    public val module: Module = module(false, CoreModulesAInit)
}
