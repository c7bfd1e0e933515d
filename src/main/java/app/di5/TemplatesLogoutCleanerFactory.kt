/*
 * Builds a TemplatesLogoutCleaner from the scope's TemplatesStore and every PreferenceManager
 * bound in the scope. distinct() reduces equal managers to one.
 */
package app.di5

import app.core.TemplatesLogoutCleaner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.beldarex.data.preferences.PreferenceManager
import com.beldarex.engagement.data.store.TemplatesStore

object TemplatesLogoutCleanerFactory : Function2<Scope, ParametersHolder, TemplatesLogoutCleaner> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): TemplatesLogoutCleaner =
        TemplatesLogoutCleaner(scope.get<TemplatesStore>(), scope.getAll<PreferenceManager>().distinct())
}
