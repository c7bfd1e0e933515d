package com.valrebex.create.presentation.main.createvideo

import editorstate.EditorStateStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the store from the owner's own scope when it has one, otherwise from the root scope.
internal class KoinFeatureFlagsLookup(
    private val scopeOwner: KoinComponent,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?
) : Function0<EditorStateStore> {
    override fun invoke(): EditorStateStore {
        // A scope component resolves from its own scope, so definitions scoped to it are found;
        // other components use the root scope.
        val scope = if (scopeOwner is KoinScopeComponent) {
            scopeOwner.scope
        } else {
            scopeOwner.getKoin().scopeRegistry.rootScope
        }

        // Koin throws here if no EditorStateStore definition is visible from the chosen scope.
        return scope.get(
            clazz = EditorStateStore::class,
            qualifier = null,
            parameters = null
        )
    }
}
