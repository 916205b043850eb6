/*
 * Gives the app one shared Room database, built lazily on first request and stored under the
 * class's simple name. The volatile field and the second null check inside the class lock mean
 * threads racing on first use still build it only once. DAOs are obtained from that instance.
 */
package com.ixvovo.wmadebugtoolkit.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.transaction.db.TransactionDao;

public abstract class HttpTransactionDebugToolDB extends RoomDatabase {

    private static volatile HttpTransactionDebugToolDB instance;

    /**
     * The first call builds the database with the context it is given. Later calls return the same
     * instance and ignore their argument.
     */
    public static HttpTransactionDebugToolDB getDatabase(final Context context) {
        if (instance == null) {
            synchronized (HttpTransactionDebugToolDB.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context, HttpTransactionDebugToolDB.class,
                            HttpTransactionDebugToolDB.class.getSimpleName())
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract TransactionDao transactionDao();

}
