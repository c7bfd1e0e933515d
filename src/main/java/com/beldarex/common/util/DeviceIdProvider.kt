/*
 * Contract with one method returning a device id string and one generating a new id.
 */
package com.beldarex.common.util

interface DeviceIdProvider {

    fun provideDeviceId(): String

    fun generateNewId()
}
