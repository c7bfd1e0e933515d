/*
 * Registers a preferences manager built from the Android context, visible only inside this Kotlin
 * module.
 */
package com.beldarex.data.di

import org.koin.dsl.module
import org.koin.dsl.binds
import com.beldarex.data.preferences.CorePreferencesManager
import com.beldarex.data.preferences.CorePreferencesManagerImpl
import com.beldarex.data.preferences.PreferenceManager
import org.koin.android.ext.koin.androidContext

/**
 * The single instance also answers PreferenceManager requests, and androidContext() needs Koin
 * started with an Android context.
 */
internal val corePreferencesModule = module(moduleDeclaration = {
    single<CorePreferencesManager> { CorePreferencesManagerImpl(androidContext()) } binds arrayOf(PreferenceManager::class)
}, createdAtStart = false)
