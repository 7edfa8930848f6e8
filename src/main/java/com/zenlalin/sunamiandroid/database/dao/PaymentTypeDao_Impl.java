/*
 * Maps PaymentTypeDB objects to and from rows with two text columns, the server id and the name,
 * through Room. Writes go through prebuilt statement adapters, and each is wrapped in begin,
 * mark-successful and end calls on the shared database, so a thrown error rolls the write back.
 * Reads either return a Single that runs the query on subscription or run at once on the calling
 * thread. One cursor converter builds objects for every read path, and one binder fills the column
 * placeholders for both insert and update.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlalin.sunamiandroid.database.models.payment_type.PaymentTypeDB;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the PaymentTypeDB table, keyed by paymentTypeServerId. Every write runs in its own
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentTypeDao_Impl implements PaymentTypeDao {
  // Database that every statement and transaction here runs against; it is set once from the
  // constructor argument.
  private final RoomDatabase __db;

  // Because of INSERT OR REPLACE, inserting an object whose id already has a row replaces that row
  // instead of failing.
  private final EntityInsertionAdapter<PaymentTypeDB> __insertionAdapterOfPaymentTypeDB;

  // Binds only the id, so the object's other fields play no part in choosing the row to remove.
  private final EntityDeletionOrUpdateAdapter<PaymentTypeDB> __deletionAdapterOfPaymentTypeDB;

  // The SET clause writes the id back to the same value it matches on, so the key never changes;
  // an object with no matching row updates nothing and raises no error.
  private final EntityDeletionOrUpdateAdapter<PaymentTypeDB> __updateAdapterOfPaymentTypeDB;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSync;

  // Only builds the adapters and the shared statement; no SQL runs until a DAO method is called.
  public PaymentTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentTypeDB = new EntityInsertionAdapter<PaymentTypeDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PaymentTypeDB` (`paymentTypeServerId`,`payment_type_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentTypeDB value) {
        __bindPaymentTypeDB(stmt, value);
      }
    };
    this.__deletionAdapterOfPaymentTypeDB = new EntityDeletionOrUpdateAdapter<PaymentTypeDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PaymentTypeDB` WHERE `paymentTypeServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentTypeDB value) {
        if (value.getPaymentTypeServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPaymentTypeServerId());
        }
      }
    };
    this.__updateAdapterOfPaymentTypeDB = new EntityDeletionOrUpdateAdapter<PaymentTypeDB>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PaymentTypeDB` SET `paymentTypeServerId` = ?,`payment_type_name` = ? WHERE `paymentTypeServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentTypeDB value) {
        __bindPaymentTypeDB(stmt, value);
        // Placeholder 3 is the WHERE key, the row's own id.
        if (value.getPaymentTypeServerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPaymentTypeServerId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PaymentTypeDB";
        return _query;
      }
    };
  }

  // Binds the two columns at placeholders 1 and 2, in the order the column lists above name them.
  private static void __bindPaymentTypeDB(SupportSQLiteStatement stmt, PaymentTypeDB value) {
    if (value.getPaymentTypeServerId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getPaymentTypeServerId());
    }
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
  }

  // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the change
  // back.
  @Override
  public void insertSync(final PaymentTypeDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaymentTypeDB.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All rows share one transaction, so a failure on the third of five objects also undoes the
  // first two; an empty list commits with nothing written.
  @Override
  public void insertSync(final List<PaymentTypeDB> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaymentTypeDB.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSync(final PaymentTypeDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is dropped here, so deleting an id that
      // is not stored is silently a no-op.
      __deletionAdapterOfPaymentTypeDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSync(final PaymentTypeDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The updated-row count is discarded too, so a caller cannot tell a missed id from a real
      // change.
      __updateAdapterOfPaymentTypeDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSync() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is handed back even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSync.release(_stmt);
    }
  }

  @Override
  public Single<List<PaymentTypeDB>> getAll() {
    final String _sql = "SELECT * FROM PaymentTypeDB";
    // This pooled query stays bound for the Single's whole life and is released only in finalize,
    // because each subscription runs call again with the same statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PaymentTypeDB>>() {
      @Override
      public List<PaymentTypeDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor count pre-sizes the list; an empty table gives an empty list, not an error.
          final List<PaymentTypeDB> _result = new ArrayList<PaymentTypeDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_PaymentTypeDB(_cursor));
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

  @Override
  public Single<PaymentTypeDB> getById(final String id) {
    final String _sql = "SELECT * FROM PaymentTypeDB WHERE paymentTypeServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and a comparison with NULL matches no row, so getById(null) ends
    // in EmptyResultSetException.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<PaymentTypeDB>() {
      @Override
      public PaymentTypeDB call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final PaymentTypeDB _result;
          // Only the first matching row is read; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_PaymentTypeDB(_cursor);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing payment type is an EmptyResultSetException.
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

  @Override
  public PaymentTypeDB getByIdSync(final String id) {
    // Same query as getById, but it runs immediately on the calling thread and returns null rather
    // than throwing when nothing matches, a null id included.
    final String _sql = "SELECT * FROM PaymentTypeDB WHERE paymentTypeServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final PaymentTypeDB _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_PaymentTypeDB(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after use, unlike in the Single paths, since nothing can run this query
      // again.
      _statement.release();
    }
  }

  // Columns are found by name, so the column order of SELECT * does not matter; a missing column
  // makes getColumnIndexOrThrow throw, and the lookups repeat for each row.
  private PaymentTypeDB __entityCursorConverter_PaymentTypeDB(Cursor _cursor) {
    final int _cursorIndexOfPaymentTypeServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentTypeServerId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type_name");
    final String _tmpPaymentTypeServerId;
    _tmpPaymentTypeServerId = _cursor.getString(_cursorIndexOfPaymentTypeServerId);
    final String _tmpName;
    _tmpName = _cursor.getString(_cursorIndexOfName);
    return new PaymentTypeDB(_tmpPaymentTypeServerId,_tmpName);
  }
}
