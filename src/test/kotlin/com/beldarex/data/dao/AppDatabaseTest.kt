package com.beldarex.data.dao

import androidx.room.Room
import com.beldarex.data.dao.entity.ColorPaletteSafe
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The editor's Room database opens through its generated implementation, and its DAOs write and read. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /** Each test's Application starts Koin anew. */
    @After
    fun stopDi() = stopKoin()

    @Test
    fun insertPalettesReplacesTheWholeTable() = runBlocking {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        val colors = database.colorsDao()
        colors.insertPalettes(listOf(ColorPaletteSafe("#000000", "#111111", "#222222", 0),
            ColorPaletteSafe("#333333", "#444444", "#555555", 1)))
        val latest = ColorPaletteSafe("#ffffff", "#eeeeee", "#dddddd", 0)
        colors.insertPalettes(listOf(latest))
        assertEquals(listOf(latest), colors.getPalettes())
        database.close()
    }
}
