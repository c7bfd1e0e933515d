/*
 * Room migration from version 14 to 15 that rebuilds question_resources to add a required
 * questionName column, then adds two columns to upsell_resources. SQLite's ADD COLUMN cannot add a
 * NOT NULL column without a default, so the table is renamed, recreated, refilled and then
 * dropped, in that order.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationQuestionResourcesName : Migration(
        startVersion = 14,
        endVersion = 15
) {

    override fun migrate(database: SupportSQLiteDatabase) {

        // This frees the question_resources name; the rename fails if a table named tmp already
        // exists.
        database.execSQL("ALTER TABLE question_resources RENAME TO tmp")

        database.execSQL("""CREATE TABLE question_resources (
                    questionId TEXT NOT NULL, 
                    questionText TEXT, 
                    questionHeader TEXT,
                    skipped INTEGER NOT NULL, 
                    answers TEXT NOT NULL,
                    biId TEXT DEFAULT NULL,
                    skipOptions TEXT DEFAULT NULL,
                    questionName TEXT NOT NULL,
                    PRIMARY KEY (questionId)
                )""")

        // questionName is derived from questionId: 'intent_question' becomes
        // 'vc_android_intent_question_1', 'intent_header_business_2' becomes
        // 'vc_android_intent_question_business_2', and any other id becomes an empty string, which
        // still satisfies NOT NULL. skipOptions is not copied, so it reads NULL.
        database.execSQL("INSERT INTO question_resources (questionId,questionText,questionHeader,skipped,answers,biId,questionName) SELECT questionId,questionText,questionHeader,skipped,answers,biId,   case questionId" +
                "        when 'intent_question' then 'vc_android_intent_question_1'" +
                "        when 'intent_header_business_2' then 'vc_android_intent_question_business_2'" +
                "        else ''" +
                "   end FROM tmp")

        database.execSQL("DROP TABLE tmp")

        // Existing rows get an empty string here rather than NULL.
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN resourceReplaceLabel TEXT DEFAULT ''")

        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN triggersExternal TEXT")
    }
}
