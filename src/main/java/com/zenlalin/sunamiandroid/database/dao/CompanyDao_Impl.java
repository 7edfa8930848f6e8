/*
 * Maps company records to and from the `CompanyDB` table through Room, turning each CompanyDB's
 * nine properties into positional SQL parameters and reading cursor columns back into new
 * CompanyDB objects. The constructor builds the insert, delete, update and delete-all statements
 * once, around the shared RoomDatabase. The synchronous write methods run those statements inside
 * their own transactions. getAll and getById return RxJava Singles that run their query only when
 * subscribed, while getByIdSync queries at once on the calling thread. Reads look up every column
 * index by name before reading rows, so a table missing any of the nine columns fails the read
 * with an exception.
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

import com.zenlalin.sunamiandroid.database.models.company.CompanyDB;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CompanyDao_Impl implements CompanyDao {
  /**
   * Database every statement and query runs against; begin/end transaction calls on it bracket
   * each write below.
   */
  private final RoomDatabase __db;

  /**
   * Reused for both insertSync overloads; its INSERT OR REPLACE means a row clashing on a unique
   * or primary key is overwritten rather than rejected.
   */
  private final EntityInsertionAdapter<CompanyDB> __insertionAdapterOfCompanyDB;

  private final EntityDeletionOrUpdateAdapter<CompanyDB> __deletionAdapterOfCompanyDB;

  private final EntityDeletionOrUpdateAdapter<CompanyDB> __updateAdapterOfCompanyDB;

  /**
   * Pooled DELETE statement with no parameters, acquired and released around each deleteAllSync
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSync;

  public CompanyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompanyDB = new EntityInsertionAdapter<CompanyDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CompanyDB` (`companyServerId`,`company_name`,`company_country`,`company_default_currency`,`acceptCashPayments`,`acceptFarmerLoanPayments`,`defaultMaxEmployeeDebt`,`supportedProductPaymentTypes`,`snoozingPeriod`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyDB value) {
        // Parameter positions follow the column order in the INSERT text exactly, so adding or
        // reordering a column means changing both places together. Null strings are bound as SQL
        // NULL.
        if (value.getCompanyServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyServerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountry());
        }
        if (value.getDefaultCurrencyCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDefaultCurrencyCode());
        }
        // SQLite has no boolean type, so each flag is stored as an integer: true becomes 1 and
        // false becomes 0, and the readers below turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.getAcceptCashPayments() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getAcceptFarmerLoanPayments() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindDouble(7, value.getDefaultMaxEmployeeDebt());
        if (value.getSupportedProductPaymentTypes() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSupportedProductPaymentTypes());
        }
        // The int snoozing period is widened to long for binding, so any int value fits.
        stmt.bindLong(9, value.getSnoozingPeriod());
      }
    };
    // Deletion matches on companyServerId alone; every other field of the passed object is
    // ignored, so a partly filled object with the right id still deletes the row.
    this.__deletionAdapterOfCompanyDB = new EntityDeletionOrUpdateAdapter<CompanyDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CompanyDB` WHERE `companyServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyDB value) {
        if (value.getCompanyServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyServerId());
        }
      }
    };
    // OR ABORT makes a constraint failure throw and undo this statement, unlike the insert's
    // REPLACE. If no row has the given id, nothing changes and no error is raised.
    this.__updateAdapterOfCompanyDB = new EntityDeletionOrUpdateAdapter<CompanyDB>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CompanyDB` SET `companyServerId` = ?,`company_name` = ?,`company_country` = ?,`company_default_currency` = ?,`acceptCashPayments` = ?,`acceptFarmerLoanPayments` = ?,`defaultMaxEmployeeDebt` = ?,`supportedProductPaymentTypes` = ?,`snoozingPeriod` = ? WHERE `companyServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyDB value) {
        if (value.getCompanyServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyServerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountry());
        }
        if (value.getDefaultCurrencyCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDefaultCurrencyCode());
        }
        final int _tmp;
        _tmp = value.getAcceptCashPayments() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getAcceptFarmerLoanPayments() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindDouble(7, value.getDefaultMaxEmployeeDebt());
        if (value.getSupportedProductPaymentTypes() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSupportedProductPaymentTypes());
        }
        stmt.bindLong(9, value.getSnoozingPeriod());
        // Parameter 10 is the WHERE key, bound from the same getter as parameter 1, so the id
        // column is always rewritten with its own value and this path cannot change a row's id.
        if (value.getCompanyServerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCompanyServerId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CompanyDB";
        return _query;
      }
    };
  }

  @Override
  public void insertSync(final CompanyDB model) {
    // Room checks that the caller is not inside a suspending transaction before running blocking
    // work on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompanyDB.insert(model);
      // Reached only if the insert did not throw; when it is skipped, endTransaction in the
      // finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSync(final List<CompanyDB> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in within one transaction, so a failure on any element leaves none of
      // the list stored.
      __insertionAdapterOfCompanyDB.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSync(final CompanyDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded here, so deleting an id that
      // is not stored succeeds silently.
      __deletionAdapterOfCompanyDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSync(final CompanyDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the count of updated rows is dropped; updating an absent company is not
      // reported.
      __updateAdapterOfCompanyDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSync() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it goes back to the pool even when the delete throws.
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
  public Single<List<CompanyDB>> getAll() {
    final String _sql = "SELECT * FROM CompanyDB";
    // The second argument is the number of bind parameters, zero here since the query takes no
    // arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query does not run now; it runs each time the Single is subscribed, so every subscriber
    // sees the table as it is at that moment.
    return RxRoom.createSingle(new Callable<List<CompanyDB>>() {
      @Override
      public List<CompanyDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once by name before the loop, and getColumnIndexOrThrow
          // throws if a column is absent instead of returning -1.
          final int _cursorIndexOfCompanyServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyServerId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "company_country");
          final int _cursorIndexOfDefaultCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "company_default_currency");
          final int _cursorIndexOfAcceptCashPayments = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptCashPayments");
          final int _cursorIndexOfAcceptFarmerLoanPayments = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptFarmerLoanPayments");
          final int _cursorIndexOfDefaultMaxEmployeeDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultMaxEmployeeDebt");
          final int _cursorIndexOfSupportedProductPaymentTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedProductPaymentTypes");
          final int _cursorIndexOfSnoozingPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozingPeriod");
          // The cursor's row count is used as the initial capacity so the list does not grow while
          // rows are added.
          final List<CompanyDB> _result = new ArrayList<CompanyDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompanyDB _item;
            final String _tmpCompanyServerId;
            _tmpCompanyServerId = _cursor.getString(_cursorIndexOfCompanyServerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpDefaultCurrencyCode;
            _tmpDefaultCurrencyCode = _cursor.getString(_cursorIndexOfDefaultCurrencyCode);
            final boolean _tmpAcceptCashPayments;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAcceptCashPayments);
            // Reverses the 1/0 encoding used when writing: for example a stored 1 gives true, a
            // stored 0 gives false, and any other nonzero value also gives true.
            _tmpAcceptCashPayments = _tmp != 0;
            final boolean _tmpAcceptFarmerLoanPayments;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAcceptFarmerLoanPayments);
            _tmpAcceptFarmerLoanPayments = _tmp_1 != 0;
            final double _tmpDefaultMaxEmployeeDebt;
            _tmpDefaultMaxEmployeeDebt = _cursor.getDouble(_cursorIndexOfDefaultMaxEmployeeDebt);
            final String _tmpSupportedProductPaymentTypes;
            _tmpSupportedProductPaymentTypes = _cursor.getString(_cursorIndexOfSupportedProductPaymentTypes);
            final int _tmpSnoozingPeriod;
            _tmpSnoozingPeriod = _cursor.getInt(_cursorIndexOfSnoozingPeriod);
            _item = new CompanyDB(_tmpCompanyServerId,_tmpName,_tmpCountry,_tmpDefaultCurrencyCode,_tmpAcceptCashPayments,_tmpAcceptFarmerLoanPayments,_tmpDefaultMaxEmployeeDebt,_tmpSupportedProductPaymentTypes,_tmpSnoozingPeriod);
            _result.add(_item);
          }
          // An empty table yields an empty list, not an error, unlike getById.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // A Single may be subscribed many times, so the pooled query cannot be released after one
      // call; it is returned to the pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<CompanyDB> getById(final String id) {
    final String _sql = "SELECT * FROM CompanyDB WHERE companyServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and since `= NULL` never matches in SQL, a null id always ends in
    // the empty-result error below.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<CompanyDB>() {
      @Override
      public CompanyDB call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCompanyServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyServerId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "company_country");
          final int _cursorIndexOfDefaultCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "company_default_currency");
          final int _cursorIndexOfAcceptCashPayments = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptCashPayments");
          final int _cursorIndexOfAcceptFarmerLoanPayments = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptFarmerLoanPayments");
          final int _cursorIndexOfDefaultMaxEmployeeDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultMaxEmployeeDebt");
          final int _cursorIndexOfSupportedProductPaymentTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedProductPaymentTypes");
          final int _cursorIndexOfSnoozingPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozingPeriod");
          final CompanyDB _result;
          // Only the first matching row is read; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpCompanyServerId;
            _tmpCompanyServerId = _cursor.getString(_cursorIndexOfCompanyServerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpDefaultCurrencyCode;
            _tmpDefaultCurrencyCode = _cursor.getString(_cursorIndexOfDefaultCurrencyCode);
            final boolean _tmpAcceptCashPayments;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAcceptCashPayments);
            _tmpAcceptCashPayments = _tmp != 0;
            final boolean _tmpAcceptFarmerLoanPayments;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAcceptFarmerLoanPayments);
            _tmpAcceptFarmerLoanPayments = _tmp_1 != 0;
            final double _tmpDefaultMaxEmployeeDebt;
            _tmpDefaultMaxEmployeeDebt = _cursor.getDouble(_cursorIndexOfDefaultMaxEmployeeDebt);
            final String _tmpSupportedProductPaymentTypes;
            _tmpSupportedProductPaymentTypes = _cursor.getString(_cursorIndexOfSupportedProductPaymentTypes);
            final int _tmpSnoozingPeriod;
            _tmpSnoozingPeriod = _cursor.getInt(_cursorIndexOfSnoozingPeriod);
            _result = new CompanyDB(_tmpCompanyServerId,_tmpName,_tmpCountry,_tmpDefaultCurrencyCode,_tmpAcceptCashPayments,_tmpAcceptFarmerLoanPayments,_tmpDefaultMaxEmployeeDebt,_tmpSupportedProductPaymentTypes,_tmpSnoozingPeriod);
          } else {
            _result = null;
          }
          // RxJava Singles cannot emit null, so a missing company becomes an
          // EmptyResultSetException delivered to onError, with the query text in the message.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed on both the success and exception paths, but the query stays
          // alive for later subscriptions.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocks the calling thread and returns null when no row matches, where getById errors instead;
   * callers must check the result for null.
   */
  @Override
  public CompanyDB getByIdSync(final String id) {
    final String _sql = "SELECT * FROM CompanyDB WHERE companyServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The check runs after binding but before the query itself, so a call made from a suspending
    // transaction fails without touching the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCompanyServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyServerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "company_country");
      final int _cursorIndexOfDefaultCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "company_default_currency");
      final int _cursorIndexOfAcceptCashPayments = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptCashPayments");
      final int _cursorIndexOfAcceptFarmerLoanPayments = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptFarmerLoanPayments");
      final int _cursorIndexOfDefaultMaxEmployeeDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultMaxEmployeeDebt");
      final int _cursorIndexOfSupportedProductPaymentTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedProductPaymentTypes");
      final int _cursorIndexOfSnoozingPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozingPeriod");
      final CompanyDB _result;
      if(_cursor.moveToFirst()) {
        final String _tmpCompanyServerId;
        _tmpCompanyServerId = _cursor.getString(_cursorIndexOfCompanyServerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpDefaultCurrencyCode;
        _tmpDefaultCurrencyCode = _cursor.getString(_cursorIndexOfDefaultCurrencyCode);
        final boolean _tmpAcceptCashPayments;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAcceptCashPayments);
        _tmpAcceptCashPayments = _tmp != 0;
        final boolean _tmpAcceptFarmerLoanPayments;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAcceptFarmerLoanPayments);
        _tmpAcceptFarmerLoanPayments = _tmp_1 != 0;
        final double _tmpDefaultMaxEmployeeDebt;
        _tmpDefaultMaxEmployeeDebt = _cursor.getDouble(_cursorIndexOfDefaultMaxEmployeeDebt);
        final String _tmpSupportedProductPaymentTypes;
        _tmpSupportedProductPaymentTypes = _cursor.getString(_cursorIndexOfSupportedProductPaymentTypes);
        final int _tmpSnoozingPeriod;
        _tmpSnoozingPeriod = _cursor.getInt(_cursorIndexOfSnoozingPeriod);
        _result = new CompanyDB(_tmpCompanyServerId,_tmpName,_tmpCountry,_tmpDefaultCurrencyCode,_tmpAcceptCashPayments,_tmpAcceptFarmerLoanPayments,_tmpDefaultMaxEmployeeDebt,_tmpSupportedProductPaymentTypes,_tmpSnoozingPeriod);
      } else {
        // No matching row, including every call with a null id, leaves the result null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Because the query ran synchronously and will not be reused, it is released right away in
      // the finally block, together with closing the cursor.
      _statement.release();
    }
  }
}
