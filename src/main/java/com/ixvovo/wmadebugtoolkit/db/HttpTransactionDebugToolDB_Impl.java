/*
 * Room implementation of the debug-tool database, holding one table of recorded HTTP transactions.
 * When the database opens, createOpenHelper's delegate creates tables, runs registered callbacks,
 * and checks that the stored schema matches the expected column set. Once open, the invalidation
 * tracker watches that one table, and transactionDao hands out a single lazily built DAO bound to
 * this database. clearAllTables empties the table and compacts the file, and must run off the main
 * thread.
 */
package com.ixvovo.wmadebugtoolkit.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.transaction.db.TransactionDao;
import app.transaction.db.TransactionDaoImpl;

@SuppressWarnings("unchecked")
public final class HttpTransactionDebugToolDB_Impl extends HttpTransactionDebugToolDB {
  private volatile TransactionDao transactionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is created at schema version 1. The identity and legacy hashes passed after it
    // are compared with the hash stored in room_master_table, so an unexpected schema is caught
    // when the database opens.
    final RoomOpenHelper delegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every column except id is nullable, so a transaction row can be saved with any fields
        // missing. The id is assigned by AUTOINCREMENT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `http_transaction_debug_tool` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `host` TEXT, `path` TEXT, `method` TEXT, `contentType` TEXT, `requestBody` TEXT, `requestHeaders` TEXT, `responseCode` TEXT, `responseBody` TEXT, `responseHeaders` TEXT, `requestTimeAt` INTEGER, `duration` INTEGER, `error` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 together with INSERT OR REPLACE keeps exactly one identity-hash row,
        // however often creation runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd05c1c32400533610a121b14fcc3e514')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `http_transaction_debug_tool`");
        // Runs after a destructive migration has dropped the table, so registered callbacks can
        // react to the lost data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database handle must be stored before the invalidation tracker is initialised,
        // because the tracker works through this open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Clears any full-text-search sync triggers left by a migration. This table declares none,
        // so normally nothing is removed.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The expected shape has 14 columns. Only id is marked non-null and it is the sole
        // primary-key column, in position 1. All other columns have primary-key position 0 and no
        // default value.
        final HashMap<String, TableInfo.Column> _columnsHttpTransactionDebugTool = new HashMap<String, TableInfo.Column>(14);
        _columnsHttpTransactionDebugTool.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTransactionDebugTool.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTransactionDebugTool.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTransactionDebugTool.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTransactionDebugTool.put("method", new TableInfo.Column("method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTransactionDebugTool.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTransactionDebugTool.put("requestBody", new TableInfo.Column("requestBody", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTransactionDebugTool.put("requestHeaders", new TableInfo.Column("requestHeaders", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTransactionDebugTool.put("responseCode", new TableInfo.Column("responseCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTransactionDebugTool.put("responseBody", new TableInfo.Column("responseBody", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTransactionDebugTool.put("responseHeaders", new TableInfo.Column("responseHeaders", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTransactionDebugTool.put("requestTimeAt", new TableInfo.Column("requestTimeAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTransactionDebugTool.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHttpTransactionDebugTool.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHttpTransactionDebugTool = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHttpTransactionDebugTool = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHttpTransactionDebugTool = new TableInfo("http_transaction_debug_tool", _columnsHttpTransactionDebugTool, _foreignKeysHttpTransactionDebugTool, _indicesHttpTransactionDebugTool);
        final TableInfo _existingHttpTransactionDebugTool = TableInfo.read(db, "http_transaction_debug_tool");
        // Any difference from the table read from disk fails validation. Column names, types,
        // nullability, key position, foreign keys and indices are all compared, and the message
        // shows both shapes so the mismatch can be found.
        if (!_infoHttpTransactionDebugTool.equals(_existingHttpTransactionDebugTool)) {
          return new RoomOpenHelper.ValidationResult(false, "http_transaction_debug_tool(com.ixvovo.wmadebugtoolkit.model.local.WMAHttpTransactionOverviewEntity).\n"
                  + " Expected:\n" + _infoHttpTransactionDebugTool + "\n"
                  + " Found:\n" + _existingHttpTransactionDebugTool);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d05c1c32400533610a121b14fcc3e514", "e11a25ba8fade363c60224b659813cc5");
    // Wraps the delegate in the configured SQLite open-helper factory, so the factory chosen in
    // the database configuration decides how the file is actually opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(delegate)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `http_transaction_debug_tool`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint runs after the transaction ends, so the deletions are written into
      // the main database file before it is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If this call is nested in an outer
      // transaction, compaction is skipped and only the rows are deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are given, so observers are notified only for changes to the
    // transaction table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "http_transaction_debug_tool");
  }

  @Override
  public TransactionDao transactionDao() {
    // Double-checked lazy creation: the unlocked read serves every call after the first. The
    // locked re-check stops two threads from building two DAO instances.
    if (transactionDao != null) {
      return transactionDao;
    } else {
      synchronized(this) {
        if(transactionDao == null) {
          transactionDao = new TransactionDaoImpl(this);
        }
        return transactionDao;
      }
    }
  }
}
