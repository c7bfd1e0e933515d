/*
 * Bound zero-argument property reference whose get() reads isAvailable from the held
 * NetworkStatus.
 */
package app.di6

import kotlin.jvm.internal.PropertyReference0Impl
import network.NetworkStatus

// Bound reference to NetworkStatus.isAvailable
class AvailabilityProperty(val recv: NetworkStatus) : PropertyReference0Impl(
    recv, NetworkStatus::class.java, "isAvailable",
    "isAvailable()Z", 0,
) {
    /**
     * Reads the current value on every call, not a snapshot.
     */
    override fun get(): Any? = recv.isAvailable
}
