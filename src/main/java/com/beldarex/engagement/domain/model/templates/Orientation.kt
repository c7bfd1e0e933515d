/*
 * Lists three orientations, each tied to a short three-letter string code.
 */
package com.beldarex.engagement.domain.model.templates

enum class Orientation(val stringValue: String) {
    PORTRAIT("PRT"),
    LANDSCAPE("LND"),
    SQUARE("SQR")
}
