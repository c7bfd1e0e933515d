package util

import android.content.Context

/**
 * The app's version name as the package manager reports it, empty when it has none.
 */
fun Context.getVersion(): String = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
