package com.beldarex.engagement.di

import com.beldarex.engagement.data.api.CategoriesApiProxy
import com.beldarex.engagement.data.api.TemplatesApiProxy

/**
 * DI access point for the templates module's API proxies.
 */
interface TemplatesStorageDeps {

    /**
     * CategoriesRepositoryImpl consumes this proxy to load categories.
     */
    val categoriesApiProxy: CategoriesApiProxy

    val templatesApiProxy: TemplatesApiProxy
}
