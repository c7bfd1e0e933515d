/*
 * Carries the array of file paths passed to a navigation destination and rebuilds it from a
 * Bundle. Because the property is an array, hashCode and toString are overridden to work on its
 * elements through java.util.Arrays.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs
import java.util.Arrays

data class LocalAssetsPreviewFragmentArgs(
        val filePaths: Array<String>
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Accepts an instance of this class or of any subclass.
        if (other == null || !LocalAssetsPreviewFragmentArgs::class.java.isAssignableFrom(other.javaClass)) return false

        other as LocalAssetsPreviewFragmentArgs

        if (filePaths != other.filePaths) return false

        return true
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(filePaths)
    }

    override fun toString(): String {
        return "LocalAssetsPreviewFragmentArgs(filePaths=${Arrays.toString(filePaths)})"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocalAssetsPreviewFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = LocalAssetsPreviewFragmentArgs::class.java.classLoader
            val filePaths : Array<String>?
            if (bundle.containsKey("file_paths")) {
                filePaths = bundle.getStringArray("file_paths")
                if (filePaths == null) {
                    throw IllegalArgumentException("Argument \"file_paths\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"file_paths\" is missing and does not have an android:defaultValue")
            }
            return LocalAssetsPreviewFragmentArgs(filePaths)
        }
    }
}
