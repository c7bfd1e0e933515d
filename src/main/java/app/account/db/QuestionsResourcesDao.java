/*
 * Data-access contract for question resource entities: look one up by id, read them all, or insert
 * one or a whole list.
 */
package app.account.db;

import account3.QuestionResourceEntity;

import java.util.ArrayList;

public interface QuestionsResourcesDao {

    QuestionResourceEntity findById(String id);

    ArrayList<QuestionResourceEntity> getAll();

    void insert(QuestionResourceEntity questionResourceEntity);

    void insertAll(ArrayList<QuestionResourceEntity> list);
}
