/*
 * Memberless l1_2 implementation that DeviceWorkarounds lists first on two specific
 * brand-and-model pairs.
 */
package app.device.workaround;

import b0.l1_2;

public final class HuaweiHonorWorkaround implements l1_2 {
}
