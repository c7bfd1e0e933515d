/*
 * Room shared statement that deletes every row of user_account; Room builds the SQL from
 * createQuery and reuses the compiled statement.
 */
package app.account.db;

import androidx.room.SharedSQLiteStatement;

import com.valrebex.data.db.VimeoDB;

public final class DeleteAllUserAccountsQuery extends SharedSQLiteStatement {
    public DeleteAllUserAccountsQuery(VimeoDB db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM user_account";
    }
}
