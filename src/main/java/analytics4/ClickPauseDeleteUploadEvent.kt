/*
 * Builds the click_to_pause_delete_img_upload_process event for the BIG_PICTURE service, with
 * namespacing on for any service. The payload reports location, the session id as vsid, flow fixed
 * to upload_media, and an optional action type.
 */
package analytics4

import app.integrations.ActionTypes
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal class ClickPauseDeleteUploadEvent(
    private val sessionId: String?,
    private val location: String?,
    private val actionType: Int
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = "click_to_pause_delete_img_upload_process"
    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService) = true

    override fun payload(service: AnalyticsService): Map<String, Any?> {
        // Only a nonzero actionType goes through ActionTypes.typeOf. For example, 0 gives a null
        // action_type and 3 gives the result of typeOf(3).
        return mapOf(
            "location" to location,
            "flow" to "upload_media",
            "vsid" to sessionId,
            // 0 stands for no action type
            "action_type" to if (actionType == 0) null else ActionTypes.typeOf(actionType)
        )
    }
}
