package app.di

import org.koin.dsl.module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import app.player.ClipManager
import app.player.TranscriptSplitViewModel
import helpers.ComposeRuntimeUtils
import keys.BeanNameResolver
import org.koin.core.module.Module
import registry.RootScopeQualifier

class EditorModule {
    /**
     * Registers ClipManager and TranscriptSplitViewModel in the root scope.
     */
    object ModuleDefinitions : Function1<Module, Unit> {
        override fun invoke(moduleDeclaration: Module) {
            val sessionDefinition = SessionDefinition
            val root = RootScopeQualifier.root
            // Both definitions share this kind, and each is keyed by its class in the root scope
            // with no qualifier.
            val kind = Kind.Factory
            val singleDefinition = BeanDefinition(root, ClipManager::class, null, sessionDefinition, kind, emptyList())
            val singleFactory = ComposeRuntimeUtils.declareFactory(singleDefinition, moduleDeclaration, BeanNameResolver.indexKey(singleDefinition.primaryType, null, root), false)
            Pair(moduleDeclaration, singleFactory)
            val transcriptViewModelDefinition = TranscriptViewModelDefinition
            val singleDefinition2 = BeanDefinition(root, TranscriptSplitViewModel::class, null, transcriptViewModelDefinition, kind, emptyList())
            val singleFactory2 = ComposeRuntimeUtils.declareFactory(singleDefinition2, moduleDeclaration, BeanNameResolver.indexKey(singleDefinition2.primaryType, null, root), false)
            Pair(moduleDeclaration, singleFactory2)
        }
    }

    companion object {
        @JvmField
        val module: Module = module(false, ModuleDefinitions)
    }
}
