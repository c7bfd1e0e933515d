/*
 * Implements TimingInfo without adding any members of its own.
 */
package app.listeners;

import app.common.TimingInfo;

public final class EmptyListenerB implements TimingInfo {
}
