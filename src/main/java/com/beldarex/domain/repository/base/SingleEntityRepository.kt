/*
 * Generic contract for one entity, possibly null: save, get, delete, an emptiness check and a Flow
 * to observe it.
 */
package com.beldarex.domain.repository.base

import com.beldarex.domain.util.Result
import kotlinx.coroutines.flow.Flow

interface SingleEntityRepository<T : Any?> {
    suspend fun save(entity: T): Result<Unit>

    suspend fun get(): Result<T>

    suspend fun delete(): Result<Unit>

    suspend fun isEmpty(): Boolean

    fun observe(): Flow<T>
}
