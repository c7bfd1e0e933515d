package app.di5

import com.valrebex.create.event.sender.InternalBigPictureSenderImpl
import parameter.ParametersHolder
import scope.Scope2

/**
 * Single definition for the InternalBigPictureSenderImpl.
 *
 */
val BigPictureSenderDefinition = { s: Scope2, p: ParametersHolder ->
    InternalBigPictureSenderImpl(
        s.get(),
        s.get()
    )
}
