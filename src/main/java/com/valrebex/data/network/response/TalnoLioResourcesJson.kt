/*
 * Holds a question's id, header, subheader and submit button text, plus its answers as id-to-text
 * pairs.
 */
package com.valrebex.data.network.response

data class TalnoLioResourcesJson(val questionId: String?,
                                  val questionHeader: String?,
                                  val answers: Map<String, String>,
                                  val subheaderText: String?,
                                  val submitButtonText: String?)
