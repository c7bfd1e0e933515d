/*
 * Pairs a uuid with a vsid; equality compares both strings.
 */
package com.beldarex.data.dao.entity

data class CreationIdentifierEntity(
    val uuid: String,
    val vsid: String,
)
