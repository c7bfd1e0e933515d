/*
 * Tracks runtime permission requests started from fragments and reports each outcome to the
 * listener registered for that permission. checkPermission and openAppSettings take a fresh
 * request code from one shared counter, map it to the permission, then launch either the system
 * permission dialog or this app's details settings screen. The fragment must forward its results
 * to onPermissionsResult or onActivityResult, which re-check the permission and invoke the
 * granted, explain or denied callback once per code.
 */
package com.beldarex.presentation.ui.base.viewmodel

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.fragment.app.Fragment

import androidx.core.content.ContextCompat

import java.util.concurrent.atomic.AtomicInteger

class PermissionViewModel(private val context: Context) : BaseViewModel() {

    /**
     * Only the granted callback must be implemented; the other two default to doing nothing.
     */
    interface PermissionListener {
        fun onPermissionsGranted(permission: String)

        fun showExplainPermissionDialog(permission: String) {}
        fun onPermissionDenied(permission: String) {}
    }

    /**
     * Pending codes and the permission each asked for; an entry lives from launch until its result
     * is handled.
     */
    private val requestCodesForPermissions: MutableMap<Int, String> = mutableMapOf()
    private val listeners: MutableMap<String, PermissionListener> = mutableMapOf()
    private val requestCodes = AtomicInteger()

    private fun isPermissionGranted(permission: String) =
        ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED

    // A denied permission without a rationale to show means the user blocked it permanently.
    private fun notifyListenerByRequestCode(
        requestCode: Int,
        fragment: Fragment?
    ): Boolean {
        // Unknown or already handled codes yield false, so the caller can treat the result as not
        // belonging here.
        val permission = requestCodesForPermissions[requestCode] ?: return false
        when {
            isPermissionGranted(permission) ->
                listeners[permission]?.onPermissionsGranted(permission)
            // With no fragment the comparison is null rather than false, so the outcome falls
            // through to onPermissionDenied.
            fragment?.shouldShowRequestPermissionRationale(permission) == false ->
                listeners[permission]?.showExplainPermissionDialog(permission)
            else ->
                listeners[permission]?.onPermissionDenied(permission)
        }
        // Removing the entry makes a repeated result for the same code return false.
        requestCodesForPermissions.remove(requestCode)
        return true
    }

    fun registerListener(permission: String, listener: PermissionListener) {
        // Holds one listener per permission; registering again replaces the earlier one.
        listeners[permission] = listener
    }

    fun checkPermission(
        fragment: Fragment,
        permission: String,
        openAppSettings: Boolean = true
    ) {
        if (isPermissionGranted(permission)) {
            listeners[permission]?.onPermissionsGranted(permission)
        } else {
            // Codes start at 1 and come from the same counter as openAppSettings, so every launch
            // gets its own.
            val requestCode = requestCodes.incrementAndGet()
            requestCodesForPermissions[requestCode] = permission
            if (fragment.shouldShowRequestPermissionRationale(permission) && openAppSettings) {
                openAppSettings(fragment, permission, requestCode)
            } else {
                fragment.requestPermissions(arrayOf(permission), requestCode)
            }
        }
    }

    fun openAppSettings(
        fragment: Fragment,
        permission: String,
        requestCode: Int? = null
    ) {
        // A code passed in by checkPermission is already mapped; otherwise one is allocated and
        // mapped here.
        val code = requestCode ?: run {
            val newCode = requestCodes.incrementAndGet()
            requestCodesForPermissions[newCode] = permission
            newCode
        }
        val intent =
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts(
                    "package",
                    context.packageName,
                    null
                )
            )
        fragment.startActivityForResult(intent, code)
    }

    fun onPermissionsResult(requestCode: Int, fragment: Fragment? = null) =
        notifyListenerByRequestCode(requestCode, fragment = fragment)

    fun onActivityResult(requestCode: Int, fragment: Fragment? = null) =
        notifyListenerByRequestCode(requestCode, fragment = fragment)

    override fun onCleared() {
        super.onCleared()
        listeners.clear()
    }
}
