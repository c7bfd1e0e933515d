/*
 * Hands out files in a capture_files folder under the app cache, creating the folder and an empty
 * file when missing, and deletes given files.
 */
package app.capture

import android.content.Context
import java.io.File

class CaptureFileStore(context: Context) : FileStore {

    private val cacheDir: File = File(context.cacheDir, "capture_files")

    override fun fileFor(fileName: String): File {
        if(!cacheDir.exists()) {
            cacheDir.mkdir()
        }
        // An existing file is returned as is, so its content is kept.
        return File(cacheDir, fileName).apply {
            if(!exists()) {
                createNewFile()
            }
        }
    }
    override fun delete(file: File) {
        if(file.exists()){
            file.delete()
        }
    }
}
