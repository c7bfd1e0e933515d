/*
 * Groups the editor's theme providers into one Koin module, binding each definition to its
 * interface type so consumers ask for PaletteProvider, TypographyProvider or ShapesProvider.
 */
package app.di5

import org.koin.dsl.module
import com.beldarex.presentation.ui.base.compose.PaletteProvider
import com.beldarex.presentation.ui.base.compose.ShapesProvider
import com.beldarex.presentation.ui.base.compose.TypographyProvider

object EditorModules {
    /**
     * createdAtStart = false makes each single lazy: built on first request, then reused.
     */
    val editorModule =
        module(moduleDeclaration = {
            single<PaletteProvider>(definition = PaletteProviderDefinition)
            single<TypographyProvider>(definition = CoreTypographyProviderDefinition)
            single<ShapesProvider>(definition = CoreShapesProviderDefinition)
        }, createdAtStart = false)
}
