/*
 * Supplies the bad-footage view model, a new one on each request, built from two container
 * dependencies.
 */
package com.beldarex.presentation.di.module

import com.beldarex.presentation.creation.badfootage.viewmodel.BadFootageViewModel
import org.koin.dsl.module

val badFootageModule = module(createdAtStart = false) {
    factory { BadFootageViewModel(get(), get()) }
}
