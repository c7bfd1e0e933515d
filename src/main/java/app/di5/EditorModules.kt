package app.di5

import org.koin.dsl.module
import app.gallery.data.UserGalleryDataProvider
import com.beldarex.presentation.ui.base.compose.PaletteProvider
import com.beldarex.presentation.ui.base.compose.ShapesProvider
import com.beldarex.presentation.ui.base.compose.TypographyProvider
import com.beldarex.presentation.util.GalleryDataProvider

object EditorModules {
    /**
     * The second argument to z is false for this module.
     */
    val editorModule =
        module(moduleDeclaration = {
            single<PaletteProvider>(definition = PaletteProviderDefinition)
            single<TypographyProvider>(definition = MainDispatchersDefinition)
            single<ShapesProvider>(definition = IoDispatchersDefinition)
            // The galleries' sources and options for this app (the creation flow's and the editor's).
            single<GalleryDataProvider> { UserGalleryDataProvider(get()) }
        }, createdAtStart = false)
}
