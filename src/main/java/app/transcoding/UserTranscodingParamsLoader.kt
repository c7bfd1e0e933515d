/*
 * Looks up the current user and turns the first transcoding entry of the requested type into
 * TranscodingData, copying width, height and bitrate and fixing the last argument at 85.
 */
package app.transcoding

import com.beldarex.domain.util.getOrThrow
import com.beldarex.transcoding.TranscodingInfo
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.TranscodingType
import logging.AppLogger

class UserTranscodingParamsLoader(
    private val provider: DraftTranscodingParamsProvider,
    private val transcodingType: TranscodingType,
) {
    suspend fun load(): TranscodingInfo.TranscodingData? = try {
        val result = provider.userInteractor.getMagistoUser()
        val user: MagistoUser = result.getOrThrow()
        AppLogger.log("getUserTranscodingParams = ${user.transcodingParams}")
        // A null list or no entry of the requested type returns null straight out of load, without
        // passing through the catch block.
        val params = user.transcodingParams?.firstOrNull { it.type == transcodingType }
            ?: return null
        TranscodingInfo.TranscodingData(params.width, params.height, params.bitrate, 85)
    } catch (e: Exception) {
        AppLogger.log("getUserTranscodingParams error = ${e.message}")
        null
    }
}
