/*
 * Serializable contract exposing only an analytics name string.
 */
package com.beldarex.domain.model.purchase

import java.io.Serializable

interface UpsellAnalyticsTrigger : Serializable {
    val analyticsName: String
}
