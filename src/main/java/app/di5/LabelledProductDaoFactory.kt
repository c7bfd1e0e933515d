/*
 * Resolves the VimeoDB from the scope and returns its LabelledProductDao, so this lookup works
 * only where a VimeoDB binding exists.
 */
package app.di5

import com.valrebex.data.db.LabelledProductDao
import com.valrebex.data.db.VimeoDB
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LabelledProductDaoFactory : Function2<Scope, ParametersHolder, LabelledProductDao> {
    override fun invoke(scope: Scope, params: ParametersHolder): LabelledProductDao = scope.get<VimeoDB>().labelledProductDao()
}
