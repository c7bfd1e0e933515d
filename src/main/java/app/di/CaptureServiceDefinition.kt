/*
 * Koin definition creating a CaptureService with no dependencies; the scope and parameters passed
 * in go unused.
 */
package app.di

import capture.CaptureService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CaptureServiceDefinition : Function2<Scope, ParametersHolder, CaptureService> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CaptureService {
        return CaptureService()
    }
}
