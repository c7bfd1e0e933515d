/*
 * Creates a VideoCountEventDelegate with no dependencies. Each call builds a new instance and
 * ignores the scope and parameters.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.videocount.VideoCountEventDelegate

object VideoCountEventDelegateDefinition : Function2<Scope, ParametersHolder, VideoCountEventDelegate> {
    override fun invoke(scope: Scope, params: ParametersHolder) = VideoCountEventDelegate()
}
