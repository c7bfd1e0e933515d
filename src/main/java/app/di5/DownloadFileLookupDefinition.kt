package app.di5

import app.download.DownloadFileLookup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DownloadFileLookupDefinition : Function2<Scope, ParametersHolder, DownloadFileLookup> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DownloadFileLookup {
        // DownloadFileLookup has no dependencies and is built fresh per call.
        return DownloadFileLookup()
    }
}
