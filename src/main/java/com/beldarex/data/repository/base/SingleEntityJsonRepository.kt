/*
 * Keeps one entity of type T as JSON in a single file, with a Moshi adapter built from the given
 * type, and runs each operation inside the base class's locked IO wrapper that returns a Result.
 * save writes the file and then pushes the entity into a state flow that observe exposes, while
 * delete removes the file without resetting that flow.
 */
package com.beldarex.data.repository.base

import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.domain.repository.base.SingleEntityRepository
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

abstract class SingleEntityJsonRepository<T : Any>(
    filesDirProvider: FilesDirProvider,
    fileName: String,
    type: Type,
    moshi: Moshi = BaseJsonRepository.defaultMoshi
) : BaseJsonRepository<T>(filesDirProvider, fileName, moshi, moshi.adapter(type)),
    SingleEntityRepository<T> {

    /**
     * Starts null and is set only by save, so observers see entities saved through this instance,
     * not values read from disk.
     */
    private val entityChangedEvent = MutableStateFlow<T?>(value = null)

    override suspend fun delete(): Result<Unit> = withIoResultAndLock {
        log(message = "delete entity")
        deleteFile()
    }

    // Only entities that have been saved are emitted; the initial null is skipped.
    override fun observe(): Flow<T> = entityChangedEvent.mapNotNull { it }

    override suspend fun get(): Result<T> = withIoResultAndLock {
        // checkNotNull throws when read() gives null, so get yields no entity when the file holds
        // none.
        return@withIoResultAndLock checkNotNull(value = read()) { "Repo for is empty" }
    }

    // A failed check counts as empty.
    override suspend fun isEmpty(): Boolean = withIoResultAndLock { isFileEmpty() }.get() ?: true

    override suspend fun save(entity: T): Result<Unit> = withIoResultAndLock {
        log(message = "save entity: $entity")
        write(entity = entity)
        // Assigned only after write returns, so a throwing write leaves observers on the previous
        // entity.
        entityChangedEvent.value = entity
    }
}
