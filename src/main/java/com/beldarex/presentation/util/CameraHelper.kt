/*
 * Contract for launching capture of a photo or video and handing the stored media path back
 * through onActivityResult. Permission and saved-state handling come from the two inherited
 * delegate interfaces. Configuration supplies the error title, storage directory, provider
 * authority and camera toggle, and Action pairs each menu label with its request code.
 */
package com.beldarex.presentation.util

import android.content.Context
import android.view.View

import androidx.annotation.StringRes
import androidx.annotation.UiThread

import com.beldarex.domain.repository.gallery.AssetStorageRepo
import com.beldarex.presentation.R

interface CameraHelper : CameraSavedStateDelegate, CameraPermissionDelegate {

    val shouldUseCamera: Boolean

    @UiThread
    fun requestCameraAction(
        context: Context,
        anchorView: View,
        assetType: AssetStorageRepo.AssetType
    )

    /**
     * Return `true` if result was handled
     */
    fun onActivityResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        completion: (String) -> Unit
    ): Boolean

    interface Configuration {

        @get:StringRes
        val generalErrorTitleRes: Int

        val directoryName: String

        val providerAuthority: String

        val shouldUseCamera: Boolean
    }

    /**
     * The request codes must stay distinct from any others the host uses, so that onActivityResult
     * can recognise them. Declaration order also sets the order of items in the popup.
     */
    enum class Action(@StringRes internal val stringRes: Int, internal val requestCode: Int) {
        TAKE_PHOTO(R.string.core_camera_action_photo, 2576),
        TAKE_VIDEO(R.string.core_camera_action_video, 2832),
    }
}
