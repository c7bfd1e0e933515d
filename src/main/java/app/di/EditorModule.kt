/*
 * Collects the editor's Koin bindings: ModuleDefinitions registers factories for ClipManager and
 * TranscriptSplitViewModel, and the companion builds the module once from it. Because both are
 * factories, each lookup produces a new instance.
 */
package app.di

import org.koin.dsl.module
import app.player.ClipManager
import app.player.TranscriptSplitViewModel
import org.koin.core.module.Module

class EditorModule {
    object ModuleDefinitions : Function1<Module, Unit> {
        override fun invoke(moduleDeclaration: Module) {
            val sessionDefinition = ClipPlayerDefinition
            moduleDeclaration.factory<ClipManager>(definition = sessionDefinition)
            val transcriptViewModelDefinition = TranscriptViewModelDefinition
            moduleDeclaration.factory<TranscriptSplitViewModel>(definition = transcriptViewModelDefinition)
        }
    }

    companion object {
        @JvmField
        val module: Module = module(false, ModuleDefinitions)
    }
}
