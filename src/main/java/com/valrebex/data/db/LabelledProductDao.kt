package com.valrebex.data.db

import account3.UserAccountEntity
import androidx.room.Dao
import androidx.room.Query

/**
 * The user_account DAO of VimeoDB; each stored account carries its labelled products.
 */
@Dao
interface LabelledProductDao {
    @Query("SELECT * FROM user_account")
    fun getAllUserAccounts(): List<UserAccountEntity>
}
