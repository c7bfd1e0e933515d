package app.di5

import com.valrebex.create.event.config.BigPictureUserInfoProvider
import kotlinx.coroutines.d1_2
import parameter.ParametersHolder
import scope.Scope2

/**
 * Single definition for the BigPictureUserInfoProvider.
 *
 */
val BigPictureUserInfoDefinition = { s: Scope2, _: ParametersHolder ->
    BigPictureUserInfoProvider(
        d1_2.d,
        s.get(),
        s.get(),
        s.get()
    )
}
