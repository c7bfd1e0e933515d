/*
 * Pairs a vsid with its ProcessingState; equality compares both values.
 */
package com.beldarex.data.dao.entity

import com.beldarex.domain.model.processing.ProcessingState

data class ProcessingStateEntity constructor(val vsid: String, val state: ProcessingState)
