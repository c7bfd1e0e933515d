package com.beldarex.common.manager

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import com.beldarex.common.util.SystemUtils

/**
 * Use the class if you want to manage multiple permissions at the single request
 */

class PermissionsManager(private val permissions: Array<String>) {

    /**
     * Set by each requestPermissions call, even to null, and read when results arrive.
     */
    private var permissionListener: PermissionListener? = null

    constructor(permission: String) : this(arrayOf(permission))

    interface PermissionListener {

        fun onPermissionsGranted()

        /**
         * When permissions are denied and a rationale can still be shown
         */
        fun onPermissionsDenied() {
        }

        /**
         * Use when you want to show explanation dialog with the information for the user
         *
         * @param [permissions] The list of declined permissions
         */
        fun showExplainPermissionDialog(permissions: List<String>) {
        }
    }

    abstract class OnPermissionGrantedListener : PermissionListener {

        override fun onPermissionsDenied() {
        }

        override fun showExplainPermissionDialog(permissions: List<String>) {
        }
    }

    companion object {
        /**
         * Both codes lead to the same re-check in onRequestPermissionResult, so they must not
         * clash with other request codes the caller uses.
         */
        private const val REQUEST_PERMISSION_CODE = 405
        private const val REQUEST_SETTINGS_CODE = 406
    }

    /**
     * @return if all permissions are granted
     */
    fun isAllPermissionsGranted(context: Context): Boolean {
        return permissions.all { permission -> isPermissionGranted(permission, context) }
    }

    /**
     * @return [array] of permissions status
     */
    fun isPermissionsGranted(context: Context): BooleanArray {
        return BooleanArray(permissions.size) { index ->
            val permission = permissions[index]
            isPermissionGranted(permission, context)
        }
    }

    /**
     * @return true if we can show rationale dialog
     */
    fun shouldShowRationale(activity: Activity): Boolean {
        // True if at least one permission can still show a rationale.
        return permissions.any { permission ->
            activity.shouldShowRequestPermissionRationale(permission)
        }
    }

    /**
     * @return true if permission is granted, or it is the write storage permission on Android R and above
     */
    private fun isPermissionGranted(permission: String, context: Context): Boolean {
        // On Android R and above, write storage always counts as granted, so it never blocks the
        // all-granted check or appears in the denied list.
        if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * @param fragment - current [Fragment]
     * @param systemUtils - instance of system utils to open system settings
     * @param permissionListener - listener for permission depending on the user's choice
     * @param shouldShowSettings - flag of the showing settings screen
     */
    fun requestPermissions(
        fragment: Fragment,
        systemUtils: SystemUtils? = null,
        permissionListener: PermissionListener? = null,
        shouldShowSettings: Boolean = false,
    ) {
        // Replaces any earlier listener, so results always reach the latest caller.
        this.permissionListener = permissionListener
        if (isAllPermissionsGranted(fragment.requireContext())) {
            permissionListener?.onPermissionsGranted()
        } else {
            val activity = fragment.requireActivity()
            // Settings open only when the caller asks for them and no permission can show a
            // rationale; otherwise the system dialog is requested again.
            if (shouldShowRationale(activity) || !shouldShowSettings) {
                fragment.requestPermissions(permissions, REQUEST_PERMISSION_CODE)
            } else {
                openSettings(fragment, systemUtils)
            }
        }
    }

    /**
     * Opens particular application settings
     *
     * @param fragment - current [Fragment]
     */
    fun openSettings(fragment: Fragment, systemUtils: SystemUtils?) {
        // With a null systemUtils nothing opens and no listener callback fires.
        systemUtils?.openSettings(fragment, REQUEST_SETTINGS_CODE)
    }

    /**
     * Use in your [Activity.onActivityResult] method. Handles all the permissions callback stuff.
     *
     * @param activity current activity
     * @param requestCode [Int] - request code
     */
    fun onRequestPermissionResult(activity: Activity, requestCode: Int): Boolean {
        var handled = false
        // Other codes return false so the caller can handle them itself.
        when (requestCode) {
            REQUEST_PERMISSION_CODE, REQUEST_SETTINGS_CODE -> {
                // Reads the live permission state rather than grant results, which also covers
                // returning from settings.
                processPermissionsResult(activity)
                handled = true
            }
        }
        return handled
    }

    private fun processPermissionsResult(activity: Activity) {
        // Order matters: all granted wins, then a rationale, else only the still-denied
        // permissions go to the explain dialog.
        when {
            isAllPermissionsGranted(activity) -> permissionListener?.onPermissionsGranted()
            shouldShowRationale(activity) -> permissionListener?.onPermissionsDenied()
            else -> permissionListener?.showExplainPermissionDialog(permissions.filter { !isPermissionGranted(it, activity) })
        }
    }
}
