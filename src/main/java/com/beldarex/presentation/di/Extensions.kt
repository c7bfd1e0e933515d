/*
 * Gathers the Koin modules that make up the editor into one list, taken from this presentation
 * layer, from the data layer and from the player library. Nothing here declares a binding itself.
 * The modules supply the bindings, and this list only groups them for whatever loads them into
 * Koin.
 */
package com.beldarex.presentation.di

import com.beldarex.data.di.cacheModule
import com.beldarex.data.di.corePreferencesModule
import com.beldarex.data.di.fallbackModule
import com.beldarex.presentation.di.module.analyticsModule
import com.beldarex.presentation.di.module.automationMovieModule
import com.beldarex.presentation.di.module.badFootageModule
import com.beldarex.presentation.di.module.brandModule
import com.beldarex.presentation.di.module.commonModule
import com.beldarex.presentation.di.module.creationModule
import com.beldarex.presentation.di.module.galleryModule
import com.beldarex.presentation.di.module.gPhotosModule
import com.beldarex.presentation.di.module.googleModule
import com.beldarex.presentation.di.module.imageStickerGalleryModule
import com.beldarex.presentation.di.module.localGalleryModule
import com.beldarex.presentation.di.module.musicModule
import com.beldarex.presentation.di.module.previewModule
import com.beldarex.presentation.di.module.purchaseModule
import com.beldarex.presentation.di.module.recentUploadsModule
import com.beldarex.presentation.di.module.senderModule
import com.beldarex.presentation.di.module.stickerDataModule
import com.beldarex.presentation.di.module.stickerUploadModule
import com.beldarex.presentation.di.module.storyboardModule
import com.beldarex.presentation.di.module.storyboardStorageModule
import com.beldarex.presentation.di.module.stockModule
import com.beldarex.presentation.di.module.styleModule
import com.beldarex.presentation.di.module.transcoderModule
import com.valrebex.player.di.playerModule

/**
 * This is a getter rather than a stored value, so every read builds a fresh list, but it holds the
 * same top-level module vals each time. Whatever a module resolves must be declared in a module
 * that is loaded with it, or the first get() for that type fails.
 */
val editorModules
    get() = listOf(
        commonModule,

        storyboardModule, storyboardStorageModule,
        previewModule,
        brandModule,
        transcoderModule,
        galleryModule, localGalleryModule,
        googleModule, gPhotosModule,

        stockModule,
        recentUploadsModule,
        imageStickerGalleryModule,
        styleModule,
        musicModule,

        creationModule,
        stickerUploadModule,
        purchaseModule,
        badFootageModule,
        automationMovieModule,

        analyticsModule,
        senderModule,

        corePreferencesModule,
        cacheModule,
        playerModule,
        stickerDataModule,
        fallbackModule,
    )
