package app.di5

import com.valrebex.create.presentation.pts.utils.PublishDataFactoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for the publish data factory.
 *
 */
internal object PublishDataFactoryDefinition {

    /**
     * Instance. Provides PublishDataFactoryImpl.
     *
     */
    val instance: Function2<Scope, ParametersHolder, PublishDataFactoryImpl> = { _: Scope, _: ParametersHolder ->
        PublishDataFactoryImpl()
    }
}
