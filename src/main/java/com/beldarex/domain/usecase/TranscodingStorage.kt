/*
 * Reports the free storage space as a Long.
 */
package com.beldarex.domain.usecase

interface TranscodingStorage {
    fun getFreeSpace(): Long
}
