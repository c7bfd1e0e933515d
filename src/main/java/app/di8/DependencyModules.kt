/*
 * Wraps CoreModuleDefinition in a Koin module that is not created at start.
 */
package app.di8

import org.koin.dsl.module

object DependencyModules {
    val appModule = module(false, CoreModuleDefinition)
}
