package com.beldarex.data.repository

import com.beldarex.data.dao.ColorsDao
import com.beldarex.data.dao.entity.ColorCrayonSafe
import com.beldarex.data.mapper.toDomain
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.repository.ColorsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ColorsRepositoryImpl(private val dao: ColorsDao) : ColorsRepository {

    /**
     * Runs the DAO query in the Dispatchers.IO context and returns only the color strings, in DAO order.
     */
    override suspend fun getColorCrayons(): List<String> {
        return withContext(Dispatchers.IO) {
            val colorCrayons: List<ColorCrayonSafe> = dao.getCrayons()
            val result: MutableList<String> = mutableListOf()
            colorCrayons.forEach {
                result.add(it.color)
            }
            return@withContext result
        }
    }

    override suspend fun getColorPalettes(): List<ColorsModel> {
        return withContext(Dispatchers.IO) {
            val colorPalettes = dao.getPalettes()
            val result: MutableList<ColorsModel> = mutableListOf()
            colorPalettes.forEach {
                result.add(it.toDomain())
            }
            return@withContext result
        }
    }
}
