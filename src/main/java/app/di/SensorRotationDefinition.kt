package app.di

import android.content.Context
import com.valrebex.create.capture.presentation.compose.SensorRotationHelperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition that creates a [SensorRotationHelperImpl] from the [Context]
 * passed as the first parameter.
 */
object SensorRotationDefinition : Function2<Scope, ParametersHolder, SensorRotationHelperImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SensorRotationHelperImpl {
        // The Context comes from parameters, not the scope, so callers must pass it when
        // resolving; without it destructuring throws.
        val (context: Context) = parameters
        return SensorRotationHelperImpl(context = context)
    }
}
