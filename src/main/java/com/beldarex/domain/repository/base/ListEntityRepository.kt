/*
 * Generic contract for a list of non-null entities: save, save all, filtered read, delete and
 * clear, each wrapped in a Result, plus a Flow to observe.
 */
package com.beldarex.domain.repository.base

import com.beldarex.domain.util.Result
import kotlinx.coroutines.flow.Flow

interface ListEntityRepository<T : Any> {
    suspend fun save(entity: T): Result<Unit>

    suspend fun saveAll(entities: List<T>): Result<Unit>

    fun observe(): Flow<T>

    /**
     * The default filter accepts every element.
     */
    suspend fun getAll(filter: (T) -> Boolean = { true }): Result<List<T>>

    suspend fun delete(entity: T): Result<Unit>

    suspend fun clear(): Result<Unit>
}
