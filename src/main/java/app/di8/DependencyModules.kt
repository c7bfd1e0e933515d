package app.di8

import androidx.collection.module

/**
 * Holds the application module built from CoreModuleDefinition.
 */
object DependencyModules {
    val appModule = module(CoreModuleDefinition, false)
}
