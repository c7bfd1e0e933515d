/*
 * Declares no members; DeviceWorkarounds adds one to its list on every device.
 */
package app.device.workaround;

import b0.l1_2;

public final class DefaultWorkaround implements l1_2 {
}
