/*
 * Each method takes a Koin Scope and returns one templates dependency: the storage deps, the image
 * loader, the badge strategy, or a preview view model.
 */
package com.beldarex.engagement.di

import org.koin.core.scope.Scope
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewViewModel
import com.beldarex.engagement.presentation.util.BadgeDisplayStrategy
import com.beldarex.engagement.util.ui.TemplatesImageLoader

/**
 * DI access point for the templates feature module.
 */
interface TemplatesModuleDeps {

    fun getStorageDeps(scope: Scope): TemplatesStorageDeps

    /**
     * The template id and the deep-link flag are supplied on each call.
     */
    fun templatesPreviewViewModel(scope: Scope, selectedVitid: String, isFromDeepLink: Boolean): TemplatesPreviewViewModel

    fun getImageLoader(scope: Scope): TemplatesImageLoader

    fun getBadgeDisplayStrategy(scope: Scope): BadgeDisplayStrategy
}
