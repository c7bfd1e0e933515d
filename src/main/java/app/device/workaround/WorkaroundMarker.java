/*
 * Interface extending l1_2 with no methods of its own.
 */
package app.device.workaround;

import b0.l1_2;

public interface WorkaroundMarker extends l1_2 {
}
