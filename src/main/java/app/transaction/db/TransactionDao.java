/*
 * Contract for storing captured HTTP transactions and observing them, either all of them or one by
 * id, as LiveData.
 */
package app.transaction.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import model.TransactionSaveTask;

public interface TransactionDao {
    long insert(TransactionSaveTask transactionSaveTask);

    LiveData<List<TransactionSaveTask>> observeAll();

    LiveData<TransactionSaveTask> observeById(int id);
}
