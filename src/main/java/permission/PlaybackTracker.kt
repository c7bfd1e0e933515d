package permission

import com.valrebex.create.event.VimeoUpsellAnalyticsTrigger

/**
 * Takes a screen's denied permissions on to the upsell or sign-in they need.
 */
interface PlaybackTracker {

    fun setWatermark(watermark: VimeoUpsellAnalyticsTrigger.Watermark?)

    fun updatePermissionData(block: (PermissionData) -> Unit)
}
