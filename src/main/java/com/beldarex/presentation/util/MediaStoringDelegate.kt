package com.beldarex.presentation.util

import android.Manifest
import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.fragment.app.Fragment
import com.beldarex.presentation.util.CameraHelper.Action
import com.beldarex.presentation.util.CameraHelper.Configuration
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Saves taken media into Media Store and handles corresponding permissions
 */
abstract class MediaStoringDelegate : CameraSavedStateDelegate, CameraPermissionDelegate {

    /**
     * The pattern gives names like IMG_20240101_120000; SimpleDateFormat is not thread-safe, so
     * calls that share this instance must not run at the same time.
     */
    val dateFormatter = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
    /**
     * Set by createTemporaryFile and kept across recreation through onSaveInstanceState; null
     * until a file is created.
     */
    var filePathComponent: String? = null

    /**
     * Creates a new empty media file in capture folder
     * @param action Action means recording or picture taking and returns corresponding file that holds taken media
     * @param configuration Configuration for media uri creation
     * @return uri to created file
     */
    abstract fun createTemporaryFile(context: Context, action: Action, configuration: Configuration): Uri?

    /**
     * @return permissions that should be granted to take media
     */
    abstract fun permissions(): Array<String>

    /**
     * Add specified file to media store, so that the file can be viewed by other apps
     * @param context Context
     * @param onFileScanned Invoked when file scanned with the scanned file path
     */
    abstract fun addFileToMediaStore(context: Context, onFileScanned: (String?) -> Unit)

    /**
     * Any other ComponentCallbacks is ignored, so no request is made.
     */
    override fun requestPermission(from: ComponentCallbacks) {
        when (from) {
            is Activity -> from.requestPermissions(
                requiredPermissions(from),
                3088
            )
            is Fragment -> from.requestPermissions(
                requiredPermissions(from.requireContext()),
                3088
            )
        }
    }

    /**
     * Only the first result is checked, so when CAMERA is also requested its denial is not seen
     * here.
     */
    override fun isPermissionGranted(requestCode: Int, grantResults: IntArray): Boolean {
        // same request code as used in requestPermission
        return if (requestCode == 3088) {
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        } else {
            false
        }
    }

    /**
     * An empty permission list passes, because all() on an empty array returns true.
     */
    override fun isPermissionGranted(context: Context): Boolean {
        return requiredPermissions(context).all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * CAMERA is added only if the app manifest declares it, since requesting a permission the app
     * has not declared would not be granted.
     */
    private fun requiredPermissions(context: Context): Array<String> {
        val declaredPermissions = permissions()
        return if (context.hasDeclaredPermissionOf(Manifest.permission.CAMERA)) {
            declaredPermissions + Manifest.permission.CAMERA
        } else {
            declaredPermissions
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_FILE_PATH_COMPONENT, filePathComponent)
    }
    /**
     * A null bundle resets the path to null.
     */
    override fun onStateRestored(savedInstanceState: Bundle?) {
        filePathComponent = savedInstanceState?.getString(KEY_FILE_PATH_COMPONENT)
    }

    /**
     * @return file name prefix, file extension and public directory type for the action
     */
    fun componentsOf(action: Action): Triple<String, String, String> = when (action) {
        Action.TAKE_PHOTO ->
            Triple("IMG_", ".jpg", Environment.DIRECTORY_PICTURES)
        Action.TAKE_VIDEO ->
            Triple("MOV_", ".mp4", Environment.DIRECTORY_MOVIES)
    }

    /**
     * From Android Q on, media is inserted through MediaStore and needs no storage permission;
     * older versions write files directly.
     */
    companion object Factory {
        fun create(): MediaStoringDelegate {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PostQMediaStoringDelegate()
            } else {
                PreQMediaStoringDelegate()
            }
        }

        private const val KEY_FILE_PATH_COMPONENT = "KEY_FILE_PATH_COMPONENT"
    }
}
