/*
 * Lists the DAO accessors that Room implements for a concrete database subclass.
 */
package com.valrebex.data.db

import androidx.room.RoomDatabase
import app.account.db.QuestionsResourcesDao

abstract class VimeoDB : RoomDatabase() {
    abstract fun answerDao(): QuestionsResourcesDao
    abstract fun labelledProductDao(): LabelledProductDao
}
