/*
 * Stores and reads NoteDB objects in the NoteDB table of a RoomDatabase. Writes go through three
 * per-entity adapters and one shared DELETE statement, and each write runs in its own transaction
 * that ends in a finally block. Reads acquire a RoomSQLiteQuery, bind its arguments, open a cursor
 * and build NoteDB objects column by column. Methods named with Sync run on the calling thread,
 * while the others wrap the cursor work in an RxJava Single whose Callable runs only when it is
 * subscribed. One shared DateTimeConverter turns the noteCreatedAt DateTime into a nullable Long
 * on writes and back on every read path.
 */
package com.zenlalin.sunamiandroid.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlalin.sunamiandroid.database.models.note.NoteDB;
import com.zenlalin.sunamiandroid.database.type_converters.DateTimeConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Implements NoteDao on top of the RoomDatabase passed to the constructor; every adapter,
 * statement and query below is bound to that database.
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public final class NoteDao_Impl implements NoteDao {
  // The database that every write transaction and every cursor query in this class runs against.
  private final RoomDatabase __db;

  // Single converter instance shared by the insert and update bind methods and by all read paths,
  // so a timestamp is written and read back through the same mapping.
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  // Uses INSERT OR REPLACE, so an insert that conflicts with an existing row replaces that row
  // instead of failing.
  private final EntityInsertionAdapter<NoteDB> __insertionAdapterOfNoteDB;

  // Deletes by noteServerId only; no other field of the passed note affects which row is removed.
  private final EntityDeletionOrUpdateAdapter<NoteDB> __deletionAdapterOfNoteDB;

  // Rewrites every column of the row whose noteServerId matches the passed note.
  private final EntityDeletionOrUpdateAdapter<NoteDB> __updateAdapterOfNoteDB;

  // Reusable DELETE-all statement; deleteAllSync acquires it before each use and releases it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSync;

  // Only builds the adapters and the shared statement against the given database; no SQL runs
  // until a DAO method is called.
  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteDB = new EntityInsertionAdapter<NoteDB>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indexes 1 to 7 used in bind below, so a
        // change to one must be matched in the other.
        return "INSERT OR REPLACE INTO `NoteDB` (`noteServerId`,`noteCreatedAt`,`noteMessage`,`noteCreatedBy`,`noteType`,`noteCustomerId`,`note_company_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteDB value) {
        // Each nullable string is bound as SQL NULL rather than passed to bindString as null.
        if (value.getNoteServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNoteServerId());
        }
        final Long _tmp;
        // The DateTime is converted to a Long first, and a null result from the converter is
        // stored as SQL NULL.
        _tmp = __dateTimeConverter.convertDateTimeToLong(value.getNoteCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getNoteMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNoteMessage());
        }
        if (value.getNoteCreatedBy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNoteCreatedBy());
        }
        // noteType is bound with no null branch, so the column always receives a number from this
        // path.
        stmt.bindLong(5, value.getNoteType());
        if (value.getNoteCustomerId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNoteCustomerId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompanyId());
        }
      }
    };
    this.__deletionAdapterOfNoteDB = new EntityDeletionOrUpdateAdapter<NoteDB>(__db) {
      @Override
      public String createQuery() {
        // A note whose noteServerId is null binds NULL here, and in SQL "= NULL" is never true, so
        // no row is deleted.
        return "DELETE FROM `NoteDB` WHERE `noteServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteDB value) {
        if (value.getNoteServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNoteServerId());
        }
      }
    };
    this.__updateAdapterOfNoteDB = new EntityDeletionOrUpdateAdapter<NoteDB>(__db) {
      @Override
      public String createQuery() {
        // Eight placeholders: the seven SET values in insert order, then the key for the WHERE
        // clause.
        return "UPDATE OR ABORT `NoteDB` SET `noteServerId` = ?,`noteCreatedAt` = ?,`noteMessage` = ?,`noteCreatedBy` = ?,`noteType` = ?,`noteCustomerId` = ?,`note_company_id` = ? WHERE `noteServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteDB value) {
        if (value.getNoteServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNoteServerId());
        }
        // Same conversion as the insert path, so an updated row stores its timestamp in the same
        // form as an inserted one.
        final Long _tmp;
        _tmp = __dateTimeConverter.convertDateTimeToLong(value.getNoteCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getNoteMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNoteMessage());
        }
        if (value.getNoteCreatedBy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNoteCreatedBy());
        }
        stmt.bindLong(5, value.getNoteType());
        if (value.getNoteCustomerId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNoteCustomerId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompanyId());
        }
        // Index 8 binds the same noteServerId again for the WHERE clause, so the SET of column 1
        // never moves a row to a different key.
        if (value.getNoteServerId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNoteServerId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in NoteDB is removed.
        final String _query = "DELETE FROM NoteDB";
        return _query;
      }
    };
  }

  @Override
  public void insertSync(final NoteDB model) {
    // Checks that the call is not made from inside a suspending transaction before a blocking
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful runs only after the insert returns; if insert throws,
    // endTransaction in finally ends the transaction without marking it successful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNoteDB.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSync(final NoteDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count returned by handle is ignored, so deleting a note that is not stored
      // completes without an error.
      __deletionAdapterOfNoteDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSync(final NoteDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an update whose noteServerId matches no row changes nothing and raises no
      // error.
      __updateAdapterOfNoteDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSync() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSync.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded; an empty table completes the same way as a full
      // one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSync.release(_stmt);
    }
  }

  @Override
  public Single<List<NoteDB>> getAll() {
    // No ORDER BY, so the list follows whatever order SQLite returns the rows in.
    final String _sql = "SELECT * FROM NoteDB";
    // Zero bind arguments; the statement is kept by the Callable below and released only in its
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable runs on every subscription, and because the statement is not released after a
    // run, subscribing again re-executes the same query.
    return RxRoom.createSingle(new Callable<List<NoteDB>>() {
      @Override
      public List<NoteDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once before the loop, and getColumnIndexOrThrow fails the
          // Single if any expected column is missing from the result.
          final int _cursorIndexOfNoteServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteServerId");
          final int _cursorIndexOfNoteCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCreatedAt");
          final int _cursorIndexOfNoteMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noteMessage");
          final int _cursorIndexOfNoteCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCreatedBy");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "noteType");
          final int _cursorIndexOfNoteCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCustomerId");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_company_id");
          // The list is presized to the row count, so for 12 rows it holds all 12 without growing.
          final List<NoteDB> _result = new ArrayList<NoteDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteDB _item;
            final String _tmpNoteServerId;
            _tmpNoteServerId = _cursor.getString(_cursorIndexOfNoteServerId);
            final DateTime _tmpNoteCreatedAt;
            final Long _tmp;
            // NULL is checked first so a missing timestamp reaches the converter as null rather
            // than as a number.
            if (_cursor.isNull(_cursorIndexOfNoteCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfNoteCreatedAt);
            }
            _tmpNoteCreatedAt = __dateTimeConverter.convertLongToDateTime(_tmp);
            final String _tmpNoteMessage;
            _tmpNoteMessage = _cursor.getString(_cursorIndexOfNoteMessage);
            final String _tmpNoteCreatedBy;
            _tmpNoteCreatedBy = _cursor.getString(_cursorIndexOfNoteCreatedBy);
            final int _tmpNoteType;
            _tmpNoteType = _cursor.getInt(_cursorIndexOfNoteType);
            final String _tmpNoteCustomerId;
            _tmpNoteCustomerId = _cursor.getString(_cursorIndexOfNoteCustomerId);
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            _item = new NoteDB(_tmpNoteServerId,_tmpNoteCreatedAt,_tmpNoteMessage,_tmpNoteCreatedBy,_tmpNoteType,_tmpNoteCustomerId,_tmpCompanyId);
            _result.add(_item);
          }
          // An empty table gives an empty list, not an error.
          return _result;
        } finally {
          // The cursor is closed even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the Callable itself is garbage-collected, not when a
        // subscription ends.
        _statement.release();
      }
    });
  }

  @Override
  public Single<NoteDB> getById(final String id) {
    final String _sql = "SELECT * FROM NoteDB WHERE noteServerId = ?";
    // One bind argument, the id, at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which never equals any noteServerId, so a null id always ends in the
    // EmptyResultSetException below.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<NoteDB>() {
      @Override
      public NoteDB call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNoteServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteServerId");
          final int _cursorIndexOfNoteCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCreatedAt");
          final int _cursorIndexOfNoteMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noteMessage");
          final int _cursorIndexOfNoteCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCreatedBy");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "noteType");
          final int _cursorIndexOfNoteCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCustomerId");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_company_id");
          final NoteDB _result;
          // Only the first row is read; any further rows with the same id are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpNoteServerId;
            _tmpNoteServerId = _cursor.getString(_cursorIndexOfNoteServerId);
            final DateTime _tmpNoteCreatedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfNoteCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfNoteCreatedAt);
            }
            _tmpNoteCreatedAt = __dateTimeConverter.convertLongToDateTime(_tmp);
            final String _tmpNoteMessage;
            _tmpNoteMessage = _cursor.getString(_cursorIndexOfNoteMessage);
            final String _tmpNoteCreatedBy;
            _tmpNoteCreatedBy = _cursor.getString(_cursorIndexOfNoteCreatedBy);
            final int _tmpNoteType;
            _tmpNoteType = _cursor.getInt(_cursorIndexOfNoteType);
            final String _tmpNoteCustomerId;
            _tmpNoteCustomerId = _cursor.getString(_cursorIndexOfNoteCustomerId);
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            _result = new NoteDB(_tmpNoteServerId,_tmpNoteCreatedAt,_tmpNoteMessage,_tmpNoteCreatedBy,_tmpNoteType,_tmpNoteCustomerId,_tmpCompanyId);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so no match is reported as an EmptyResultSetException whose
          // message carries the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  // Same lookup as getById, but it runs on the calling thread and returns null instead of throwing
  // when no row matches.
  @Override
  public NoteDB getByIdSync(final String id) {
    final String _sql = "SELECT * FROM NoteDB WHERE noteServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The assertion runs after binding but before the cursor is opened, so a call inside a
    // suspending transaction fails before any query work.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNoteServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteServerId");
      final int _cursorIndexOfNoteCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCreatedAt");
      final int _cursorIndexOfNoteMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noteMessage");
      final int _cursorIndexOfNoteCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCreatedBy");
      final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "noteType");
      final int _cursorIndexOfNoteCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCustomerId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_company_id");
      final NoteDB _result;
      if(_cursor.moveToFirst()) {
        final String _tmpNoteServerId;
        _tmpNoteServerId = _cursor.getString(_cursorIndexOfNoteServerId);
        final DateTime _tmpNoteCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfNoteCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfNoteCreatedAt);
        }
        _tmpNoteCreatedAt = __dateTimeConverter.convertLongToDateTime(_tmp);
        final String _tmpNoteMessage;
        _tmpNoteMessage = _cursor.getString(_cursorIndexOfNoteMessage);
        final String _tmpNoteCreatedBy;
        _tmpNoteCreatedBy = _cursor.getString(_cursorIndexOfNoteCreatedBy);
        final int _tmpNoteType;
        _tmpNoteType = _cursor.getInt(_cursorIndexOfNoteType);
        final String _tmpNoteCustomerId;
        _tmpNoteCustomerId = _cursor.getString(_cursorIndexOfNoteCustomerId);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _result = new NoteDB(_tmpNoteServerId,_tmpNoteCreatedAt,_tmpNoteMessage,_tmpNoteCreatedBy,_tmpNoteType,_tmpNoteCustomerId,_tmpCompanyId);
      } else {
        _result = null;
      }
      // Null here means no row matched, including the case of a null id.
      return _result;
    } finally {
      _cursor.close();
      // The query is used once, so it is released together with the cursor in finally.
      _statement.release();
    }
  }

  @Override
  public Single<List<NoteDB>> getByCustomerId(final String id, final int limit) {
    // LIMIT is a bind argument; with no ORDER BY, which rows fall inside the limit is not fixed,
    // e.g. a customer with 30 notes and limit 10 gets 10 of them in unspecified order. SQLite
    // treats a negative LIMIT as no limit.
    final String _sql = "SELECT * FROM NoteDB WHERE noteCustomerId = ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    // The int limit is widened to a long for binding at index 2.
    _statement.bindLong(_argIndex, limit);
    // The cursor work runs on subscription; the query stays bound and is released in finalize, as
    // in getAll.
    return RxRoom.createSingle(new Callable<List<NoteDB>>() {
      @Override
      public List<NoteDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNoteServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteServerId");
          final int _cursorIndexOfNoteCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCreatedAt");
          final int _cursorIndexOfNoteMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noteMessage");
          final int _cursorIndexOfNoteCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCreatedBy");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "noteType");
          final int _cursorIndexOfNoteCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCustomerId");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_company_id");
          final List<NoteDB> _result = new ArrayList<NoteDB>(_cursor.getCount());
          // Each row is mapped with the same column handling as getAll, timestamp NULL check
          // included.
          while(_cursor.moveToNext()) {
            final NoteDB _item;
            final String _tmpNoteServerId;
            _tmpNoteServerId = _cursor.getString(_cursorIndexOfNoteServerId);
            final DateTime _tmpNoteCreatedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfNoteCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfNoteCreatedAt);
            }
            _tmpNoteCreatedAt = __dateTimeConverter.convertLongToDateTime(_tmp);
            final String _tmpNoteMessage;
            _tmpNoteMessage = _cursor.getString(_cursorIndexOfNoteMessage);
            final String _tmpNoteCreatedBy;
            _tmpNoteCreatedBy = _cursor.getString(_cursorIndexOfNoteCreatedBy);
            final int _tmpNoteType;
            _tmpNoteType = _cursor.getInt(_cursorIndexOfNoteType);
            final String _tmpNoteCustomerId;
            _tmpNoteCustomerId = _cursor.getString(_cursorIndexOfNoteCustomerId);
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            _item = new NoteDB(_tmpNoteServerId,_tmpNoteCreatedAt,_tmpNoteMessage,_tmpNoteCreatedBy,_tmpNoteType,_tmpNoteCustomerId,_tmpCompanyId);
            _result.add(_item);
          }
          // A customer with no notes gives an empty list, not an error.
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

  // Blocking variant with no LIMIT: returns every note of the customer, or an empty list, never
  // null.
  @Override
  public List<NoteDB> getByCustomerIdSync(final String id) {
    final String _sql = "SELECT * FROM NoteDB WHERE noteCustomerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The assertion runs just before the cursor opens, as in getByIdSync.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNoteServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteServerId");
      final int _cursorIndexOfNoteCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCreatedAt");
      final int _cursorIndexOfNoteMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noteMessage");
      final int _cursorIndexOfNoteCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCreatedBy");
      final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "noteType");
      final int _cursorIndexOfNoteCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteCustomerId");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_company_id");
      final List<NoteDB> _result = new ArrayList<NoteDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteDB _item;
        final String _tmpNoteServerId;
        _tmpNoteServerId = _cursor.getString(_cursorIndexOfNoteServerId);
        final DateTime _tmpNoteCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfNoteCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfNoteCreatedAt);
        }
        _tmpNoteCreatedAt = __dateTimeConverter.convertLongToDateTime(_tmp);
        final String _tmpNoteMessage;
        _tmpNoteMessage = _cursor.getString(_cursorIndexOfNoteMessage);
        final String _tmpNoteCreatedBy;
        _tmpNoteCreatedBy = _cursor.getString(_cursorIndexOfNoteCreatedBy);
        final int _tmpNoteType;
        _tmpNoteType = _cursor.getInt(_cursorIndexOfNoteType);
        final String _tmpNoteCustomerId;
        _tmpNoteCustomerId = _cursor.getString(_cursorIndexOfNoteCustomerId);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _item = new NoteDB(_tmpNoteServerId,_tmpNoteCreatedAt,_tmpNoteMessage,_tmpNoteCreatedBy,_tmpNoteType,_tmpNoteCustomerId,_tmpCompanyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally because the query is used only once.
      _statement.release();
    }
  }

  // Runs a query built by the caller, so the selected columns are not known ahead of time; each
  // row is mapped by __entityFromCursor, which tolerates missing columns.
  @Override
  public Single<List<NoteDB>> queryList(final SimpleSQLiteQuery query) {
    // Held as the SupportSQLiteQuery interface that DBUtil.query accepts.
    final SupportSQLiteQuery _internalQuery = query;
     return RxRoom.createSingle(new Callable<List<NoteDB>>() {
      @Override
      public List<NoteDB> call() throws Exception {
        // The caller's SQL and arguments are passed through unchanged; this method adds no WHERE,
        // ORDER BY or LIMIT.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<NoteDB> _result = new ArrayList<NoteDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteDB _item;
            // Column indexes are looked up again for every row, since __entityFromCursor receives
            // only the cursor.
            _item = __entityFromCursor(_cursor);
            _result.add(_item);
          }
          // A query that matches no rows gives an empty list.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }); 
  }

  // getColumnIndex returns -1 for a column absent from the result, and each such field falls back
  // to null, or to 0 for noteType. For example, a query selecting only noteServerId and
  // noteMessage yields notes with those two values, null for the timestamp, creator, customer and
  // company, and noteType 0.
  private NoteDB __entityFromCursor(Cursor _cursor) {
    final int _cursorIndexOfNoteServerId = _cursor.getColumnIndex("noteServerId");
    final int _cursorIndexOfNoteCreatedAt = _cursor.getColumnIndex("noteCreatedAt");
    final int _cursorIndexOfNoteMessage = _cursor.getColumnIndex("noteMessage");
    final int _cursorIndexOfNoteCreatedBy = _cursor.getColumnIndex("noteCreatedBy");
    final int _cursorIndexOfNoteType = _cursor.getColumnIndex("noteType");
    final int _cursorIndexOfNoteCustomerId = _cursor.getColumnIndex("noteCustomerId");
    final int _cursorIndexOfCompanyId = _cursor.getColumnIndex("note_company_id");
    final String _tmpNoteServerId;
    if (_cursorIndexOfNoteServerId == -1) {
      _tmpNoteServerId = null;
    } else {
      _tmpNoteServerId = _cursor.getString(_cursorIndexOfNoteServerId);
    }
    final DateTime _tmpNoteCreatedAt;
    // An absent column leaves the DateTime null without calling the converter, while a present
    // column goes through the same NULL check as the other read paths.
    if (_cursorIndexOfNoteCreatedAt == -1) {
      _tmpNoteCreatedAt = null;
    } else {
      final Long _tmp;
      if (_cursor.isNull(_cursorIndexOfNoteCreatedAt)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getLong(_cursorIndexOfNoteCreatedAt);
      }
      _tmpNoteCreatedAt = __dateTimeConverter.convertLongToDateTime(_tmp);
    }
    final String _tmpNoteMessage;
    if (_cursorIndexOfNoteMessage == -1) {
      _tmpNoteMessage = null;
    } else {
      _tmpNoteMessage = _cursor.getString(_cursorIndexOfNoteMessage);
    }
    final String _tmpNoteCreatedBy;
    if (_cursorIndexOfNoteCreatedBy == -1) {
      _tmpNoteCreatedBy = null;
    } else {
      _tmpNoteCreatedBy = _cursor.getString(_cursorIndexOfNoteCreatedBy);
    }
    final int _tmpNoteType;
    if (_cursorIndexOfNoteType == -1) {
      // Default when the result has no noteType column, since a primitive int cannot hold null.
      _tmpNoteType = 0;
    } else {
      _tmpNoteType = _cursor.getInt(_cursorIndexOfNoteType);
    }
    final String _tmpNoteCustomerId;
    if (_cursorIndexOfNoteCustomerId == -1) {
      _tmpNoteCustomerId = null;
    } else {
      _tmpNoteCustomerId = _cursor.getString(_cursorIndexOfNoteCustomerId);
    }
    final String _tmpCompanyId;
    if (_cursorIndexOfCompanyId == -1) {
      _tmpCompanyId = null;
    } else {
      _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
    }
    // Arguments are passed in the same order as in the other read paths.
    final NoteDB _item = new NoteDB(_tmpNoteServerId,_tmpNoteCreatedAt,_tmpNoteMessage,_tmpNoteCreatedBy,_tmpNoteType,_tmpNoteCustomerId,_tmpCompanyId);
    return _item;
  }
}
