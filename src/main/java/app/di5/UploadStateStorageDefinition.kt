/*
 * Builds an UploadStateStorage from Koin's androidContext(), so an Android context must be
 * registered with Koin before this definition resolves.
 */
package app.di5

import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
import upload.storage.UploadStateStorage
import org.koin.core.parameter.ParametersHolder

object UploadStateStorageDefinition : Function2<Scope, ParametersHolder, UploadStateStorage> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): UploadStateStorage {
        return UploadStateStorage(scope.androidContext())
    }
}
