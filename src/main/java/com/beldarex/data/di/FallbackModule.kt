package com.beldarex.data.di

import androidx.collection.z
import com.beldarex.data.fallback.FallbackUrlProvider
import com.beldarex.data.fallback.FallbackUrlProviderImpl

val fallbackModule = z({
    // Single instance, so one FallbackUrlProvider is shared across the graph.
    single<FallbackUrlProvider> { FallbackUrlProviderImpl() }
}, false)
