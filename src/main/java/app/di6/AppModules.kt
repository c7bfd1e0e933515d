/*
 * Declares the app's Koin module, pairing each bound type with a definition object that constructs
 * it. Singles are built once and shared by every later lookup, while factories build a fresh
 * interaction on each request. getDurationLimitation lets other definitions reach the
 * DurationLimitationProvider registered here.
 */
package app.di6

import org.koin.dsl.module
import upsell.CaptureEventSink
import org.koin.core.scope.Scope
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewInteraction
import com.beldarex.presentation.ui.dialog.DurationBottomSheetInteraction
import com.beldarex.presentation.di.module.DurationBottomSheetInteractionDefinition
import com.beldarex.presentation.ui.gallery.interaction.GalleryHostInteraction
import com.beldarex.presentation.ui.gallery.interaction.StickerInteraction
import com.beldarex.presentation.ui.gallery.interaction.StockInteraction
import com.beldarex.presentation.ui.gallery.interaction.StoryInteraction
import com.beldarex.presentation.ui.gallery.interaction.StoryboardInteraction
import com.beldarex.presentation.ui.style.StyleInteraction
import upsell.base.DurationLimitationProvider
import org.koin.core.module.Module
import org.koin.dsl.bind
import app.upsell2.NavigationRouter

/**
 * The false argument leaves createdAtStart off, so no single is built when the container starts;
 * each one is made on its first lookup.
 */
internal val appModule: Module = module(false, {

    single<DurationLimitationProvider>(definition = NoOpTemplatesDefinition.instance)

    // bind adds NavigationRouter as a second lookup type, so requests for either type return this
    // same single instance.
    single(definition = ExportUseCaseDefinition.instance) bind NavigationRouter::class

    // Also bound as the CaptureEventSink that UpsellSnackbarManager asks for (the class implements it).
    single(definition = ProjectExportDefinition.instance) bind CaptureEventSink::class

    factory<TemplatesPreviewInteraction>(definition = TemplatesPreviewInteractionDefinition)

    factory<StyleInteraction>(definition = StyleInteractionDefinition)

    factory<StockInteraction>(definition = StockInteractionDefinition)

    factory<GalleryHostInteraction>(definition = GalleryHostInteractionDefinition)

    factory<StoryInteraction>(definition = StoryInteractionDefinition)

    factory<StoryboardInteraction>(definition = StoryboardInteractionDefinition)

    factory<DurationBottomSheetInteraction>(definition = DurationBottomSheetInteractionDefinition)

    // Registered as a single, so every StickerInteraction lookup shares one instance, unlike the
    // factory interactions above.
    single<StickerInteraction>(definition = SessionPresenterDefinition.instance)
})

/**
 * Resolves the single registered at the top of appModule; a lookup fails if that module is not
 * loaded.
 */
internal fun Scope.getDurationLimitation(): DurationLimitationProvider = get()
