/*
 * Supplies draft transcoding parameters on the IO dispatcher by handing this provider to
 * UserTranscodingParamsLoader for the FULL_HD type, which reads the user through this provider's
 * userInteractor.
 */
package app.transcoding

import app.user.remote.UserRepository
import com.beldarex.domain.interactions.TranscodingParamsProvider
import com.beldarex.transcoding.TranscodingInfo
import com.valrebex.create.framework.domain.model.user.TranscodingType
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DraftTranscodingParamsProvider(
    val userInteractor: UserRepository
) : TranscodingParamsProvider {

    override suspend fun getDraftTranscodingParams(): TranscodingInfo.TranscodingData =
        withContext(Dispatchers.IO) {
            val loader = UserTranscodingParamsLoader(this@DraftTranscodingParamsProvider, TranscodingType.FULL_HD)
            val params = coroutineScope { loader.load() }
            // Null covers both a failed user lookup and a user with no FULL_HD entry, because the
            // loader catches exceptions; either way these fixed values are returned.
            params ?: TranscodingInfo.TranscodingData(720, 1080, 5_000_000, 85)
        }
}
