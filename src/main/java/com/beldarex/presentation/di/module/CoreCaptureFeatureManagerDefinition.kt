/*
 * Supplies Koin with a CoreCaptureFeatureManager built as an anonymous object that overrides
 * nothing, so every member uses the interface's own default.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.data.ab.CoreCaptureFeatureManager
import org.koin.core.parameter.ParametersHolder

internal object CoreCaptureFeatureManagerDefinition : Function2<Scope, ParametersHolder, CoreCaptureFeatureManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CoreCaptureFeatureManager {
        return object : CoreCaptureFeatureManager {
        }
    }
}
