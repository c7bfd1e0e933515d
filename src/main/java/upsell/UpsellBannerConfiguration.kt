/*
 * Values for showing an upsell banner; any field may be null.
 */
package upsell

data class UpsellBannerConfiguration(
    val visible: Boolean?,
    val text: String?,
    val textButtonTry: String?,
    val textButtonLater: String?,
    val hexColorBackground: String?,
    val hexColorButtonTry: String?,
    val hexColorButtonLater: String?
)
