package app.di5

import com.valrebex.create.event.config.BigPictureUserInfoProvider
import kotlinx.coroutines.d1_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for the BigPictureUserInfoProvider.
 *
 */
val BigPictureUserInfoDefinition = { s: Scope, _: ParametersHolder ->
    BigPictureUserInfoProvider(
        d1_2.d,
        s.get(),
        s.get(),
        s.get()
    )
}
