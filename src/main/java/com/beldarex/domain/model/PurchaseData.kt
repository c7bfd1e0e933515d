/*
 * Holds a purchase status with nullable receipt and signature; sandbox and other_user can be
 * reassigned.
 */
package com.beldarex.domain.model

data class PurchaseData (
    val status : String,
    val receipt : String?,
    val signature : String?,
    var sandbox : Int?,
    var other_user : String?
)
