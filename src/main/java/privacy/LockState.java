/*
 * Access states that decide whether content is usable or locked, and why.
 */
package privacy;

public enum LockState {
    REGULAR,
    SHOULD_SHOW_LOGIN,
    SHOULD_SHOW_PURCHASE,
    LOCKED_BY_LICENSE,
    LOCKED_BY_PRIVATE_MODE
}
