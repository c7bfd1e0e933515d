/*
 * Lets callers get the app's private files directory without holding a Context.
 */
package com.beldarex.data.provider

import java.io.File

interface FilesDirProvider {
    fun provideFilesDir(): File
}
