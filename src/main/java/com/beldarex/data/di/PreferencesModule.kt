package com.beldarex.data.di

import androidx.collection.z
import org.koin.dsl.bind
import com.beldarex.data.preferences.CorePreferencesManager
import com.beldarex.data.preferences.CorePreferencesManagerImpl
import com.beldarex.data.preferences.PreferenceManager
import org.koin.android.ext.koin.androidContext

internal val corePreferencesModule = z({
    // One CorePreferencesManagerImpl built on the Android context, also bound as PreferenceManager
    // so both types resolve to the same instance.
    single<CorePreferencesManager> { CorePreferencesManagerImpl(androidContext()) }.bind(PreferenceManager::class)
}, false)
