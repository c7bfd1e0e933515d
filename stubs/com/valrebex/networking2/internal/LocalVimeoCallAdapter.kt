// Replacement for the networking library's LocalVimeoCallAdapter, which can't be had here: the
// library is the maker's own and is not served by any registry. Written from its one caller
// (app/callbacks2/MultiActionRunnable), which hands a callback an error made on the device.
package com.valrebex.networking2.internal

import com.valrebex.networking2.ApiError
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse

object LocalVimeoCallAdapter {
    /** Delivers [apiError] to [callback] as an API error that no server response carried (status -1). */
    @JvmStatic
    fun sendError(callback: VimeoCallback<*>, apiError: ApiError) {
        callback.onError(VimeoResponse.Error.Api(apiError, -1))
    }
}
