/*
 * Serializable origin contract; CoreUpsellOrigin implements it with fixed names.
 */
package com.beldarex.domain.model.purchase

import java.io.Serializable

interface UpsellOrigin : Serializable {
    val analyticsName: String
}
