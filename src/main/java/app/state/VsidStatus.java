/*
 * Status values REQUESTED, ERROR and IDLE.
 */
package app.state;

public enum VsidStatus {
    REQUESTED,
    ERROR,
    IDLE
}
