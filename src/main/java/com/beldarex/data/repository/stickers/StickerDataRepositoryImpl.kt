/*
 * Looks up a sticker's media path with a synchronous Retrofit call, so the calling thread waits
 * for the response. Every failure, including no connectivity, is caught and wrapped in a Result,
 * then classified and logged by mapError before get() unwraps it. Failures other than no
 * connectivity or timeout are also sent to the error tracker as StickerGetDataException.
 */
package com.beldarex.data.repository.stickers

import com.beldarex.data.api.StickerDataApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.NetworkNotAvailableException
import com.beldarex.domain.Result
import com.beldarex.domain.get
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.analytics.error.ServerErrorException

import logging.AppLogger

import java.net.SocketTimeoutException

class StickerDataRepositoryImpl(
   private val stickerDataApi: StickerDataApi,
   private val networkConnectivityStatus: NetworkConnectivityStatus,
   private val serverErrorEventTracker: ErrorEventTracker
) : StickerDataRepository {

   override fun getStickerMediaPath(stickerHash: String): String? {
      val result: Result<String?, Throwable> = try {
         if (networkConnectivityStatus.isNotAvailable()) {
            throw NetworkNotAvailableException()
         }
         // execute() blocks until the response arrives. A missing body or missing field yields a
         // success holding null, not an error.
         val mediaPath = stickerDataApi.getStickerData(stickerHash, "media_path")
            .execute()
            .body()
            ?.stickerData
            ?.mediaPath
         Result.success(mediaPath)
      } catch (e: Throwable) {
         Result.error(e)
      }
      return result.mapError { exception ->
         val reason = when (exception) {
            is NetworkNotAvailableException,
            is SocketTimeoutException,
            -> "No Connectivity"
            else -> {
               // Only failures past the connectivity check reach the tracker; an exception without
               // a message is reported with a fixed placeholder text.
               val message = exception.message ?: "exception is unknown"
               serverErrorEventTracker.sendEvent(StickerGetDataException(message))

               "error from a server = $message"
            }
         }
         // Every failure is logged, whichever reason was chosen above.
         AppLogger.log("getStickerData: $reason")
      }.get()
   }

   class StickerGetDataException(message: String) : ServerErrorException(message)
}
