/*
 * Navigation direction to the local assets preview, carrying the given file paths as a string
 * array under the "file_paths" key; each read of arguments builds a fresh Bundle.
 */
package app.camera2

import android.os.Bundle
import com.vimeocreate.videoeditor.moviemaker.R
import java.util.Arrays
import androidx.navigation.NavDirections

class ToLocalAssetsPreviewAction(val filePaths: Array<String>) : NavDirections {
    override val actionId = R.id.to_local_assets_preview
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putStringArray("file_paths", this.filePaths)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ToLocalAssetsPreviewAction) {
            return false
        } else if (this.filePaths != other.filePaths) {
            return false
        } else {
            return true
        }
    }

    /**
     * Hashes the array contents, so equal paths held in a different array give the same hash.
     */
    override fun hashCode(): Int = Arrays.hashCode(this.filePaths)

    override fun toString(): String = "ToLocalAssetsPreview(filePaths=${filePaths.contentToString()})"
}
