/*
 * Wraps a PermissionResult in a Throwable so it can be thrown.
 */
package permission

class PermissionException(val error: PermissionResult) : Throwable()
