package com.beldarex.common.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * [SystemUtils] over the Android system: the app's own settings screen, the package manager and
 * the Chrome package.
 */
class SystemUtilsImpl(private val context: Context) : SystemUtils {

    override fun openSettings(fragment: Fragment, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
        fragment.startActivityForResult(intent, requestCode)
    }

    override fun isAppInstalled(packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** False when Chrome is not there to open the link. */
    override fun openInChrome(activity: Activity, url: String): Boolean = try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(CHROME_PACKAGE))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    private companion object {
        const val CHROME_PACKAGE = "com.android.chrome"
    }
}
