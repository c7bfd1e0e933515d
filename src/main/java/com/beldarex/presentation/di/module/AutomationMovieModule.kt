package com.beldarex.presentation.di.module

import org.koin.dsl.module

/**
 * Empty module; it is still listed in editorModules, and loading it registers nothing.
 */
val automationMovieModule = module(createdAtStart = false) {

}
