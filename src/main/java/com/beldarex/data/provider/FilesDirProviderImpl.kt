/*
 * Returns the Context's internal files directory, looked up on each call.
 */
package com.beldarex.data.provider

import android.content.Context
import java.io.File

internal class FilesDirProviderImpl(private val context: Context) : FilesDirProvider {

    override fun provideFilesDir(): File = context.filesDir
}
