/*
 * Checks whether the app's manifest requests the given permission, by reading the package's
 * requested permission list.
 */
package com.beldarex.presentation.util

import android.content.Context
import android.content.pm.PackageManager

internal fun Context.hasDeclaredPermissionOf(permission: String): Boolean {
    return packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.contains(permission)
}
