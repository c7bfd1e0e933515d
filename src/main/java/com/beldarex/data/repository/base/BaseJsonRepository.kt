/*
 * Stores one object of type T as JSON in its own file under json_storage in the app files
 * directory, using the given Moshi adapter. Subclasses read and write through read() and write(),
 * and can wrap work in withIoResultAndLock to run it on the IO dispatcher behind a per-instance
 * mutex.
 */
package com.beldarex.data.repository.base

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.beldarex.data.CustomLoggerImpl
import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.domain.util.Result
import java.io.File
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class BaseJsonRepository<T : Any>(
    filesDirProvider: FilesDirProvider,
    fileName: String,
    private val moshi: Moshi,
    private val adapter: JsonAdapter<T?>,
) {

    private val logger = CustomLoggerImpl(fileName, logEnabled = false)

    private val file = File(
        filesDirProvider.provideFilesDir(),
        "json_storage${File.separator}${fileName}"
    )

    private val mutex = Mutex()

    /**
     * Creates the directory and the empty file during construction, on the calling thread.
     */
    init {
        ensureFileExists()
    }

    private fun ensureFileExists() {
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
    }

    fun deleteFile() {
        log("delete file")
        if (file.exists()) {
            file.delete()
        }
    }

    fun isFileEmpty(): Boolean {
        return file.readText().isBlank()
    }

    fun log(message: String) {
        logger.log(message)
    }

    /**
     * An empty file yields null; whitespace-only text still goes to the adapter.
     */
    fun read(): T? {
        if (!file.exists()) return null

        return file.readText()
            .also { log("get entity $it") }
            .takeIf(String::isNotEmpty)
            ?.let(adapter::fromJson)
    }


    /**
     * Recreates the file if deleteFile removed it, then replaces its whole content.
     */
    fun write(entity: T) {
        ensureFileExists()

        adapter.toJson(entity)
            .also(file::writeText)
    }

    /**
     * Only code inside block is serialized, and only per instance; an Exception becomes Failure
     * while any other Throwable propagates.
     */
    suspend fun <A> withIoResultAndLock(block: () -> A): Result<A> =
        withContext(Dispatchers.IO) {
            try {
                Result.Success(mutex.withLock { block() })
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }

    protected companion object {
        internal val defaultMoshi: Moshi = Moshi.Builder()
            .apply {
                add(KotlinJsonAdapterFactory())
            }
            .build()
    }
}
