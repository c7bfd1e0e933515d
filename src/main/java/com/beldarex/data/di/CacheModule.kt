/*
 * Registers the Koin binding that supplies cache file names.
 */
package com.beldarex.data.di

import org.koin.dsl.module
import com.beldarex.data.utils.CacheFileNameGenerator
import com.beldarex.data.utils.SHA224BasedFileNameGenerator

/**
 * One shared SHA224BasedFileNameGenerator answers every CacheFileNameGenerator request;
 * createdAtStart false defers its creation.
 */
val cacheModule = module(moduleDeclaration = {
    single<CacheFileNameGenerator> { SHA224BasedFileNameGenerator() }
}, createdAtStart = false)
