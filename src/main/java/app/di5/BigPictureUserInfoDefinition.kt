package app.di5

import com.valrebex.create.event.config.BigPictureUserInfoProvider
import kotlinx.coroutines.GlobalScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for the BigPictureUserInfoProvider.
 *
 */
val BigPictureUserInfoDefinition = { s: Scope, _: ParametersHolder ->
    BigPictureUserInfoProvider(
        GlobalScope,
        s.get(),
        s.get(),
        s.get()
    )
}
