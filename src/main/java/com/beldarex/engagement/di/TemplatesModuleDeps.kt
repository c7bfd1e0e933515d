package com.beldarex.engagement.di

import org.koin.core.scope.Scope
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewViewModel
import com.beldarex.engagement.presentation.util.BadgeDisplayStrategy
import com.beldarex.engagement.util.ui.TemplatesImageLoader

/**
 * DI access point for the templates feature module.
 */
interface TemplatesModuleDeps {

    /**
     * This exposes the API proxies that the templates data layer is built from.
     */
    val Scope.storageDeps: TemplatesStorageDeps

    /**
     * The selected id and the deep-link flag are passed per call, so each request builds a preview
     * view model for that template.
     */
    fun Scope.templatesPreviewViewModel(selectedVitid: String, isFromDeepLink: Boolean): TemplatesPreviewViewModel

    val Scope.imageLoader: TemplatesImageLoader

    val Scope.badgeDisplayStrategy: BadgeDisplayStrategy
}
