/*
 * Stores and loads UserDB objects as rows of five text columns, the server id, email, first and
 * last name and role, through Room. Each write method opens a transaction on the shared database,
 * runs one prebuilt adapter or statement, marks success and ends the transaction, so an exception
 * leaves the table unchanged. Reads return a Single that queries on subscription, or query
 * directly on the caller's thread. A single binder fills the five value placeholders for insert
 * and update, and a single converter turns a cursor row back into a UserDB.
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

import com.zenlalin.sunamiandroid.database.models.user.UserDB;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the UserDB table, keyed by userServerId. Every write runs in its own
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Database behind every statement and transaction in this class, fixed at construction.
  private final RoomDatabase __db;

  // With INSERT OR REPLACE, an object whose userServerId is already stored overwrites that row
  // rather than causing a conflict error.
  private final EntityInsertionAdapter<UserDB> __insertionAdapterOfUserDB;

  // Only userServerId is bound, so email, names and role in the passed object are ignored when
  // choosing what to delete.
  private final EntityDeletionOrUpdateAdapter<UserDB> __deletionAdapterOfUserDB;

  private final EntityDeletionOrUpdateAdapter<UserDB> __updateAdapterOfUserDB;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSync;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDB = new EntityInsertionAdapter<UserDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserDB` (`userServerId`,`email`,`firstName`,`lastName`,`userRole`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDB value) {
        __bindUserDB(stmt, value);
      }
    };
    this.__deletionAdapterOfUserDB = new EntityDeletionOrUpdateAdapter<UserDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserDB` WHERE `userServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDB value) {
        if (value.getUserServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserServerId());
        }
      }
    };
    // For a user with id u1 and a new last name, placeholders 1 to 5 receive u1 and the new field
    // values and placeholder 6 receives u1 again, so only that row changes and its key stays u1.
    this.__updateAdapterOfUserDB = new EntityDeletionOrUpdateAdapter<UserDB>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UserDB` SET `userServerId` = ?,`email` = ?,`firstName` = ?,`lastName` = ?,`userRole` = ? WHERE `userServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDB value) {
        __bindUserDB(stmt, value);
        // Placeholder 6 is the WHERE key, the row's own id.
        if (value.getUserServerId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserServerId());
        }
      }
    };
    // Takes no arguments and clears every user row; Room reuses the compiled statement across
    // calls.
    this.__preparedStmtOfDeleteAllSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserDB";
        return _query;
      }
    };
  }

  // Binds the five columns at placeholders 1 to 5, in the order the column lists above name them.
  private static void __bindUserDB(SupportSQLiteStatement stmt, UserDB value) {
    if (value.getUserServerId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getUserServerId());
    }
    if (value.getEmail() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getEmail());
    }
    if (value.getFirstName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getFirstName());
    }
    if (value.getLastName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getLastName());
    }
    if (value.getUserRole() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getUserRole());
    }
  }

  // assertNotSuspendingTransaction is Room's guard, run before the transaction opens; a throw from
  // insert skips setTransactionSuccessful, so endTransaction rolls back.
  @Override
  public void insertSync(final UserDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserDB.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One transaction covers the whole list, so either every user is written or, if any insert
  // throws, none are.
  @Override
  public void insertSync(final List<UserDB> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserDB.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSync(final UserDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows from handle is not returned, so deleting an absent user simply
      // does nothing.
      __deletionAdapterOfUserDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSync(final UserDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An unmatched userServerId changes no row, and the discarded count means the caller is not
      // told.
      __updateAdapterOfUserDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSync() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before beginTransaction and given back in finally after
    // endTransaction, so it is released whether the delete succeeds or throws.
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
  public Single<List<UserDB>> getAll() {
    final String _sql = "SELECT * FROM UserDB";
    // The query is not released after a run because the Single may be subscribed again; finalize
    // returns it to the pool once the callable is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<UserDB>>() {
      @Override
      public List<UserDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the cursor count, and an empty table emits an empty list
          // instead of an error.
          final List<UserDB> _result = new ArrayList<UserDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_UserDB(_cursor));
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
  public Single<UserDB> getById(final String id) {
    final String _sql = "SELECT * FROM UserDB WHERE userServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL yields a WHERE clause that no row can satisfy, since equality with NULL is
    // never true, so a null id produces EmptyResultSetException.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<UserDB>() {
      @Override
      public UserDB call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UserDB _result;
          // Reads just the first row and ignores any further matches.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_UserDB(_cursor);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing user is an EmptyResultSetException.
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

  // Blocking form of getById: it queries on the calling thread and returns null for no match,
  // including a null id, where getById throws.
  @Override
  public UserDB getByIdSync(final String id) {
    final String _sql = "SELECT * FROM UserDB WHERE userServerId = ?";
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
      final UserDB _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_UserDB(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Single paths, the query is released at once, since it is never reused after
      // this return.
      _statement.release();
    }
  }

  // Indexes come from column names, so this works whatever column order SELECT * returns, and
  // getColumnIndexOrThrow fails if a column is absent; the lookup repeats for every row.
  private UserDB __entityCursorConverter_UserDB(Cursor _cursor) {
    final int _cursorIndexOfUserServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "userServerId");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
    final int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "userRole");
    final String _tmpUserServerId;
    _tmpUserServerId = _cursor.getString(_cursorIndexOfUserServerId);
    final String _tmpEmail;
    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
    final String _tmpFirstName;
    _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
    final String _tmpLastName;
    _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
    final String _tmpUserRole;
    _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
    // Constructor arguments follow the order of the UserDB column list: id, email, first name,
    // last name, role.
    return new UserDB(_tmpUserServerId,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpUserRole);
  }
}
