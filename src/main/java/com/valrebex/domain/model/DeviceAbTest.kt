/*
 * Pairs an integer segment with a test name; it holds data only.
 */
package com.valrebex.domain.model

data class DeviceAbTest (
        val segment: Int,
        val testName: String
)
