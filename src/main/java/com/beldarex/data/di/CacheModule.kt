package com.beldarex.data.di

import androidx.collection.z
import com.beldarex.data.utils.CacheFileNameGenerator
import com.beldarex.data.utils.SHA224BasedFileNameGenerator

val cacheModule = z({
    // Single instance, so every caller shares one SHA-224 based file-name generator.
    single<CacheFileNameGenerator> { SHA224BasedFileNameGenerator() }
}, false)
