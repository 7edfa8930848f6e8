/*
 * Persists employees, their contacts and the links between them in a Room database, reading rows
 * back into EmployeeDB, ContactDB and EmployeeJoin objects. The constructor builds one adapter per
 * write kind, each pairing an SQL string with a bind method that copies entity fields into
 * numbered parameters; every write method wraps a single adapter call in a transaction.
 * DateTimeConverter turns the createdAt and updatedAt values into long column values on write and
 * back on read. Join reads take two passes over the employee cursor: first they collect employee
 * ids into an ArrayMap of empty lists, then the private relationship fetcher fills those lists
 * from EmployeeToContact joined to ContactDB. Methods returning Single run their query only when
 * subscribed, through RxRoom.
 */
package com.zenlalin.sunamiandroid.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlalin.sunamiandroid.database.many_to_many.EmployeeToContact;
import com.zenlalin.sunamiandroid.database.models.contact.ContactDB;
import com.zenlalin.sunamiandroid.database.models.employee.EmployeeDB;
import com.zenlalin.sunamiandroid.database.models.joins.EmployeeJoin;
import com.zenlalin.sunamiandroid.database.type_converters.DateTimeConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EmployeeDao_Impl extends EmployeeDao {
  // The database every statement, adapter and transaction in this class runs against; each adapter
  // is built from this same instance in the constructor.
  private final RoomDatabase __db;

  // Writes whole EmployeeDB rows with INSERT OR REPLACE, so a row that clashes with an existing
  // unique or primary key replaces the stored row instead of failing.
  private final EntityInsertionAdapter<EmployeeDB> __insertionAdapterOfEmployeeDB;

  // Writes ContactDB rows with INSERT OR REPLACE, so inserting a contact that is already stored
  // overwrites its columns.
  private final EntityInsertionAdapter<ContactDB> __insertionAdapterOfContactDB;

  // Writes link rows between an employee id and a contact id; the join reads later use these rows
  // to find each employee's contacts.
  private final EntityInsertionAdapter<EmployeeToContact> __insertionAdapterOfEmployeeToContact;

  // Deletes an employee row matched only on employeeServerId; all other fields of the passed
  // object are ignored.
  private final EntityDeletionOrUpdateAdapter<EmployeeDB> __deletionAdapterOfEmployeeDB;

  // Deletes a contact row matched only on contactServerId; link rows in EmployeeToContact are not
  // touched by this statement.
  private final EntityDeletionOrUpdateAdapter<ContactDB> __deletionAdapterOfContactDB;

  // Rewrites every EmployeeDB column of the row whose employeeServerId equals the object's id,
  // aborting the statement on a constraint conflict.
  private final EntityDeletionOrUpdateAdapter<EmployeeDB> __updateAdapterOfEmployeeDB;

  // Rewrites every ContactDB column of the row whose contactServerId equals the object's id,
  // aborting on a constraint conflict.
  private final EntityDeletionOrUpdateAdapter<ContactDB> __updateAdapterOfContactDB;

  // A single reusable compiled statement that clears the employee table; callers must acquire it
  // and release it again after use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSync;

  // Shared converter used both when binding DateTime fields as longs and when rebuilding DateTime
  // values from cursor longs.
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  // All adapters are created once here and kept for the life of this DAO, so their SQL strings and
  // bind orders are fixed at construction.
  public EmployeeDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Adapter for full employee inserts; the parameter numbers bound below must follow the column
    // order of the INSERT exactly.
    this.__insertionAdapterOfEmployeeDB = new EntityInsertionAdapter<EmployeeDB>(__db) {
      @Override
      public String createQuery() {
        // Fourteen columns and fourteen placeholders: parameter 1 is employeeServerId and
        // parameter 14 is hasTransactions, matching the bind calls in order.
        return "INSERT OR REPLACE INTO `EmployeeDB` (`employeeServerId`,`email`,`firstName`,`lastName`,`userRole`,`createdAt`,`updatedAt`,`employee_company_id`,`maxDebt`,`currentDebt`,`currencyCode`,`currencyId`,`bossEmployeeId`,`hasTransactions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmployeeDB value) {
        // Each nullable String field binds SQL NULL when absent, since bindString cannot take a
        // null value.
        if (value.getEmployeeServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmployeeServerId());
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
        // createdAt goes through the converter first; if the converter yields null the column is
        // stored as NULL, otherwise as its long value.
        final Long _tmp;
        _tmp = __dateTimeConverter.convertDateTimeToLong(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // updatedAt follows the same conversion as createdAt but lands in parameter 7.
        final Long _tmp_1;
        _tmp_1 = __dateTimeConverter.convertDateTimeToLong(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // The object's companyId lands in the employee_company_id column, so the property name and
        // column name differ.
        if (value.getCompanyId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompanyId());
        }
        // maxDebt and currentDebt are boxed Doubles; null binds NULL and any other value is stored
        // as a REAL.
        if (value.getMaxDebt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getMaxDebt());
        }
        if (value.getCurrentDebt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getCurrentDebt());
        }
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCurrencyCode());
        }
        if (value.getCurrencyId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCurrencyId());
        }
        if (value.getBossEmployeeId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBossEmployeeId());
        }
        // hasTransactions is a primitive boolean, so it has no null case and is stored as 1 for
        // true and 0 for false.
        final int _tmp_2;
        _tmp_2 = value.getHasTransactions() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
      }
    };
    // Adapter for contact inserts; the seven bind positions follow the column list of its INSERT
    // statement.
    this.__insertionAdapterOfContactDB = new EntityInsertionAdapter<ContactDB>(__db) {
      @Override
      public String createQuery() {
        // The object's name lands in contact_name and its companyId in contact_company_id, so
        // reads must use those column names.
        return "INSERT OR REPLACE INTO `ContactDB` (`contactServerId`,`contact_name`,`countryCode`,`phone`,`isPrimary`,`internationalNumber`,`contact_company_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDB value) {
        if (value.getContactServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactServerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountryCode());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        // isPrimary is a primitive boolean stored as 1 or 0, never NULL.
        final int _tmp;
        _tmp = value.isPrimary() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getInternationalNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInternationalNumber());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompanyId());
        }
      }
    };
    // Adapter for link rows: parameter 1 is the employee id and parameter 2 the contact id.
    this.__insertionAdapterOfEmployeeToContact = new EntityInsertionAdapter<EmployeeToContact>(__db) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, inserting the same employee and contact pair twice leaves the
        // table consistent instead of throwing on a key clash.
        return "INSERT OR REPLACE INTO `EmployeeToContact` (`employeeServerId`,`contactServerId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmployeeToContact value) {
        if (value.getEmployeeServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmployeeServerId());
        }
        if (value.getContactServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactServerId());
        }
      }
    };
    // Delete adapter for employees; only the id is bound, so a stale copy of an employee still
    // deletes the current row.
    this.__deletionAdapterOfEmployeeDB = new EntityDeletionOrUpdateAdapter<EmployeeDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `EmployeeDB` WHERE `employeeServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmployeeDB value) {
        // A null id binds NULL, and since `= NULL` never matches in SQL, such a call deletes
        // nothing.
        if (value.getEmployeeServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmployeeServerId());
        }
      }
    };
    // Delete adapter for contacts, keyed on contactServerId alone.
    this.__deletionAdapterOfContactDB = new EntityDeletionOrUpdateAdapter<ContactDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ContactDB` WHERE `contactServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDB value) {
        if (value.getContactServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactServerId());
        }
      }
    };
    // Update adapter for employees; it binds fifteen parameters, fourteen for SET and one for
    // WHERE.
    this.__updateAdapterOfEmployeeDB = new EntityDeletionOrUpdateAdapter<EmployeeDB>(__db) {
      @Override
      public String createQuery() {
        // The SET list also assigns employeeServerId, but parameter 15 in WHERE is bound from the
        // same getter, so the id written always equals the id matched.
        return "UPDATE OR ABORT `EmployeeDB` SET `employeeServerId` = ?,`email` = ?,`firstName` = ?,`lastName` = ?,`userRole` = ?,`createdAt` = ?,`updatedAt` = ?,`employee_company_id` = ?,`maxDebt` = ?,`currentDebt` = ?,`currencyCode` = ?,`currencyId` = ?,`bossEmployeeId` = ?,`hasTransactions` = ? WHERE `employeeServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmployeeDB value) {
        if (value.getEmployeeServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmployeeServerId());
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
        final Long _tmp;
        _tmp = __dateTimeConverter.convertDateTimeToLong(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateTimeConverter.convertDateTimeToLong(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompanyId());
        }
        if (value.getMaxDebt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getMaxDebt());
        }
        if (value.getCurrentDebt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getCurrentDebt());
        }
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCurrencyCode());
        }
        if (value.getCurrencyId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCurrencyId());
        }
        if (value.getBossEmployeeId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBossEmployeeId());
        }
        final int _tmp_2;
        _tmp_2 = value.getHasTransactions() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        // Parameter 15 repeats the id for the WHERE clause; an object whose id matches no stored
        // row updates nothing.
        if (value.getEmployeeServerId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEmployeeServerId());
        }
      }
    };
    // Update adapter for contacts, binding seven SET parameters plus the id again as parameter 8
    // for WHERE.
    this.__updateAdapterOfContactDB = new EntityDeletionOrUpdateAdapter<ContactDB>(__db) {
      @Override
      public String createQuery() {
        // As with employees, contactServerId appears in both SET and WHERE and is bound from the
        // same getter each time.
        return "UPDATE OR ABORT `ContactDB` SET `contactServerId` = ?,`contact_name` = ?,`countryCode` = ?,`phone` = ?,`isPrimary` = ?,`internationalNumber` = ?,`contact_company_id` = ? WHERE `contactServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDB value) {
        if (value.getContactServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContactServerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountryCode());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        final int _tmp;
        _tmp = value.isPrimary() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getInternationalNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInternationalNumber());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompanyId());
        }
        // Parameter 8 selects the row to update; a contact that is not stored yet is not inserted
        // by this path.
        if (value.getContactServerId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContactServerId());
        }
      }
    };
    // Shared statement for deleteAllSync; it is compiled once and handed out through acquire and
    // release.
    this.__preparedStmtOfDeleteAllSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears EmployeeDB only; rows in ContactDB and EmployeeToContact stay in place.
        final String _query = "DELETE FROM EmployeeDB";
        return _query;
      }
    };
  }

  @Override
  public void insertSync(final EmployeeDB model) {
    // Guards against running this blocking write inside a suspending transaction, then runs the
    // insert in its own transaction.
    __db.assertNotSuspendingTransaction();
    // The steps beginTransaction, write, setTransactionSuccessful and endTransaction are the
    // commit pattern: if the write throws, the success flag is never set and endTransaction rolls
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmployeeDB.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSync(final List<EmployeeDB> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmployeeDB.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertContact(final ContactDB contactDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactDB.insert(contactDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertContacts(final List<ContactDB> contactDBs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactDB.insert(contactDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEmployeeToContacts(final List<EmployeeToContact> employeeToContacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmployeeToContact.insert(employeeToContacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSync(final EmployeeDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEmployeeDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteContact(final ContactDB contactDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfContactDB.handle(contactDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSync(final EmployeeDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEmployeeDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateContact(final ContactDB contactDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContactDB.handle(contactDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateContacts(final List<ContactDB> contactDBs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContactDB.handleMultiple(contactDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEmployeeWithInnerModels(final EmployeeDB employeeDB,
      final List<ContactDB> contacts) {
    __db.beginTransaction();
    try {
      super.insertEmployeeWithInnerModels(employeeDB, contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEmployeeWithInnerModels(final List<EmployeeDB> employeeDB,
      final Map<String, ? extends List<ContactDB>> idToContacts) {
    __db.beginTransaction();
    try {
      super.insertEmployeeWithInnerModels(employeeDB, idToContacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing last lets a later call to deleteAllSync reuse the same compiled statement.
      __preparedStmtOfDeleteAllSync.release(_stmt);
    }
  }

  @Override
  public Single<List<EmployeeDB>> getAll() {
    final String _sql = "SELECT * FROM EmployeeDB";
    // The statement is acquired now but released only in the callable's finalize, so it stays
    // valid however many times the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<EmployeeDB>>() {
      @Override
      public List<EmployeeDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow makes a missing column fail loudly instead of silently yielding
          // null fields.
          final int _cursorIndexOfEmployeeServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeServerId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "userRole");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_company_id");
          final int _cursorIndexOfMaxDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDebt");
          final int _cursorIndexOfCurrentDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDebt");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyId");
          final int _cursorIndexOfBossEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "bossEmployeeId");
          final int _cursorIndexOfHasTransactions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTransactions");
          // The list is sized to the row count up front; an empty table gives an empty list, not
          // an error.
          final List<EmployeeDB> _result = new ArrayList<EmployeeDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EmployeeDB _item;
            final String _tmpEmployeeServerId;
            _tmpEmployeeServerId = _cursor.getString(_cursorIndexOfEmployeeServerId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpUserRole;
            _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
            final DateTime _tmpCreatedAt;
            final Long _tmp;
            // The NULL check keeps a missing timestamp as null before conversion instead of
            // reading it as a number.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __dateTimeConverter.convertLongToDateTime(_tmp);
            final DateTime _tmpUpdatedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __dateTimeConverter.convertLongToDateTime(_tmp_1);
            final String _tmpCompanyId;
            // getString already returns null for a NULL column, so String fields need no separate
            // check.
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            final Double _tmpMaxDebt;
            // Debt columns are checked for NULL so that an absent value stays a null Double rather
            // than becoming 0.0.
            if (_cursor.isNull(_cursorIndexOfMaxDebt)) {
              _tmpMaxDebt = null;
            } else {
              _tmpMaxDebt = _cursor.getDouble(_cursorIndexOfMaxDebt);
            }
            final Double _tmpCurrentDebt;
            if (_cursor.isNull(_cursorIndexOfCurrentDebt)) {
              _tmpCurrentDebt = null;
            } else {
              _tmpCurrentDebt = _cursor.getDouble(_cursorIndexOfCurrentDebt);
            }
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final String _tmpCurrencyId;
            _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
            final String _tmpBossEmployeeId;
            _tmpBossEmployeeId = _cursor.getString(_cursorIndexOfBossEmployeeId);
            final boolean _tmpHasTransactions;
            final int _tmp_2;
            // Any nonzero stored value means true: 1 reads as true and 0 as false.
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasTransactions);
            _tmpHasTransactions = _tmp_2 != 0;
            // Constructor arguments follow the same fourteen-field order the insert adapter binds.
            _item = new EmployeeDB(_tmpEmployeeServerId,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpUserRole,_tmpCreatedAt,_tmpUpdatedAt,_tmpCompanyId,_tmpMaxDebt,_tmpCurrentDebt,_tmpCurrencyCode,_tmpCurrencyId,_tmpBossEmployeeId,_tmpHasTransactions);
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

  @Override
  public Single<EmployeeDB> getById(final String id) {
    final String _sql = "SELECT * FROM EmployeeDB WHERE employeeServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row and so ends in the empty-result error below.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<EmployeeDB>() {
      @Override
      public EmployeeDB call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEmployeeServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeServerId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "userRole");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_company_id");
          final int _cursorIndexOfMaxDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDebt");
          final int _cursorIndexOfCurrentDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDebt");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyId");
          final int _cursorIndexOfBossEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "bossEmployeeId");
          final int _cursorIndexOfHasTransactions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTransactions");
          final EmployeeDB _result;
          // Only the first row is read; any further matching rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpEmployeeServerId;
            _tmpEmployeeServerId = _cursor.getString(_cursorIndexOfEmployeeServerId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpUserRole;
            _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
            final DateTime _tmpCreatedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __dateTimeConverter.convertLongToDateTime(_tmp);
            final DateTime _tmpUpdatedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = __dateTimeConverter.convertLongToDateTime(_tmp_1);
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            final Double _tmpMaxDebt;
            if (_cursor.isNull(_cursorIndexOfMaxDebt)) {
              _tmpMaxDebt = null;
            } else {
              _tmpMaxDebt = _cursor.getDouble(_cursorIndexOfMaxDebt);
            }
            final Double _tmpCurrentDebt;
            if (_cursor.isNull(_cursorIndexOfCurrentDebt)) {
              _tmpCurrentDebt = null;
            } else {
              _tmpCurrentDebt = _cursor.getDouble(_cursorIndexOfCurrentDebt);
            }
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final String _tmpCurrencyId;
            _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
            final String _tmpBossEmployeeId;
            _tmpBossEmployeeId = _cursor.getString(_cursorIndexOfBossEmployeeId);
            final boolean _tmpHasTransactions;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasTransactions);
            _tmpHasTransactions = _tmp_2 != 0;
            _result = new EmployeeDB(_tmpEmployeeServerId,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpUserRole,_tmpCreatedAt,_tmpUpdatedAt,_tmpCompanyId,_tmpMaxDebt,_tmpCurrentDebt,_tmpCurrencyCode,_tmpCurrencyId,_tmpBossEmployeeId,_tmpHasTransactions);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an absent employee becomes an EmptyResultSetException
          // delivered as the Single's error.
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
  public EmployeeDB getByIdSync(final String id) {
    final String _sql = "SELECT * FROM EmployeeDB WHERE employeeServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The check comes after binding but before the query, so the statement is still released in
    // finally if it throws later.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEmployeeServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeServerId");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "userRole");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_company_id");
      final int _cursorIndexOfMaxDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDebt");
      final int _cursorIndexOfCurrentDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDebt");
      final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyId");
      final int _cursorIndexOfBossEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "bossEmployeeId");
      final int _cursorIndexOfHasTransactions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTransactions");
      final EmployeeDB _result;
      if(_cursor.moveToFirst()) {
        final String _tmpEmployeeServerId;
        _tmpEmployeeServerId = _cursor.getString(_cursorIndexOfEmployeeServerId);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpUserRole;
        _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
        final DateTime _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __dateTimeConverter.convertLongToDateTime(_tmp);
        final DateTime _tmpUpdatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = __dateTimeConverter.convertLongToDateTime(_tmp_1);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        final Double _tmpMaxDebt;
        if (_cursor.isNull(_cursorIndexOfMaxDebt)) {
          _tmpMaxDebt = null;
        } else {
          _tmpMaxDebt = _cursor.getDouble(_cursorIndexOfMaxDebt);
        }
        final Double _tmpCurrentDebt;
        if (_cursor.isNull(_cursorIndexOfCurrentDebt)) {
          _tmpCurrentDebt = null;
        } else {
          _tmpCurrentDebt = _cursor.getDouble(_cursorIndexOfCurrentDebt);
        }
        final String _tmpCurrencyCode;
        _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
        final String _tmpCurrencyId;
        _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
        final String _tmpBossEmployeeId;
        _tmpBossEmployeeId = _cursor.getString(_cursorIndexOfBossEmployeeId);
        final boolean _tmpHasTransactions;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasTransactions);
        _tmpHasTransactions = _tmp_2 != 0;
        _result = new EmployeeDB(_tmpEmployeeServerId,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpUserRole,_tmpCreatedAt,_tmpUpdatedAt,_tmpCompanyId,_tmpMaxDebt,_tmpCurrentDebt,_tmpCurrencyCode,_tmpCurrencyId,_tmpBossEmployeeId,_tmpHasTransactions);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement here is enough, because the query finished
      // before this method returns.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContactDB> getContactsByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM ContactDB WHERE contactServerId IN (");
    // ids must be non-null, since its size is read straight away to build the placeholder list.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids because the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id binds NULL, and that entry matches no contact row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContactServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactServerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
      final int _cursorIndexOfInternationalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "internationalNumber");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_company_id");
      // Rows come back in whatever order SQLite returns them, not necessarily the order of ids,
      // and ids with no stored contact are simply missing.
      final List<ContactDB> _result = new ArrayList<ContactDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactDB _item_1;
        final String _tmpContactServerId;
        _tmpContactServerId = _cursor.getString(_cursorIndexOfContactServerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final boolean _tmpIsPrimary;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrimary);
        _tmpIsPrimary = _tmp_1 != 0;
        final String _tmpInternationalNumber;
        _tmpInternationalNumber = _cursor.getString(_cursorIndexOfInternationalNumber);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _item_1 = new ContactDB(_tmpContactServerId,_tmpName,_tmpCountryCode,_tmpPhone,_tmpIsPrimary,_tmpInternationalNumber,_tmpCompanyId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<EmployeeJoin> getByIdWithStartInnerEntities(final String id) {
    final String _sql = "SELECT * FROM EmployeeDB WHERE employeeServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<EmployeeJoin>() {
      @Override
      public EmployeeJoin call() throws Exception {
        // The employee read and the contact read are two separate queries, so the transaction
        // makes both see the same state of the tables.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfEmployeeServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeServerId");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "userRole");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_company_id");
            final int _cursorIndexOfMaxDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDebt");
            final int _cursorIndexOfCurrentDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDebt");
            final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
            final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyId");
            final int _cursorIndexOfBossEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "bossEmployeeId");
            final int _cursorIndexOfHasTransactions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTransactions");
            // Maps each employee id found in the cursor to a list that the relationship fetcher
            // fills afterwards.
            final ArrayMap<String, ArrayList<ContactDB>> _collectionContactDB = new ArrayMap<String, ArrayList<ContactDB>>();
            // First pass over the cursor: collects every non-null employee id, and a repeated id
            // reuses the list already in the map.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfEmployeeServerId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfEmployeeServerId);
                ArrayList<ContactDB> _tmpRelation = _collectionContactDB.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<ContactDB>();
                  _collectionContactDB.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Rewinds to before the first row so the second pass can start again from the top.
            _cursor.moveToPosition(-1);
            // Fills each list in the map with that employee's contacts in one batched query.
            __fetchRelationshipContactDBAscomZenlalinSunamiandroidDatabaseModelsContactContactDB(_collectionContactDB);
            final EmployeeJoin _result;
            if(_cursor.moveToFirst()) {
              final EmployeeDB _tmpEmployee;
              // The employee is left null only when every one of its columns is NULL; any non-null
              // column leads to building the object.
              if (! (_cursor.isNull(_cursorIndexOfEmployeeServerId) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfUserRole) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfMaxDebt) && _cursor.isNull(_cursorIndexOfCurrentDebt) && _cursor.isNull(_cursorIndexOfCurrencyCode) && _cursor.isNull(_cursorIndexOfCurrencyId) && _cursor.isNull(_cursorIndexOfBossEmployeeId) && _cursor.isNull(_cursorIndexOfHasTransactions))) {
                final String _tmpEmployeeServerId;
                _tmpEmployeeServerId = _cursor.getString(_cursorIndexOfEmployeeServerId);
                final String _tmpEmail;
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                final String _tmpFirstName;
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                final String _tmpLastName;
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                final String _tmpUserRole;
                _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
                final DateTime _tmpCreatedAt;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = __dateTimeConverter.convertLongToDateTime(_tmp);
                final DateTime _tmpUpdatedAt;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = __dateTimeConverter.convertLongToDateTime(_tmp_1);
                final String _tmpCompanyId;
                _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
                final Double _tmpMaxDebt;
                if (_cursor.isNull(_cursorIndexOfMaxDebt)) {
                  _tmpMaxDebt = null;
                } else {
                  _tmpMaxDebt = _cursor.getDouble(_cursorIndexOfMaxDebt);
                }
                final Double _tmpCurrentDebt;
                if (_cursor.isNull(_cursorIndexOfCurrentDebt)) {
                  _tmpCurrentDebt = null;
                } else {
                  _tmpCurrentDebt = _cursor.getDouble(_cursorIndexOfCurrentDebt);
                }
                final String _tmpCurrencyCode;
                _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
                final String _tmpCurrencyId;
                _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
                final String _tmpBossEmployeeId;
                _tmpBossEmployeeId = _cursor.getString(_cursorIndexOfBossEmployeeId);
                final boolean _tmpHasTransactions;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfHasTransactions);
                _tmpHasTransactions = _tmp_2 != 0;
                _tmpEmployee = new EmployeeDB(_tmpEmployeeServerId,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpUserRole,_tmpCreatedAt,_tmpUpdatedAt,_tmpCompanyId,_tmpMaxDebt,_tmpCurrentDebt,_tmpCurrencyCode,_tmpCurrencyId,_tmpBossEmployeeId,_tmpHasTransactions);
              } else {
                _tmpEmployee = null;
              }
              final ArrayList<ContactDB> _tmpContactsCollection;
              // Contacts come from the filled map; a null id or an id missing from the map gives
              // an empty list, so the join never holds a null contact list.
              if (!_cursor.isNull(_cursorIndexOfEmployeeServerId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfEmployeeServerId);
                if (_collectionContactDB.containsKey(_tmpKey_1)) {
                  _tmpContactsCollection = _collectionContactDB.get(_tmpKey_1);
                } else {
                  _tmpContactsCollection = new ArrayList<ContactDB>();
                }
              } else {
                _tmpContactsCollection = new ArrayList<ContactDB>();
              }
              _result = new EmployeeJoin();
              _result.setEmployee(_tmpEmployee);
              _result.setContacts(_tmpContactsCollection);
            } else {
              _result = null;
            }
            // An empty result throws before setTransactionSuccessful, so the transaction ends
            // without being marked successful.
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            // Marked successful only after the whole result has been built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<EmployeeJoin>> queryList(final SimpleSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<List<EmployeeJoin>>() {
      @Override
      public List<EmployeeJoin> call() throws Exception {
        // No statement is acquired or released here, because the query object belongs to the
        // caller.
        final Cursor _cursor = DBUtil.query(__db, query, true, null);
        try {
          // getColumnIndex returns -1 for a missing column instead of throwing, which lets partial
          // projections through.
          final int _cursorIndexOfEmployeeServerId = CursorUtil.getColumnIndex(_cursor, "employeeServerId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(_cursor, "lastName");
          final int _cursorIndexOfUserRole = CursorUtil.getColumnIndex(_cursor, "userRole");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "employee_company_id");
          final int _cursorIndexOfMaxDebt = CursorUtil.getColumnIndex(_cursor, "maxDebt");
          final int _cursorIndexOfCurrentDebt = CursorUtil.getColumnIndex(_cursor, "currentDebt");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndex(_cursor, "currencyCode");
          final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndex(_cursor, "currencyId");
          final int _cursorIndexOfBossEmployeeId = CursorUtil.getColumnIndex(_cursor, "bossEmployeeId");
          final int _cursorIndexOfHasTransactions = CursorUtil.getColumnIndex(_cursor, "hasTransactions");
          // Same two-pass layout as the single-employee join: collect ids first, fetch contacts,
          // then build one result per row.
          final ArrayMap<String, ArrayList<ContactDB>> _collectionContactDB = new ArrayMap<String, ArrayList<ContactDB>>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfEmployeeServerId)) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfEmployeeServerId);
              ArrayList<ContactDB> _tmpRelation = _collectionContactDB.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<ContactDB>();
                _collectionContactDB.put(_tmpKey, _tmpRelation);
              }
            }
          }
          // Rewinds so the building loop below sees every row again from the first one.
          _cursor.moveToPosition(-1);
          __fetchRelationshipContactDBAscomZenlalinSunamiandroidDatabaseModelsContactContactDB(_collectionContactDB);
          // Rows that repeat an employee id get the same list object from the map, so their joins
          // share one contacts list.
          final List<EmployeeJoin> _result = new ArrayList<EmployeeJoin>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EmployeeJoin _item;
            final EmployeeDB _tmpEmployee;
            // A column counts as empty when it is absent from the projection or NULL; the employee
            // is null only if all fourteen are empty.
            if (! ((_cursorIndexOfEmployeeServerId == -1 || _cursor.isNull(_cursorIndexOfEmployeeServerId)) && (_cursorIndexOfEmail == -1 || _cursor.isNull(_cursorIndexOfEmail)) && (_cursorIndexOfFirstName == -1 || _cursor.isNull(_cursorIndexOfFirstName)) && (_cursorIndexOfLastName == -1 || _cursor.isNull(_cursorIndexOfLastName)) && (_cursorIndexOfUserRole == -1 || _cursor.isNull(_cursorIndexOfUserRole)) && (_cursorIndexOfCreatedAt == -1 || _cursor.isNull(_cursorIndexOfCreatedAt)) && (_cursorIndexOfUpdatedAt == -1 || _cursor.isNull(_cursorIndexOfUpdatedAt)) && (_cursorIndexOfCompanyId == -1 || _cursor.isNull(_cursorIndexOfCompanyId)) && (_cursorIndexOfMaxDebt == -1 || _cursor.isNull(_cursorIndexOfMaxDebt)) && (_cursorIndexOfCurrentDebt == -1 || _cursor.isNull(_cursorIndexOfCurrentDebt)) && (_cursorIndexOfCurrencyCode == -1 || _cursor.isNull(_cursorIndexOfCurrencyCode)) && (_cursorIndexOfCurrencyId == -1 || _cursor.isNull(_cursorIndexOfCurrencyId)) && (_cursorIndexOfBossEmployeeId == -1 || _cursor.isNull(_cursorIndexOfBossEmployeeId)) && (_cursorIndexOfHasTransactions == -1 || _cursor.isNull(_cursorIndexOfHasTransactions)))) {
              final String _tmpEmployeeServerId;
              // Each field falls back to null when its column was not selected, so a query
              // selecting only some columns still yields partial objects.
              if (_cursorIndexOfEmployeeServerId == -1) {
                _tmpEmployeeServerId = null;
              } else {
                _tmpEmployeeServerId = _cursor.getString(_cursorIndexOfEmployeeServerId);
              }
              final String _tmpEmail;
              if (_cursorIndexOfEmail == -1) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpFirstName;
              if (_cursorIndexOfFirstName == -1) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursorIndexOfLastName == -1) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpUserRole;
              if (_cursorIndexOfUserRole == -1) {
                _tmpUserRole = null;
              } else {
                _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
              }
              final DateTime _tmpCreatedAt;
              if (_cursorIndexOfCreatedAt == -1) {
                _tmpCreatedAt = null;
              } else {
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = __dateTimeConverter.convertLongToDateTime(_tmp);
              }
              final DateTime _tmpUpdatedAt;
              if (_cursorIndexOfUpdatedAt == -1) {
                _tmpUpdatedAt = null;
              } else {
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = __dateTimeConverter.convertLongToDateTime(_tmp_1);
              }
              final String _tmpCompanyId;
              if (_cursorIndexOfCompanyId == -1) {
                _tmpCompanyId = null;
              } else {
                _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
              }
              final Double _tmpMaxDebt;
              if (_cursorIndexOfMaxDebt == -1) {
                _tmpMaxDebt = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfMaxDebt)) {
                  _tmpMaxDebt = null;
                } else {
                  _tmpMaxDebt = _cursor.getDouble(_cursorIndexOfMaxDebt);
                }
              }
              final Double _tmpCurrentDebt;
              if (_cursorIndexOfCurrentDebt == -1) {
                _tmpCurrentDebt = null;
              } else {
                if (_cursor.isNull(_cursorIndexOfCurrentDebt)) {
                  _tmpCurrentDebt = null;
                } else {
                  _tmpCurrentDebt = _cursor.getDouble(_cursorIndexOfCurrentDebt);
                }
              }
              final String _tmpCurrencyCode;
              if (_cursorIndexOfCurrencyCode == -1) {
                _tmpCurrencyCode = null;
              } else {
                _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
              }
              final String _tmpCurrencyId;
              if (_cursorIndexOfCurrencyId == -1) {
                _tmpCurrencyId = null;
              } else {
                _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
              }
              final String _tmpBossEmployeeId;
              if (_cursorIndexOfBossEmployeeId == -1) {
                _tmpBossEmployeeId = null;
              } else {
                _tmpBossEmployeeId = _cursor.getString(_cursorIndexOfBossEmployeeId);
              }
              final boolean _tmpHasTransactions;
              // An unselected hasTransactions column reads as false, since the field is primitive
              // and cannot be null.
              if (_cursorIndexOfHasTransactions == -1) {
                _tmpHasTransactions = false;
              } else {
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfHasTransactions);
                _tmpHasTransactions = _tmp_2 != 0;
              }
              _tmpEmployee = new EmployeeDB(_tmpEmployeeServerId,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpUserRole,_tmpCreatedAt,_tmpUpdatedAt,_tmpCompanyId,_tmpMaxDebt,_tmpCurrentDebt,_tmpCurrencyCode,_tmpCurrencyId,_tmpBossEmployeeId,_tmpHasTransactions);
            } else {
              _tmpEmployee = null;
            }
            final ArrayList<ContactDB> _tmpContactsCollection;
            // The contact list is looked up by id exactly as in the single-employee join,
            // defaulting to an empty list.
            if (!_cursor.isNull(_cursorIndexOfEmployeeServerId)) {
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfEmployeeServerId);
              if (_collectionContactDB.containsKey(_tmpKey_1)) {
                _tmpContactsCollection = _collectionContactDB.get(_tmpKey_1);
              } else {
                _tmpContactsCollection = new ArrayList<ContactDB>();
              }
            } else {
              _tmpContactsCollection = new ArrayList<ContactDB>();
            }
            _item = new EmployeeJoin();
            _item.setEmployee(_tmpEmployee);
            _item.setContacts(_tmpContactsCollection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  private void __fetchRelationshipContactDBAscomZenlalinSunamiandroidDatabaseModelsContactContactDB(
      final ArrayMap<String, ArrayList<ContactDB>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up, so no query runs.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // With more keys than RoomDatabase.MAX_BIND_PARAMETER_CNT allows per statement, the keys are
    // split into chunks; with a limit of N and 2N+5 keys the method recurses on N, N and then 5
    // keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<ContactDB>> _tmpInnerMap = new ArrayMap<String, ArrayList<ContactDB>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the same list objects as _map, so filling a chunk fills the caller's
        // lists directly.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipContactDBAscomZenlalinSunamiandroidDatabaseModelsContactContactDB(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ContactDB>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partly filled chunk; when the key count is an exact multiple of the limit,
      // nothing is left over and no extra call is made.
      if (_tmpIndex > 0) {
        __fetchRelationshipContactDBAscomZenlalinSunamiandroidDatabaseModelsContactContactDB(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Joins the link table to ContactDB and selects the seven contact columns followed by the link
    // row's employee id, which tells each contact row which list it belongs to.
    _stringBuilder.append("SELECT `ContactDB`.`contactServerId` AS `contactServerId`,`ContactDB`.`contact_name` AS `contact_name`,`ContactDB`.`countryCode` AS `countryCode`,`ContactDB`.`phone` AS `phone`,`ContactDB`.`isPrimary` AS `isPrimary`,`ContactDB`.`internationalNumber` AS `internationalNumber`,`ContactDB`.`contact_company_id` AS `contact_company_id`,_junction.`employeeServerId` FROM `EmployeeToContact` AS _junction INNER JOIN `ContactDB` ON (_junction.`contactServerId` = `ContactDB`.`contactServerId`) WHERE _junction.`employeeServerId` IN (");
    // One placeholder per key, so a chunk of N keys binds parameters 1 to N in key-set order.
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.employeeServerId;
      final int _itemKeyIndex = 7;
      // _itemKeyIndex is 7 because the seven contact columns take positions 0 to 6 and the
      // junction's employeeServerId is the eighth selected column.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Contact column positions are looked up by name, and any that are missing read as -1 and
      // fall back to null or false below.
      final int _cursorIndexOfContactServerId = CursorUtil.getColumnIndex(_cursor, "contactServerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "contact_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndex(_cursor, "countryCode");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(_cursor, "phone");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndex(_cursor, "isPrimary");
      final int _cursorIndexOfInternationalNumber = CursorUtil.getColumnIndex(_cursor, "internationalNumber");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "contact_company_id");
      while(_cursor.moveToNext()) {
        // Link rows with a NULL employee id cannot be matched to a list and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<ContactDB> _tmpRelation = _map.get(_tmpKey);
          // A key outside this map is skipped; with the IN filter above, every row returned should
          // map to a requested id.
          if (_tmpRelation != null) {
            final ContactDB _item_1;
            final String _tmpContactServerId;
            if (_cursorIndexOfContactServerId == -1) {
              _tmpContactServerId = null;
            } else {
              _tmpContactServerId = _cursor.getString(_cursorIndexOfContactServerId);
            }
            final String _tmpName;
            if (_cursorIndexOfName == -1) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCountryCode;
            if (_cursorIndexOfCountryCode == -1) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpPhone;
            if (_cursorIndexOfPhone == -1) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final boolean _tmpIsPrimary;
            if (_cursorIndexOfIsPrimary == -1) {
              // A missing isPrimary column reads as false, since the field is primitive.
              _tmpIsPrimary = false;
            } else {
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsPrimary);
              _tmpIsPrimary = _tmp != 0;
            }
            final String _tmpInternationalNumber;
            if (_cursorIndexOfInternationalNumber == -1) {
              _tmpInternationalNumber = null;
            } else {
              _tmpInternationalNumber = _cursor.getString(_cursorIndexOfInternationalNumber);
            }
            final String _tmpCompanyId;
            if (_cursorIndexOfCompanyId == -1) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            }
            _item_1 = new ContactDB(_tmpContactServerId,_tmpName,_tmpCountryCode,_tmpPhone,_tmpIsPrimary,_tmpInternationalNumber,_tmpCompanyId);
            // Contacts are appended in cursor order; with no ORDER BY, the order inside each list
            // is whatever SQLite returns.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Only the cursor is closed here, after all rows have been added to their lists.
      _cursor.close();
    }
  }
}
