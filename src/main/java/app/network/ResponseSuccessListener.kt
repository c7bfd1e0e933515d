/*
 * Reacts to a config response by running the success handler when the response reports success.
 */
package app.network

import api.ApiRequest
import api.AppConfig
import org.json.JSONException

class ResponseSuccessListener(@JvmField val context: RequestContext) : ApiRequest.Callback {

    override fun onResponse(response: AppConfig) {
        try {
            // A missing or non-boolean success key throws JSONException, which is swallowed below,
            // so nothing runs.
            if (response.error == null && response.json != null && response.json.getBoolean("success")) {
                BrireNoViewModel.handleSuccess(context.value)
            }
        } catch (ignore: JSONException) {
        }
    }
}
