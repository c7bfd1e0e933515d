package upsell

import app.upsell2.PaidFeature

/**
 * Gives the texts and colours of the upsell banner shown for a paid feature (implemented by
 * UpsellBannerConfigProvider, read by UpsellSnackbarManager).
 */
interface CaptureEventSink {

    fun getConfiguration(paidFeature: PaidFeature): UpsellBannerConfiguration
}
