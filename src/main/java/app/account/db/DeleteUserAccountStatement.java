/*
 * Room deletion adapter that removes user_account rows by email: bind writes the entity's email
 * into the one placeholder of the DELETE query that createQuery supplies.
 */
package app.account.db;

import account3.UserAccountEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrebex.data.db.VimeoDB;

public final class DeleteUserAccountStatement extends androidx.room.EntityDeletionOrUpdateAdapter {
    public DeleteUserAccountStatement(VimeoDB db) {
        super(db);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // The value must be a UserAccountEntity, or the cast throws ClassCastException.
        UserAccountEntity entity = (UserAccountEntity) value;
        String email = entity.getEmail();
        // A null email is bound as SQL NULL, and `email` = NULL never matches in SQLite, so such
        // an entity deletes no row.
        if (email == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, email);
        }
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `user_account` WHERE `email` = ?";
    }
}
