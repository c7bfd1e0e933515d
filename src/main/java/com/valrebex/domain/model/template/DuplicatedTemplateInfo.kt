/*
 * Pairs a string hash with an integer vsid; equality compares both fields.
 */
package com.valrebex.domain.model.template

data class DuplicatedTemplateInfo(
    val hash: String,
    val vsid: Int,
)
