/*
 * Koin definition that builds a ClipPlayer from the Android context held by the Koin scope on each
 * invocation.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.player.ClipPlayer

object ClipPlayerDefinition : Function2<Scope, ParametersHolder, ClipPlayer> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClipPlayer = ClipPlayer(scope.androidContext())
}
