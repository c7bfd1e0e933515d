package app.di5

import injection.Scope
import appcontext.applicationContext2
import upload.storage.UploadStateStorage
import parameter.ParametersHolder
import kotlin.jvm.functions.Function2

object ContextBoundDefinition : Function2<Scope, ParametersHolder, UploadStateStorage> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): UploadStateStorage {
        // Uses the application context helper on the scope rather than a resolved Context.
        return UploadStateStorage(scope.applicationContext2())
    }
}
