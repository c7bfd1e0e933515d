package appusage

import android.content.Context
import android.os.Build
import java.util.Locale

internal class DeviceInfo2(private val context: Context) : DeviceInfoProvider {
    /**
     * Allows only letters, digits, hyphens, underscores and whitespace, and also matches an empty
     * string.
     */
    private val modelPattern: String = "([a-zA-Z0-9\\-\\_\\s]*)"

    override val locale: Locale
        get() = Locale.getDefault()

    override val appVersion: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName

    override val deviceModel: String
        get() = Build.MODEL.lowercase(Locale.US).let {
            // A model with any other character, such as a dot or slash, is reported as
            // "Undefined".
            if (it matches Regex(modelPattern)) it else "Undefined"
        }

    override val osVersion: String
        get() = Build.VERSION.RELEASE

    // No-op.
    override fun refresh() {}
}
