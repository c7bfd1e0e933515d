package app.account.db

import androidx.room.Dao
import com.valrebex.data.db.LabelledProductDao

/**
 * Base of the generated user_account DAO (UserAccountDao).
 */
@Dao
abstract class AbstractUserAccountDao : LabelledProductDao
