/*
 * Bundles one upsell banner's message with its two button labels.
 */
package upsell.strings

data class DefaultStrings(
    val text: String,
    val buttonTry: String,
    val buttonLater: String
)
