/*
 * Koin definition that builds a new GalleryDataSource on each call and ignores the scope and
 * parameters.
 */
package app.di7

import org.koin.core.scope.Scope
import app.gallery.data.GalleryDataSource
import org.koin.core.parameter.ParametersHolder

object GalleryDataSourceDefinition : (Scope, ParametersHolder) -> GalleryDataSource {

    override fun invoke(scope: Scope, params: ParametersHolder): GalleryDataSource = GalleryDataSource()
}
