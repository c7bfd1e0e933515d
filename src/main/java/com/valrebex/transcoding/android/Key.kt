/*
 * Pairs any nullable tag with an output file, and equality and hashing compare both values.
 */
package com.valrebex.transcoding.android

import java.io.File

data class Key(
    val tag: Any?,
    val output: File
)
