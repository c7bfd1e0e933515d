package app.di7

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * This module holds only the logout declarations; other definitions must be registered elsewhere.
 */
val module: Module = module(
    moduleDeclaration = LogoutModuleDefinition
)
