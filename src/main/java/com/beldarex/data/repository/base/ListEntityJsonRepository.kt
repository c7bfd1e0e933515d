/*
 * Stores a list of JSON entities in one file, using the base class's read, write and
 * withIoResultAndLock, so each operation returns a Result. Entities are matched by entityId: saves
 * replace a match in place or append, delete rewrites the list without matches, and clear removes
 * the file. Saved entities are published to observers through a state flow.
 */
package com.beldarex.data.repository.base

import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.domain.model.entity.JsonEntity
import com.beldarex.domain.repository.base.ListEntityRepository
import com.beldarex.domain.util.Result
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

abstract class ListEntityJsonRepository<T : JsonEntity>(
    filesDirProvider: FilesDirProvider,
    fileName: String,
    type: Type,
    moshi: Moshi = BaseJsonRepository.defaultMoshi
) : BaseJsonRepository<List<T>>(
    filesDirProvider = filesDirProvider,
    fileName = fileName,
    moshi = moshi,
    adapter = moshi.adapter(Types.newParameterizedType(List::class.java, type))
),
    ListEntityRepository<T> {

    /**
     * Starts as null, which observe drops. A StateFlow skips a value equal to the current one, so
     * re-saving the same entity emits nothing new.
     */
    private val entityChangedEvent = MutableStateFlow<T?>(null)

    private fun safeReadAsMutableList(): MutableList<T> {
        return try {
            read()?.toMutableList() ?: mutableListOf()
        } catch (e: Exception) {
            log("Unable to read storage $e")
            mutableListOf()
        }
    }

    override fun observe(): Flow<T> {
        return entityChangedEvent.mapNotNull { it }
    }

    override suspend fun getAll(filter: (T) -> Boolean): Result<List<T>> = withIoResultAndLock {
        // A null read fails the call instead of giving an empty list.
        read()?.filter(filter) ?: throw IllegalStateException("Repo is empty")
    }

    override suspend fun save(entity: T): Result<Unit> = withIoResultAndLock {
        log("save entity: $entity")
        val list = safeReadAsMutableList()

        val entityIndex = list.indexOfFirst { it.entityId == entity.entityId }
        if (entityIndex >= 0) {
            list[entityIndex] = entity
        } else {
            list.add(entity)
        }

        write(list)
        entityChangedEvent.value = entity
    }

    override suspend fun saveAll(entities: List<T>): Result<Unit> = withIoResultAndLock {
        log("save entities: $entities")
        val list = safeReadAsMutableList()
        // Matching runs against entities added earlier in this loop, so for two inputs with one
        // id, only the later is kept.
        entities.forEach { entity ->
            val entityIndex = list.indexOfFirst { it.entityId == entity.entityId }
            if (entityIndex >= 0) {
                list[entityIndex] = entity
            } else {
                list.add(entity)
            }
            // Each entity is published before the single write below.
            entityChangedEvent.value = entity
        }
        write(list)
    }

    override suspend fun delete(entity: T): Result<Unit> = withIoResultAndLock {
        log("delete entity $entity")
        // A null read skips the write. Delete publishes no event.
        read()?.filter { it.entityId != entity.entityId }?.let { write(it) }
    }

    override suspend fun clear(): Result<Unit> = withIoResultAndLock {
        log("clear storage")
        deleteFile()
    }

}
