package app.di5

import org.koin.core.qualifier.named
import app.bitmap.CachePolicy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.prefetch.QuestionsCache

object QuestionsCacheFactory : Function2<Scope, ParametersHolder, QuestionsCache> {
    // The bitmap store is looked up under the named Glide cache qualifier
    override fun invoke(scope: Scope, params: ParametersHolder): QuestionsCache =
        QuestionsCache(scope.get(named(CachePolicy.GLIDE_CACHE)), scope.get())
}
