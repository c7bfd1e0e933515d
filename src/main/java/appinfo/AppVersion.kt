package appinfo

import android.content.Context

/** The installed app's version name and code, e.g. "1.2.0 (120)"; empty when the package can't be read. */
fun getAppVersion(context: Context): String = try {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    "${info.versionName} (${info.longVersionCode})"
} catch (e: Exception) {
    ""
}
