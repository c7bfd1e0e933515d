/*
 * Binds the scroll-in-screen analytics sender interface to its implementation.
 */
package com.beldarex.presentation.di.module

import com.beldarex.presentation.util.ScrollInScreenAnalyticsSender
import com.beldarex.presentation.util.VimeoScrollInScreenAnalyticsSenderImpl
import org.koin.dsl.module

val analyticsModule = module(createdAtStart = false) {
    // As a factory, every injection gets a new sender, and its one argument is resolved from the
    // container.
    factory<ScrollInScreenAnalyticsSender> { VimeoScrollInScreenAnalyticsSenderImpl(get()) }
}
