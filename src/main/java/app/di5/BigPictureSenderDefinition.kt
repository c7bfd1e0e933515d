package app.di5

import com.valrebex.create.event.sender.InternalBigPictureSenderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for the InternalBigPictureSenderImpl.
 *
 */
val BigPictureSenderDefinition = { s: Scope, p: ParametersHolder ->
    InternalBigPictureSenderImpl(
        s.get(),
        s.get()
    )
}
