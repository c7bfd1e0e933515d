package app.di5

import com.valrebex.create.presentation.pts.utils.PublishDataFactoryImpl
import parameter.ParametersHolder
import scope.Scope2

/**
 * Single definition for the publish data factory.
 *
 */
object PublishDataFactoryDefinition {

    /**
     * Instance. Provides PublishDataFactoryImpl.
     *
     */
    val instance: Function2<Scope2, ParametersHolder, PublishDataFactoryImpl> = { _: Scope2, _: ParametersHolder ->
        PublishDataFactoryImpl()
    }
}
