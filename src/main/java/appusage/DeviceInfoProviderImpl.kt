/*
 * Supplies locale, package, version, model and OS details from Locale, Build and the package
 * manager.
 */
package appusage

import android.content.Context
import android.os.Build
import java.util.Locale

internal class DeviceInfoProviderImpl(private val context: Context) : DeviceInfoProvider {
    private val modelPattern: String = "([a-zA-Z0-9\\-\\_\\s]*)"

    override fun getLocale(): Locale = Locale.getDefault()

    override fun getPackageName(): String = context.packageName

    override fun getVersionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    override fun getAppId(): String = context.packageName

    /**
     * The model is lowercased in the US locale. Any character other than letters, digits, hyphen,
     * underscore or whitespace gives "Undefined", so "pixel 7" passes but "moto g(8)" fails.
     */
    override fun getDeviceModel(): String = Build.MODEL.lowercase(Locale.US).let {
            if (it matches Regex(modelPattern)) it else "Undefined"
        }

    override fun getOsVersion(): String = Build.VERSION.RELEASE

    // No-op.
    override fun reset() {}
}
