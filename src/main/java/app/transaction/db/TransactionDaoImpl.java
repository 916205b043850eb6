/*
 * Maps TransactionSaveTask objects to and from rows of the http_transaction_debug_tool table
 * through Room. On insert, one task is flattened into fourteen columns: the id, seven request
 * columns and six response columns. The two read paths turn each row back into a task, and they
 * rebuild a request or response record only when at least one of its columns is non-NULL. Both
 * reads are wrapped in LiveData from the database's invalidation tracker, so the query runs again
 * whenever the table is reported changed while the LiveData has active observers. The adapter and
 * every query share the single database passed to the constructor.
 */
package app.transaction.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.HttpRequestRecord;
import model.HttpResponseRecord;
import model.TransactionSaveTask;

public final class TransactionDaoImpl implements TransactionDao {
  /**
   * The Room database that the insertion adapter and both queries run against. It must stay open
   * as long as any LiveData returned here is observed.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert, so the INSERT statement text is
   * prepared once and its parameters are rebound per call.
   */
  private final EntityInsertionAdapter<TransactionSaveTask> __insertionAdapterOfTransactionSaveTask;

  public TransactionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransactionSaveTask = new EntityInsertionAdapter<TransactionSaveTask>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, so a task that was never given an id
        // leaves the id for the database to choose. OR ABORT makes a constraint clash, such as an
        // id that already exists, fail the statement rather than replace the row.
        return "INSERT OR ABORT INTO `http_transaction_debug_tool` (`id`,`url`,`host`,`path`,`method`,`contentType`,`requestBody`,`requestHeaders`,`responseCode`,`responseBody`,`responseHeaders`,`requestTimeAt`,`duration`,`error`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionSaveTask value) {
        // Placeholder numbers must follow the column order of the INSERT text above: 1 is id, 2 to
        // 8 are request columns, 9 to 14 are response columns. Moving a column there means
        // renumbering every bind call here.
        stmt.bindLong(1, value.getId());
        final HttpRequestRecord _tmpHttpRequestRecord = value.getRequest();
        // A missing request writes NULL into all seven request columns. The read paths treat seven
        // NULLs as no request, so a null request reads back as null.
        if (_tmpHttpRequestRecord != null) {
          // Each nullable string field is bound as SQL NULL instead of being passed to bindString,
          // so absent fields stay NULL in the row and read back as null.
          if (_tmpHttpRequestRecord.getUrl() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpHttpRequestRecord.getUrl());
          }
          if (_tmpHttpRequestRecord.getHost() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpHttpRequestRecord.getHost());
          }
          if (_tmpHttpRequestRecord.getPath() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpHttpRequestRecord.getPath());
          }
          if (_tmpHttpRequestRecord.getMethod() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpHttpRequestRecord.getMethod());
          }
          if (_tmpHttpRequestRecord.getContentType() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpHttpRequestRecord.getContentType());
          }
          if (_tmpHttpRequestRecord.getBody() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpHttpRequestRecord.getBody());
          }
          if (_tmpHttpRequestRecord.getHeadersJson() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpHttpRequestRecord.getHeadersJson());
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        final HttpResponseRecord _tmpHttpResponseRecord = value.getResponse();
        if (_tmpHttpResponseRecord != null) {
          // The status string is stored in the responseCode column, and the read paths restore it
          // through setCode.
          if (_tmpHttpResponseRecord.getStatus() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpHttpResponseRecord.getStatus());
          }
          if (_tmpHttpResponseRecord.getBody() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpHttpResponseRecord.getBody());
          }
          if (_tmpHttpResponseRecord.getHeadersJson() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpHttpResponseRecord.getHeadersJson());
          }
          // The timestamp and duration are bound with bindLong and no null check. Any stored
          // response therefore has non-NULL requestTimeAt and duration columns, even when all of
          // its strings are null.
          stmt.bindLong(12, _tmpHttpResponseRecord.getTimestamp());
          stmt.bindLong(13, _tmpHttpResponseRecord.getDuration());
          if (_tmpHttpResponseRecord.getErrorMessage() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpHttpResponseRecord.getErrorMessage());
          }
        } else {
          // No response means all six response columns are NULL, which the read paths turn back
          // into a null response.
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
  }

  @Override
  public long insert(final TransactionSaveTask transactionSaveTask) {
    // Room's guard that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. It is marked successful only after insertAndReturnId
    // returns, so an exception, such as an OR ABORT conflict, skips that step and endTransaction
    // in the finally block rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the row id of the new row, which the caller can use with observeById to watch the
      // stored task.
      long _result = __insertionAdapterOfTransactionSaveTask.insertAndReturnId(transactionSaveTask);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<TransactionSaveTask> observeById(final int id) {
    final String _sql = "SELECT * FROM http_transaction_debug_tool WHERE id == ?";
    // Takes a statement with one argument slot from Room's shared pool. It is returned to the pool
    // only in the callable's finalize below, so it stays held as long as this LiveData's callable
    // is reachable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, and every later run of the query reuses this binding. Watching
    // another id needs another observeById call.
    _statement.bindLong(_argIndex, id);
    // The table name tells the tracker which changes make the query run again. false means the
    // callable is not run inside a database transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"http_transaction_debug_tool"}, false, new Callable<TransactionSaveTask>() {
      @Override
      public TransactionSaveTask call() throws Exception {
        // Runs the bound query with no cursor copy and no cancellation signal. The finally block
        // closes the cursor even when mapping throws.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because the query selects all columns. getColumnIndexOrThrow
          // fails at once if the table lacks any column the mapping needs.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfMethod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfContentType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfRequestBody = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "requestBody");
          final int _cursorIndexOfRequestHeaders = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "requestHeaders");
          final int _cursorIndexOfResponseCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "responseCode");
          final int _cursorIndexOfResponseBody = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "responseBody");
          final int _cursorIndexOfResponseHeaders = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
          final int _cursorIndexOfRequestTimeAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "requestTimeAt");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfError = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final TransactionSaveTask _result;
          // Only the first row is read. When no row has this id, the LiveData emits null rather
          // than throwing.
          if(_cursor.moveToFirst()) {
            final HttpRequestRecord _tmpHttpRequestRecord;
            // The request record is built only if at least one of its seven columns is non-NULL. A
            // request saved with every field null therefore reads back as a null request, not as
            // an empty record.
            if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfHost) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMethod) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfRequestBody) && _cursor.isNull(_cursorIndexOfRequestHeaders))) {
              _tmpHttpRequestRecord = new HttpRequestRecord();
              _tmpHttpRequestRecord.setUrl(_cursor.getString(_cursorIndexOfUrl));
              _tmpHttpRequestRecord.setHost(_cursor.getString(_cursorIndexOfHost));
              _tmpHttpRequestRecord.setPath(_cursor.getString(_cursorIndexOfPath));
              _tmpHttpRequestRecord.setMethod(_cursor.getString(_cursorIndexOfMethod));
              _tmpHttpRequestRecord.setContentType(_cursor.getString(_cursorIndexOfContentType));
              _tmpHttpRequestRecord.setBody(_cursor.getString(_cursorIndexOfRequestBody));
              _tmpHttpRequestRecord.setHeadersJson(_cursor.getString(_cursorIndexOfRequestHeaders));
            }  else  {
              _tmpHttpRequestRecord = null;
            }
            final HttpResponseRecord _tmpHttpResponseRecord;
            // The same all-NULL test applies to the response. Since insert always binds
            // requestTimeAt and duration when a response exists, a response saved with all-null
            // strings, timestamp 0 and duration 0 still has two non-NULL columns (0 and 0) and is
            // rebuilt here.
            if (! (_cursor.isNull(_cursorIndexOfResponseCode) && _cursor.isNull(_cursorIndexOfResponseBody) && _cursor.isNull(_cursorIndexOfResponseHeaders) && _cursor.isNull(_cursorIndexOfRequestTimeAt) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfError))) {
              _tmpHttpResponseRecord = new HttpResponseRecord();
              _tmpHttpResponseRecord.setCode(_cursor.getString(_cursorIndexOfResponseCode));
              _tmpHttpResponseRecord.setBody(_cursor.getString(_cursorIndexOfResponseBody));
              _tmpHttpResponseRecord.setHeadersJson(_cursor.getString(_cursorIndexOfResponseHeaders));
              // The value written from getTimestamp is read back from requestTimeAt into
              // setStartTime.
              _tmpHttpResponseRecord.setStartTime(_cursor.getLong(_cursorIndexOfRequestTimeAt));
              _tmpHttpResponseRecord.setDuration(_cursor.getLong(_cursorIndexOfDuration));
              _tmpHttpResponseRecord.setError(_cursor.getString(_cursorIndexOfError));
            }  else  {
              _tmpHttpResponseRecord = null;
            }
            _result = new TransactionSaveTask();
            final int _tmpId;
            // The id is read as an int, although insert returns the row id as a long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            _result.setRequest(_tmpHttpRequestRecord);
            _result.setResponse(_tmpHttpResponseRecord);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement once the callable is garbage-collected, which happens only
      // after the LiveData that holds it is gone.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<TransactionSaveTask>> observeAll() {
    // Sorting by id descending lists the most recently inserted rows first, as long as new rows
    // get larger ids.
    final String _sql = "SELECT * FROM http_transaction_debug_tool ORDER BY id DESC";
    // No argument slots are taken, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The whole list is queried and mapped again after each change to the table, so the cost of
    // each update grows with the number of stored rows.
    return __db.getInvalidationTracker().createLiveData(new String[]{"http_transaction_debug_tool"}, false, new Callable<List<TransactionSaveTask>>() {
      @Override
      public List<TransactionSaveTask> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfMethod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfContentType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfRequestBody = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "requestBody");
          final int _cursorIndexOfRequestHeaders = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "requestHeaders");
          final int _cursorIndexOfResponseCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "responseCode");
          final int _cursorIndexOfResponseBody = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "responseBody");
          final int _cursorIndexOfResponseHeaders = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "responseHeaders");
          final int _cursorIndexOfRequestTimeAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "requestTimeAt");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfError = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          // Sized to the row count up front so that adding each item does not grow the list.
          final List<TransactionSaveTask> _result = new ArrayList<TransactionSaveTask>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row in order. An
          // empty table yields an empty list, never null.
          while(_cursor.moveToNext()) {
            final TransactionSaveTask _item;
            final HttpRequestRecord _tmpHttpRequestRecord;
            // Each row uses the same rule as observeById: a request or response is null only when
            // all of its columns are NULL.
            if (! (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfHost) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMethod) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfRequestBody) && _cursor.isNull(_cursorIndexOfRequestHeaders))) {
              _tmpHttpRequestRecord = new HttpRequestRecord();
              _tmpHttpRequestRecord.setUrl(_cursor.getString(_cursorIndexOfUrl));
              _tmpHttpRequestRecord.setHost(_cursor.getString(_cursorIndexOfHost));
              _tmpHttpRequestRecord.setPath(_cursor.getString(_cursorIndexOfPath));
              _tmpHttpRequestRecord.setMethod(_cursor.getString(_cursorIndexOfMethod));
              _tmpHttpRequestRecord.setContentType(_cursor.getString(_cursorIndexOfContentType));
              _tmpHttpRequestRecord.setBody(_cursor.getString(_cursorIndexOfRequestBody));
              _tmpHttpRequestRecord.setHeadersJson(_cursor.getString(_cursorIndexOfRequestHeaders));
            }  else  {
              _tmpHttpRequestRecord = null;
            }
            final HttpResponseRecord _tmpHttpResponseRecord;
            if (! (_cursor.isNull(_cursorIndexOfResponseCode) && _cursor.isNull(_cursorIndexOfResponseBody) && _cursor.isNull(_cursorIndexOfResponseHeaders) && _cursor.isNull(_cursorIndexOfRequestTimeAt) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfError))) {
              _tmpHttpResponseRecord = new HttpResponseRecord();
              _tmpHttpResponseRecord.setCode(_cursor.getString(_cursorIndexOfResponseCode));
              _tmpHttpResponseRecord.setBody(_cursor.getString(_cursorIndexOfResponseBody));
              _tmpHttpResponseRecord.setHeadersJson(_cursor.getString(_cursorIndexOfResponseHeaders));
              _tmpHttpResponseRecord.setStartTime(_cursor.getLong(_cursorIndexOfRequestTimeAt));
              _tmpHttpResponseRecord.setDuration(_cursor.getLong(_cursorIndexOfDuration));
              _tmpHttpResponseRecord.setError(_cursor.getString(_cursorIndexOfError));
            }  else  {
              _tmpHttpResponseRecord = null;
            }
            _item = new TransactionSaveTask();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _item.setRequest(_tmpHttpRequestRecord);
            _item.setResponse(_tmpHttpResponseRecord);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
