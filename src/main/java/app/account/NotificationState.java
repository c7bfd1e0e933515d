/*
 * Lists three notification states: ON, OFF and SYSTEM_DISABLED.
 */
package app.account;

public enum NotificationState {

    ON, OFF, SYSTEM_DISABLED
}
