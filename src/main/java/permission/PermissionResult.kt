package permission

/**
 * Every result carries the permission it answers for, so a caller can read the label or account
 * type whatever the outcome.
 */
sealed class PermissionResult(val permission: UserPermission) {

    class GrantedResult(
        permission: UserPermission
    ) : PermissionResult(permission)

    /**
     * Permission requires extra steps to be performed in order to be granted.
     */
    class RequiredResult(
        permission: UserPermission
    ) : PermissionResult(permission)

    /**
     * The permission can't be granted at the moment.
     */
    class DeniedResult(
        permission: UserPermission
    ) : PermissionResult(permission)

}
