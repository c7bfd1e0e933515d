package app.database.migrations

import androidx.room.Room
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.valrebex.data.db.VimeoDB
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The user_account migrations run on a real SQLite database, as Room runs them on upgrade. */
@RunWith(RobolectricTestRunner::class)
class UserAccountMigrationsTest {
    /** Each test's Application starts Koin anew. */
    @After
    fun stopDi() = stopKoin()

    private fun database(): SupportSQLiteDatabase {
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(7) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE user_account (id INTEGER PRIMARY KEY NOT NULL)")
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            })
            .build()
        return FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
    }

    @Test
    fun addedColumnsTakeTheirDefaultsOnExistingRows() {
        val db = database()
        db.execSQL("INSERT INTO user_account (id) VALUES (1)")
        AddCanToggleWatermarkMigration().migrate(db)
        AddVimeoAccountTypeMigration().migrate(db)
        AddFreeVideoDurationMigration().migrate(db)
        db.query("SELECT canToggleWatermark, vimeoAccountType, freeVideoDuration FROM user_account WHERE id = 1").use {
            it.moveToFirst()
            assertEquals(0, it.getInt(0))
            assertEquals("basic", it.getString(1))
            assertEquals(true, it.isNull(2))
        }
    }

    @Test
    fun rollbackTo23KeepsTheEntityColumnTypes() {
        val room = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), VimeoDB::class.java).build()
        val db = room.openHelper.writableDatabase
        UserAccountRollbackMigration().migrate(db)
        assertEquals("INTEGER", TableInfo.read(db, "user_account").columns.getValue("videoMigrationStatus").type)
        room.close()
    }
}
