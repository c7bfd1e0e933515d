/*
 * Room shared statement that deletes every row of question_resources; Room builds the SQL from
 * createQuery and reuses the compiled statement.
 */
package app.account.db;

import androidx.room.SharedSQLiteStatement;

import com.valrebex.data.db.VimeoDB;

public final class DeleteAllQuestionResourcesQuery extends SharedSQLiteStatement {
    public DeleteAllQuestionResourcesQuery(VimeoDB db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM question_resources";
    }
}
