/*
 * Koin definition that builds a new GalleryRepository on each call and ignores the scope and
 * parameters.
 */
package app.di7

import org.koin.core.scope.Scope
import app.gallery.data.GalleryRepository
import org.koin.core.parameter.ParametersHolder

object GalleryRepositoryDefinition : (Scope, ParametersHolder) -> GalleryRepository {

    override fun invoke(scope: Scope, params: ParametersHolder): GalleryRepository = GalleryRepository()
}
