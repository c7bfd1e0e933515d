/*
 * Registers the Koin binding that supplies fallback URLs.
 */
package com.beldarex.data.di

import org.koin.dsl.module
import com.beldarex.data.fallback.FallbackUrlProvider
import com.beldarex.data.fallback.FallbackUrlProviderImpl

/**
 * One shared FallbackUrlProviderImpl answers every FallbackUrlProvider request; createdAtStart
 * false defers its creation.
 */
val fallbackModule = module(moduleDeclaration = {
    single<FallbackUrlProvider> { FallbackUrlProviderImpl() }
}, createdAtStart = false)
