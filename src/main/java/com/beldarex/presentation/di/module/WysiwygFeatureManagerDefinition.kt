/*
 * Supplies an EditorWysiwygFeatureManager as an anonymous object overriding nothing, so each
 * member falls back to the default the interface itself defines.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.data.ab.EditorWysiwygFeatureManager
import org.koin.core.parameter.ParametersHolder

internal object WysiwygFeatureManagerDefinition : Function2<Scope, ParametersHolder, EditorWysiwygFeatureManager> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): EditorWysiwygFeatureManager {
        return object : EditorWysiwygFeatureManager {
        }
    }
}
