/*
 * Moves package types, device types, package-type-to-device-type link rows, devices and packages
 * between SQLite tables and their model objects through Room. The constructor builds one statement
 * adapter per kind of write. Each adapter binds model getters to positional placeholders, using
 * the shared date, payment-type and template converters. Sync methods run their writes or reads on
 * the calling thread, while Single-returning methods build their query at once but run it only
 * when subscribed. Relation reads work in one order: select the parent rows, gather their keys
 * into an ArrayMap, fill each key's list with a private fetcher, then rewind the same cursor and
 * build the join objects. Every relation read except getDeviceById does this inside one
 * transaction, so parent and child queries see the same committed state.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlalin.sunamiandroid.database.many_to_many.PackageTypeToDeviceType;
import com.zenlalin.sunamiandroid.database.models.device.DeviceDB;
import com.zenlalin.sunamiandroid.database.models.device_type.DeviceTypeDB;
import com.zenlalin.sunamiandroid.database.models.joins.DeviceJoin;
import com.zenlalin.sunamiandroid.database.models.joins.PackageJoin;
import com.zenlalin.sunamiandroid.database.models.joins.PackageTypeJoin;
import com.zenlalin.sunamiandroid.database.models.package_db.PackageDB;
import com.zenlalin.sunamiandroid.database.models.package_type.PackageTypeDB;
import com.zenlalin.sunamiandroid.database.type_converters.DateTimeConverter;
import com.zenlalin.sunamiandroid.database.type_converters.ProductPaymentTypeConverter;
import com.zenlalin.sunamiandroid.database.type_converters.TemplateConverter;
import com.zenlalin.sunamiandroid.enums.ProductPaymentType;
import com.zenlalin.sunamiandroid.models.device_type.Template;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Pair;

import org.joda.time.DateTime;

/**
 * Implements the abstract queries of PackageTypeDao directly against the database. The two
 * compound inserts call the superclass's own bodies, wrapped in a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PackageTypeDao_Impl extends PackageTypeDao {
  // The database that every adapter, shared statement and query below runs against. Its
  // beginTransaction, setTransactionSuccessful and endTransaction calls frame each write and each
  // relation read.
  private final RoomDatabase __db;

  // Upsert writer for PackageTypeDB. Because of INSERT OR REPLACE, a new row that clashes with an
  // existing one on a uniqueness constraint replaces it instead of failing the insert.
  private final EntityInsertionAdapter<PackageTypeDB> __insertionAdapterOfPackageTypeDB;

  // A single converter instance shared by every bind and cursor read in this class. It turns the
  // DateTime fields (validFrom, validUntil, deviceCreatedAt, deviceUpdatedAt) into the Long stored
  // in their columns and back again.
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  // Shared by the PackageTypeDB writers and readers. It maps ProductPaymentType to the Integer
  // kept in the productPaymentType column and back.
  private final ProductPaymentTypeConverter __productPaymentTypeConverter = new ProductPaymentTypeConverter();

  // Shared by the DeviceTypeDB writer and readers. It turns the Template field into the string
  // held in the template column and back.
  private final TemplateConverter __templateConverter = new TemplateConverter();

  // Writer for DeviceTypeDB that uses INSERT OR IGNORE. When a row would clash on a uniqueness
  // constraint, the stored device type keeps its values, the new one is dropped, and no error is
  // raised.
  private final EntityInsertionAdapter<DeviceTypeDB> __insertionAdapterOfDeviceTypeDB;

  // Upsert writer for the link table that pairs a package type id with a device type id and a
  // quantity.
  private final EntityInsertionAdapter<PackageTypeToDeviceType> __insertionAdapterOfPackageTypeToDeviceType;

  // Upsert writer for DeviceDB rows. A clashing row is replaced whole, including its timestamps.
  private final EntityInsertionAdapter<DeviceDB> __insertionAdapterOfDeviceDB;

  // Upsert writer for PackageDB rows. A clashing row is replaced whole.
  private final EntityInsertionAdapter<PackageDB> __insertionAdapterOfPackageDB;

  // Deletes a PackageTypeDB by its packageTypeServerId alone. No other field of the passed model
  // affects which row goes.
  private final EntityDeletionOrUpdateAdapter<PackageTypeDB> __deletionAdapterOfPackageTypeDB;

  // Rewrites every column of a PackageTypeDB row, finding the row by its server id. Its OR ABORT
  // policy makes a constraint violation raise an error rather than skip the row.
  private final EntityDeletionOrUpdateAdapter<PackageTypeDB> __updateAdapterOfPackageTypeDB;

  // Compiled once and reused by deleteAllSync. It must be acquired before use and released after
  // use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSync;

  // Only creates the adapter objects and does no database work. Each adapter compiles its SQL the
  // first time it is used and then reuses the compiled statement.
  public PackageTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackageTypeDB = new EntityInsertionAdapter<PackageTypeDB>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders in fixed column order. The bind method below must fill indexes 1
        // to 13 in exactly this order, so adding or reordering a column means changing both
        // together.
        return "INSERT OR REPLACE INTO `PackageTypeDB` (`packageTypeServerId`,`package_type_name`,`pricePerDay`,`priceForDeposit`,`daysBeforeDownpay`,`daysBeforeDeinstallation`,`validFrom`,`validUntil`,`package_type_company_id`,`package_type_farmer_loan`,`productPaymentType`,`periodsIncludedInDeposit`,`numberOfLamps`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageTypeDB value) {
        // Nullable fields bind SQL NULL explicitly. Passing a null String to bindString would
        // throw instead of storing NULL.
        if (value.getPackageTypeServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageTypeServerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPricePerDay() == null) {
          stmt.bindNull(3);
        } else {
          // The boxed Double is unboxed here, and the null check just above is what keeps that
          // unboxing from throwing.
          stmt.bindDouble(3, value.getPricePerDay());
        }
        if (value.getPriceForDeposit() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getPriceForDeposit());
        }
        if (value.getDaysBeforeDownpay() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDaysBeforeDownpay());
        }
        if (value.getDaysBeforeDeinstallation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDaysBeforeDeinstallation());
        }
        final Long _tmp;
        // The converter decides which number stands for a DateTime. Whatever input produces a null
        // result, that result is written as NULL in column 7.
        _tmp = __dateTimeConverter.convertDateTimeToLong(value.getValidFrom());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateTimeConverter.convertDateTimeToLong(value.getValidUntil());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyId());
        }
        final int _tmp_2;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The reads below turn any
        // non-zero integer back into true.
        _tmp_2 = value.getFarmerLoan() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final Integer _tmp_3;
        // The payment type goes through its converter as an Integer. A null result binds NULL in
        // column 11.
        _tmp_3 = __productPaymentTypeConverter.convertProductPaymentTypeToInt(value.getProductPaymentType());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        if (value.getPeriodsIncludedInDeposit() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPeriodsIncludedInDeposit());
        }
        // The lamp count is bound without a null check, so column 13 always receives a number from
        // this adapter.
        stmt.bindLong(13, value.getNumberOfLamps());
      }
    };
    this.__insertionAdapterOfDeviceTypeDB = new EntityInsertionAdapter<DeviceTypeDB>(__db) {
      @Override
      public String createQuery() {
        // Four placeholders, matched in order by the bind method below. Together with OR IGNORE,
        // re-inserting a known device type is a silent no-op.
        return "INSERT OR IGNORE INTO `DeviceTypeDB` (`deviceTypeServerId`,`device_type_name`,`template`,`device_type_company_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceTypeDB value) {
        if (value.getDeviceTypeServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceTypeServerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final String _tmp;
        // The template is stored as the converter's string form, and a null string becomes NULL in
        // column 3.
        _tmp = __templateConverter.templateToString(value.getTemplate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCompanyId());
        }
      }
    };
    this.__insertionAdapterOfPackageTypeToDeviceType = new EntityInsertionAdapter<PackageTypeToDeviceType>(__db) {
      @Override
      public String createQuery() {
        // Each link row holds both ids plus a quantity. With OR REPLACE, writing the same pair
        // again overwrites the earlier row's quantity when the pair clashes on a uniqueness
        // constraint.
        return "INSERT OR REPLACE INTO `PackageTypeToDeviceType` (`packageTypeId`,`deviceTypeId`,`quantity`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageTypeToDeviceType value) {
        if (value.getPackageTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageTypeId());
        }
        if (value.getDeviceTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceTypeId());
        }
        // Quantity is bound without a null check, so every link row gets a numeric quantity.
        stmt.bindLong(3, value.getQuantity());
      }
    };
    this.__insertionAdapterOfDeviceDB = new EntityInsertionAdapter<DeviceDB>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders in column order. Both timestamps pass through the DateTime converter in
        // the bind method below.
        return "INSERT OR REPLACE INTO `DeviceDB` (`deviceServerId`,`deviceCreatedAt`,`deviceUpdatedAt`,`deviceTypeId`,`device_status`,`device_company_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceDB value) {
        if (value.getDeviceServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceServerId());
        }
        final Long _tmp;
        _tmp = __dateTimeConverter.convertDateTimeToLong(value.getDeviceCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateTimeConverter.convertDateTimeToLong(value.getDeviceUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getDeviceTypeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceTypeId());
        }
        // Device status is bound without a null check, unlike the package status in the PackageDB
        // writer, which may be NULL.
        stmt.bindLong(5, value.getStatus());
        if (value.getCompanyId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCompanyId());
        }
      }
    };
    this.__insertionAdapterOfPackageDB = new EntityInsertionAdapter<PackageDB>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders. Status may be NULL here, while installedLamps, at index 6, is always
        // bound as a number.
        return "INSERT OR REPLACE INTO `PackageDB` (`packageServerId`,`package_name`,`status`,`packageTypeId`,`package_company_id`,`installedLamps`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageDB value) {
        if (value.getPackageServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageServerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStatus());
        }
        if (value.getPackageTypeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackageTypeId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCompanyId());
        }
        stmt.bindLong(6, value.getInstalledLamps());
      }
    };
    this.__deletionAdapterOfPackageTypeDB = new EntityDeletionOrUpdateAdapter<PackageTypeDB>(__db) {
      @Override
      public String createQuery() {
        // A single key placeholder, so deleteSync removes at most the rows whose server id equals
        // the model's.
        return "DELETE FROM `PackageTypeDB` WHERE `packageTypeServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageTypeDB value) {
        if (value.getPackageTypeServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageTypeServerId());
        }
      }
    };
    this.__updateAdapterOfPackageTypeDB = new EntityDeletionOrUpdateAdapter<PackageTypeDB>(__db) {
      @Override
      public String createQuery() {
        // Fourteen placeholders: thirteen SET values, then the WHERE key at index 14. The row is
        // found by the model's current server id, and that same id is written back. A model whose
        // id was changed therefore updates the row holding the new id, or none at all.
        return "UPDATE OR ABORT `PackageTypeDB` SET `packageTypeServerId` = ?,`package_type_name` = ?,`pricePerDay` = ?,`priceForDeposit` = ?,`daysBeforeDownpay` = ?,`daysBeforeDeinstallation` = ?,`validFrom` = ?,`validUntil` = ?,`package_type_company_id` = ?,`package_type_farmer_loan` = ?,`productPaymentType` = ?,`periodsIncludedInDeposit` = ?,`numberOfLamps` = ? WHERE `packageTypeServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageTypeDB value) {
        if (value.getPackageTypeServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageTypeServerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPricePerDay() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getPricePerDay());
        }
        if (value.getPriceForDeposit() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getPriceForDeposit());
        }
        if (value.getDaysBeforeDownpay() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDaysBeforeDownpay());
        }
        if (value.getDaysBeforeDeinstallation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDaysBeforeDeinstallation());
        }
        final Long _tmp;
        _tmp = __dateTimeConverter.convertDateTimeToLong(value.getValidFrom());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateTimeConverter.convertDateTimeToLong(value.getValidUntil());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyId());
        }
        final int _tmp_2;
        _tmp_2 = value.getFarmerLoan() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final Integer _tmp_3;
        _tmp_3 = __productPaymentTypeConverter.convertProductPaymentTypeToInt(value.getProductPaymentType());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        if (value.getPeriodsIncludedInDeposit() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPeriodsIncludedInDeposit());
        }
        stmt.bindLong(13, value.getNumberOfLamps());
        // Index 14 binds the WHERE key. It repeats the value at index 1 because the update finds
        // the row by the same id it writes.
        if (value.getPackageTypeServerId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPackageTypeServerId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so executing this empties the PackageTypeDB table completely.
        final String _query = "DELETE FROM PackageTypeDB";
        return _query;
      }
    };
  }

  // Runs the single insert inside a transaction. If insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls the write back. assertNotSuspendingTransaction makes Room
  // refuse this blocking call from inside a suspending transaction.
  @Override
  public void insertSync(final PackageTypeDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPackageTypeDB.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list goes in under one transaction, so a failure part way through also rolls back
  // the rows written before it. An empty list commits nothing.
  @Override
  public void insertSync(final List<PackageTypeDB> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPackageTypeDB.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Goes through the OR IGNORE adapter, so a device type that clashes with a stored one leaves the
  // stored row untouched.
  @Override
  public void insertDeviceType(final DeviceTypeDB deviceTypeDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceTypeDB.insert(deviceTypeDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Batch form of insertDeviceType in one transaction. Rows that clash are skipped one by one
  // while the others are still written.
  @Override
  public void insertDeviceTypes(final List<DeviceTypeDB> deviceTypeDBs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceTypeDB.insert(deviceTypeDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes every link row in one transaction with OR REPLACE semantics. A failure on any row rolls
  // back the whole list.
  @Override
  public void insertPackageTypeToDeviceTypes(
      final List<PackageTypeToDeviceType> packageTypeToDeviceTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPackageTypeToDeviceType.insert(packageTypeToDeviceTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts one device inside its own transaction.
  @Override
  public void insertDevice(final DeviceDB deviceDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceDB.insert(deviceDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts a list of devices atomically. An exception on any element discards all of them.
  @Override
  public void insertDevices(final List<DeviceDB> deviceDBs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceDB.insert(deviceDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts one package row inside its own transaction.
  @Override
  public void insert(final PackageDB packageDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPackageDB.insert(packageDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handle runs the UPDATE for this model. If no row has the model's server id, nothing changes
  // and no error is raised.
  @Override
  public void updateSync(final PackageTypeDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPackageTypeDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose server id equals the model's. A model whose id is not stored deletes
  // nothing.
  @Override
  public void deleteSync(final PackageTypeDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPackageTypeDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass version of this method inside one transaction. Every write it issues
  // through this DAO on this thread therefore commits or rolls back together. Unlike the
  // single-statement writes, this method does not call assertNotSuspendingTransaction first.
  @Override
  public void insertPackageTypeWithInnerModels(final PackageTypeDB packageTypeDB,
      final List<Pair<DeviceTypeDB, Integer>> deviceTypeWithQuantities) {
    __db.beginTransaction();
    try {
      super.insertPackageTypeWithInnerModels(packageTypeDB, deviceTypeWithQuantities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapping as insertPackageTypeWithInnerModels: the package, its type and the device type
  // pairs are written through the superclass body under one transaction.
  @Override
  public void insertProductWithInnerModels(final PackageDB product,
      final PackageTypeDB packageTypeDB,
      final List<Pair<DeviceTypeDB, Integer>> deviceTypeWithQuantities) {
    __db.beginTransaction();
    try {
      super.insertProductWithInnerModels(product, packageTypeDB, deviceTypeWithQuantities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSync() {
    __db.assertNotSuspendingTransaction();
    // The shared compiled DELETE is acquired before the transaction starts. It is released only in
    // the finally block, after endTransaction, so it returns to its slot whether the delete
    // succeeded or threw.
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

  // Builds the query now but runs it only when the Single is subscribed, on whatever scheduler the
  // subscriber chooses. An empty table yields an empty list, not an error.
  @Override
  public Single<List<PackageTypeDB>> getAll() {
    final String _sql = "SELECT * FROM PackageTypeDB";
    // Takes a pooled query object with zero bind arguments. It is returned in finalize below, not
    // after the read, because call can run again on each new subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PackageTypeDB>>() {
      @Override
      public List<PackageTypeDB> call() throws Exception {
        // Plain read with no cursor copy and no cancellation signal. There is no transaction,
        // since no second query depends on this one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the row loop. getColumnIndexOrThrow
          // fails at once if the table lacks a column the entity expects.
          final int _cursorIndexOfPackageTypeServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageTypeServerId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_name");
          final int _cursorIndexOfPricePerDay = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerDay");
          final int _cursorIndexOfPriceForDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceForDeposit");
          final int _cursorIndexOfDaysBeforeDownpay = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBeforeDownpay");
          final int _cursorIndexOfDaysBeforeDeinstallation = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBeforeDeinstallation");
          final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
          final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_company_id");
          final int _cursorIndexOfFarmerLoan = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_farmer_loan");
          final int _cursorIndexOfProductPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "productPaymentType");
          final int _cursorIndexOfPeriodsIncludedInDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsIncludedInDeposit");
          final int _cursorIndexOfNumberOfLamps = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLamps");
          // The list is presized to the row count so it does not grow while the loop adds one
          // PackageTypeDB per row.
          final List<PackageTypeDB> _result = new ArrayList<PackageTypeDB>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PackageTypeDB _item;
            final String _tmpPackageTypeServerId;
            _tmpPackageTypeServerId = _cursor.getString(_cursorIndexOfPackageTypeServerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Double _tmpPricePerDay;
            // Nullable numeric columns are checked with isNull first, so a NULL cell comes back as
            // a null Double instead of a number.
            if (_cursor.isNull(_cursorIndexOfPricePerDay)) {
              _tmpPricePerDay = null;
            } else {
              _tmpPricePerDay = _cursor.getDouble(_cursorIndexOfPricePerDay);
            }
            final Double _tmpPriceForDeposit;
            if (_cursor.isNull(_cursorIndexOfPriceForDeposit)) {
              _tmpPriceForDeposit = null;
            } else {
              _tmpPriceForDeposit = _cursor.getDouble(_cursorIndexOfPriceForDeposit);
            }
            final Integer _tmpDaysBeforeDownpay;
            if (_cursor.isNull(_cursorIndexOfDaysBeforeDownpay)) {
              _tmpDaysBeforeDownpay = null;
            } else {
              _tmpDaysBeforeDownpay = _cursor.getInt(_cursorIndexOfDaysBeforeDownpay);
            }
            final Integer _tmpDaysBeforeDeinstallation;
            if (_cursor.isNull(_cursorIndexOfDaysBeforeDeinstallation)) {
              _tmpDaysBeforeDeinstallation = null;
            } else {
              _tmpDaysBeforeDeinstallation = _cursor.getInt(_cursorIndexOfDaysBeforeDeinstallation);
            }
            final Long _tmp;
            // Timestamps are read as a nullable Long and handed to the converter. A NULL cell
            // therefore reaches the converter as null rather than as a number.
            if (_cursor.isNull(_cursorIndexOfValidFrom)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfValidFrom);
            }
            final DateTime _tmpValidFrom;
            _tmpValidFrom = __dateTimeConverter.convertLongToDateTime(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfValidUntil)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfValidUntil);
            }
            final DateTime _tmpValidUntil;
            _tmpValidUntil = __dateTimeConverter.convertLongToDateTime(_tmp_1);
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            final boolean _tmpFarmerLoan;
            final int _tmp_2;
            // Any non-zero value maps to true, so the 1 that the writers store reads back as true
            // and 0 reads back as false.
            _tmp_2 = _cursor.getInt(_cursorIndexOfFarmerLoan);
            _tmpFarmerLoan = _tmp_2 != 0;
            final Integer _tmp_3;
            // The stored Integer, or null for a NULL cell, goes through the payment-type converter
            // to rebuild the enum field.
            if (_cursor.isNull(_cursorIndexOfProductPaymentType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfProductPaymentType);
            }
            final ProductPaymentType _tmpProductPaymentType;
            _tmpProductPaymentType = __productPaymentTypeConverter.convertIntToProductPaymentType(_tmp_3);
            final Integer _tmpPeriodsIncludedInDeposit;
            if (_cursor.isNull(_cursorIndexOfPeriodsIncludedInDeposit)) {
              _tmpPeriodsIncludedInDeposit = null;
            } else {
              _tmpPeriodsIncludedInDeposit = _cursor.getInt(_cursorIndexOfPeriodsIncludedInDeposit);
            }
            final int _tmpNumberOfLamps;
            _tmpNumberOfLamps = _cursor.getInt(_cursorIndexOfNumberOfLamps);
            // Constructor arguments are positional and must follow the PackageTypeDB constructor's
            // parameter order, not the cursor's column order.
            _item = new PackageTypeDB(_tmpPackageTypeServerId,_tmpName,_tmpPricePerDay,_tmpPriceForDeposit,_tmpDaysBeforeDownpay,_tmpDaysBeforeDeinstallation,_tmpValidFrom,_tmpValidUntil,_tmpCompanyId,_tmpFarmerLoan,_tmpProductPaymentType,_tmpPeriodsIncludedInDeposit,_tmpNumberOfLamps);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query object only when this Callable is garbage-collected. Releasing it
      // earlier would break a later subscription that calls call again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Needs exactly one match. When no row matches, the Single fails with EmptyResultSetException
  // instead of emitting null. A null id binds NULL, and since "= NULL" is never true in SQL, that
  // case always ends in this exception.
  @Override
  public Single<PackageTypeDB> getById(final String id) {
    final String _sql = "SELECT * FROM PackageTypeDB WHERE packageTypeServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return RxRoom.createSingle(new Callable<PackageTypeDB>() {
      @Override
      public PackageTypeDB call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageTypeServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageTypeServerId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_name");
          final int _cursorIndexOfPricePerDay = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerDay");
          final int _cursorIndexOfPriceForDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceForDeposit");
          final int _cursorIndexOfDaysBeforeDownpay = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBeforeDownpay");
          final int _cursorIndexOfDaysBeforeDeinstallation = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBeforeDeinstallation");
          final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
          final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_company_id");
          final int _cursorIndexOfFarmerLoan = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_farmer_loan");
          final int _cursorIndexOfProductPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "productPaymentType");
          final int _cursorIndexOfPeriodsIncludedInDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsIncludedInDeposit");
          final int _cursorIndexOfNumberOfLamps = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLamps");
          final PackageTypeDB _result;
          // Only the first row is read. Any further rows the cursor might hold are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpPackageTypeServerId;
            _tmpPackageTypeServerId = _cursor.getString(_cursorIndexOfPackageTypeServerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Double _tmpPricePerDay;
            if (_cursor.isNull(_cursorIndexOfPricePerDay)) {
              _tmpPricePerDay = null;
            } else {
              _tmpPricePerDay = _cursor.getDouble(_cursorIndexOfPricePerDay);
            }
            final Double _tmpPriceForDeposit;
            if (_cursor.isNull(_cursorIndexOfPriceForDeposit)) {
              _tmpPriceForDeposit = null;
            } else {
              _tmpPriceForDeposit = _cursor.getDouble(_cursorIndexOfPriceForDeposit);
            }
            final Integer _tmpDaysBeforeDownpay;
            if (_cursor.isNull(_cursorIndexOfDaysBeforeDownpay)) {
              _tmpDaysBeforeDownpay = null;
            } else {
              _tmpDaysBeforeDownpay = _cursor.getInt(_cursorIndexOfDaysBeforeDownpay);
            }
            final Integer _tmpDaysBeforeDeinstallation;
            if (_cursor.isNull(_cursorIndexOfDaysBeforeDeinstallation)) {
              _tmpDaysBeforeDeinstallation = null;
            } else {
              _tmpDaysBeforeDeinstallation = _cursor.getInt(_cursorIndexOfDaysBeforeDeinstallation);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfValidFrom)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfValidFrom);
            }
            final DateTime _tmpValidFrom;
            _tmpValidFrom = __dateTimeConverter.convertLongToDateTime(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfValidUntil)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfValidUntil);
            }
            final DateTime _tmpValidUntil;
            _tmpValidUntil = __dateTimeConverter.convertLongToDateTime(_tmp_1);
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            final boolean _tmpFarmerLoan;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFarmerLoan);
            _tmpFarmerLoan = _tmp_2 != 0;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProductPaymentType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfProductPaymentType);
            }
            final ProductPaymentType _tmpProductPaymentType;
            _tmpProductPaymentType = __productPaymentTypeConverter.convertIntToProductPaymentType(_tmp_3);
            final Integer _tmpPeriodsIncludedInDeposit;
            if (_cursor.isNull(_cursorIndexOfPeriodsIncludedInDeposit)) {
              _tmpPeriodsIncludedInDeposit = null;
            } else {
              _tmpPeriodsIncludedInDeposit = _cursor.getInt(_cursorIndexOfPeriodsIncludedInDeposit);
            }
            final int _tmpNumberOfLamps;
            _tmpNumberOfLamps = _cursor.getInt(_cursorIndexOfNumberOfLamps);
            _result = new PackageTypeDB(_tmpPackageTypeServerId,_tmpName,_tmpPricePerDay,_tmpPriceForDeposit,_tmpDaysBeforeDownpay,_tmpDaysBeforeDeinstallation,_tmpValidFrom,_tmpValidUntil,_tmpCompanyId,_tmpFarmerLoan,_tmpProductPaymentType,_tmpPeriodsIncludedInDeposit,_tmpNumberOfLamps);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing row is turned into this exception. The message
          // includes the SQL text to show which query came back empty.
          if(_result == null) {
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

  // Blocking counterpart of getById. It runs on the calling thread and returns null instead of
  // throwing when nothing matches. The query object is released in finally right after the single
  // use.
  @Override
  public PackageTypeDB getByIdSync(final String id) {
    final String _sql = "SELECT * FROM PackageTypeDB WHERE packageTypeServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPackageTypeServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageTypeServerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_name");
      final int _cursorIndexOfPricePerDay = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerDay");
      final int _cursorIndexOfPriceForDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceForDeposit");
      final int _cursorIndexOfDaysBeforeDownpay = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBeforeDownpay");
      final int _cursorIndexOfDaysBeforeDeinstallation = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBeforeDeinstallation");
      final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
      final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_company_id");
      final int _cursorIndexOfFarmerLoan = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_farmer_loan");
      final int _cursorIndexOfProductPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "productPaymentType");
      final int _cursorIndexOfPeriodsIncludedInDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsIncludedInDeposit");
      final int _cursorIndexOfNumberOfLamps = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLamps");
      final PackageTypeDB _result;
      if (_cursor.moveToFirst()) {
        final String _tmpPackageTypeServerId;
        _tmpPackageTypeServerId = _cursor.getString(_cursorIndexOfPackageTypeServerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Double _tmpPricePerDay;
        if (_cursor.isNull(_cursorIndexOfPricePerDay)) {
          _tmpPricePerDay = null;
        } else {
          _tmpPricePerDay = _cursor.getDouble(_cursorIndexOfPricePerDay);
        }
        final Double _tmpPriceForDeposit;
        if (_cursor.isNull(_cursorIndexOfPriceForDeposit)) {
          _tmpPriceForDeposit = null;
        } else {
          _tmpPriceForDeposit = _cursor.getDouble(_cursorIndexOfPriceForDeposit);
        }
        final Integer _tmpDaysBeforeDownpay;
        if (_cursor.isNull(_cursorIndexOfDaysBeforeDownpay)) {
          _tmpDaysBeforeDownpay = null;
        } else {
          _tmpDaysBeforeDownpay = _cursor.getInt(_cursorIndexOfDaysBeforeDownpay);
        }
        final Integer _tmpDaysBeforeDeinstallation;
        if (_cursor.isNull(_cursorIndexOfDaysBeforeDeinstallation)) {
          _tmpDaysBeforeDeinstallation = null;
        } else {
          _tmpDaysBeforeDeinstallation = _cursor.getInt(_cursorIndexOfDaysBeforeDeinstallation);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfValidFrom)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfValidFrom);
        }
        final DateTime _tmpValidFrom;
        _tmpValidFrom = __dateTimeConverter.convertLongToDateTime(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfValidUntil)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfValidUntil);
        }
        final DateTime _tmpValidUntil;
        _tmpValidUntil = __dateTimeConverter.convertLongToDateTime(_tmp_1);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        final boolean _tmpFarmerLoan;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFarmerLoan);
        _tmpFarmerLoan = _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfProductPaymentType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfProductPaymentType);
        }
        final ProductPaymentType _tmpProductPaymentType;
        _tmpProductPaymentType = __productPaymentTypeConverter.convertIntToProductPaymentType(_tmp_3);
        final Integer _tmpPeriodsIncludedInDeposit;
        if (_cursor.isNull(_cursorIndexOfPeriodsIncludedInDeposit)) {
          _tmpPeriodsIncludedInDeposit = null;
        } else {
          _tmpPeriodsIncludedInDeposit = _cursor.getInt(_cursorIndexOfPeriodsIncludedInDeposit);
        }
        final int _tmpNumberOfLamps;
        _tmpNumberOfLamps = _cursor.getInt(_cursorIndexOfNumberOfLamps);
        _result = new PackageTypeDB(_tmpPackageTypeServerId,_tmpName,_tmpPricePerDay,_tmpPriceForDeposit,_tmpDaysBeforeDownpay,_tmpDaysBeforeDeinstallation,_tmpValidFrom,_tmpValidUntil,_tmpCompanyId,_tmpFarmerLoan,_tmpProductPaymentType,_tmpPeriodsIncludedInDeposit,_tmpNumberOfLamps);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one PackageTypeJoin per PackageTypeDB row, each with its link rows attached. The table
  // read and the link-table read run in one transaction inside the Single's Callable. The cursor
  // is walked twice: once to collect ids, once to build joins.
  @Override
  public Single<List<PackageTypeJoin>> getAllWithInnerEntities() {
    final String _sql = "SELECT * FROM PackageTypeDB";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PackageTypeJoin>>() {
      @Override
      public List<PackageTypeJoin> call() throws Exception {
        // The parent query and the link query in the relationship fetcher share this transaction.
        // Together with the copy flag below, this keeps both reads working on the same database
        // state.
        __db.beginTransaction();
        try {
          // The third argument is true here, unlike in the plain reads. It lets DBUtil copy the
          // cursor before this method walks it twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfPackageTypeServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageTypeServerId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_name");
            final int _cursorIndexOfPricePerDay = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerDay");
            final int _cursorIndexOfPriceForDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceForDeposit");
            final int _cursorIndexOfDaysBeforeDownpay = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBeforeDownpay");
            final int _cursorIndexOfDaysBeforeDeinstallation = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBeforeDeinstallation");
            final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
            final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_company_id");
            final int _cursorIndexOfFarmerLoan = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_farmer_loan");
            final int _cursorIndexOfProductPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "productPaymentType");
            final int _cursorIndexOfPeriodsIncludedInDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsIncludedInDeposit");
            final int _cursorIndexOfNumberOfLamps = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLamps");
            // Maps each package type server id to the list that the relationship fetcher will fill
            // with that type's link rows.
            final ArrayMap<String, ArrayList<PackageTypeToDeviceType>> _collectionPackageTypeToDeviceTypes = new ArrayMap<String, ArrayList<PackageTypeToDeviceType>>();
            while (_cursor.moveToNext()) {
              // Rows with a NULL server id add no key. They later get an empty link list instead
              // of a fetch.
              if (!_cursor.isNull(_cursorIndexOfPackageTypeServerId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfPackageTypeServerId);
                ArrayList<PackageTypeToDeviceType> _tmpPackageTypeToDeviceTypesCollection = _collectionPackageTypeToDeviceTypes.get(_tmpKey);
                // Only the first occurrence of an id creates a list. Repeated ids share one list,
                // so the fetch binds each id once.
                if (_tmpPackageTypeToDeviceTypesCollection == null) {
                  _tmpPackageTypeToDeviceTypesCollection = new ArrayList<PackageTypeToDeviceType>();
                  _collectionPackageTypeToDeviceTypes.put(_tmpKey, _tmpPackageTypeToDeviceTypesCollection);
                }
              }
            }
            // Rewinds to before the first row. Without this, the second loop's first moveToNext
            // would fail immediately and the result would be empty.
            _cursor.moveToPosition(-1);
            // Fills the lists in place. The ArrayList objects held in the map are the same ones
            // the loop below reads back by key.
            __fetchRelationshipPackageTypeToDeviceTypeAscomZenlalinSunamiandroidDatabaseManyToManyPackageTypeToDeviceType(_collectionPackageTypeToDeviceTypes);
            // The second pass builds one join per parent row, in cursor order.
            final List<PackageTypeJoin> _result = new ArrayList<PackageTypeJoin>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PackageTypeJoin _item;
              final PackageTypeDB _tmpType;
              // The PackageTypeDB is built unless every one of its thirteen columns is NULL. Only
              // in that all-NULL case does the join carry a null package type.
              if (!(_cursor.isNull(_cursorIndexOfPackageTypeServerId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPricePerDay) && _cursor.isNull(_cursorIndexOfPriceForDeposit) && _cursor.isNull(_cursorIndexOfDaysBeforeDownpay) && _cursor.isNull(_cursorIndexOfDaysBeforeDeinstallation) && _cursor.isNull(_cursorIndexOfValidFrom) && _cursor.isNull(_cursorIndexOfValidUntil) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfFarmerLoan) && _cursor.isNull(_cursorIndexOfProductPaymentType) && _cursor.isNull(_cursorIndexOfPeriodsIncludedInDeposit) && _cursor.isNull(_cursorIndexOfNumberOfLamps))) {
                final String _tmpPackageTypeServerId;
                _tmpPackageTypeServerId = _cursor.getString(_cursorIndexOfPackageTypeServerId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final Double _tmpPricePerDay;
                if (_cursor.isNull(_cursorIndexOfPricePerDay)) {
                  _tmpPricePerDay = null;
                } else {
                  _tmpPricePerDay = _cursor.getDouble(_cursorIndexOfPricePerDay);
                }
                final Double _tmpPriceForDeposit;
                if (_cursor.isNull(_cursorIndexOfPriceForDeposit)) {
                  _tmpPriceForDeposit = null;
                } else {
                  _tmpPriceForDeposit = _cursor.getDouble(_cursorIndexOfPriceForDeposit);
                }
                final Integer _tmpDaysBeforeDownpay;
                if (_cursor.isNull(_cursorIndexOfDaysBeforeDownpay)) {
                  _tmpDaysBeforeDownpay = null;
                } else {
                  _tmpDaysBeforeDownpay = _cursor.getInt(_cursorIndexOfDaysBeforeDownpay);
                }
                final Integer _tmpDaysBeforeDeinstallation;
                if (_cursor.isNull(_cursorIndexOfDaysBeforeDeinstallation)) {
                  _tmpDaysBeforeDeinstallation = null;
                } else {
                  _tmpDaysBeforeDeinstallation = _cursor.getInt(_cursorIndexOfDaysBeforeDeinstallation);
                }
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfValidFrom)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfValidFrom);
                }
                final DateTime _tmpValidFrom;
                _tmpValidFrom = __dateTimeConverter.convertLongToDateTime(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfValidUntil)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfValidUntil);
                }
                final DateTime _tmpValidUntil;
                _tmpValidUntil = __dateTimeConverter.convertLongToDateTime(_tmp_1);
                final String _tmpCompanyId;
                _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
                final boolean _tmpFarmerLoan;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFarmerLoan);
                _tmpFarmerLoan = _tmp_2 != 0;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfProductPaymentType)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfProductPaymentType);
                }
                final ProductPaymentType _tmpProductPaymentType;
                _tmpProductPaymentType = __productPaymentTypeConverter.convertIntToProductPaymentType(_tmp_3);
                final Integer _tmpPeriodsIncludedInDeposit;
                if (_cursor.isNull(_cursorIndexOfPeriodsIncludedInDeposit)) {
                  _tmpPeriodsIncludedInDeposit = null;
                } else {
                  _tmpPeriodsIncludedInDeposit = _cursor.getInt(_cursorIndexOfPeriodsIncludedInDeposit);
                }
                final int _tmpNumberOfLamps;
                _tmpNumberOfLamps = _cursor.getInt(_cursorIndexOfNumberOfLamps);
                _tmpType = new PackageTypeDB(_tmpPackageTypeServerId,_tmpName,_tmpPricePerDay,_tmpPriceForDeposit,_tmpDaysBeforeDownpay,_tmpDaysBeforeDeinstallation,_tmpValidFrom,_tmpValidUntil,_tmpCompanyId,_tmpFarmerLoan,_tmpProductPaymentType,_tmpPeriodsIncludedInDeposit,_tmpNumberOfLamps);
              } else {
                _tmpType = null;
              }
              final ArrayList<PackageTypeToDeviceType> _tmpPackageTypeToDeviceTypesCollection_1;
              // The link list is looked up by the same server id used as the key in the first
              // pass. A NULL id falls back to an empty list below.
              if (!_cursor.isNull(_cursorIndexOfPackageTypeServerId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfPackageTypeServerId);
                _tmpPackageTypeToDeviceTypesCollection_1 = _collectionPackageTypeToDeviceTypes.get(_tmpKey_1);
              } else {
                _tmpPackageTypeToDeviceTypesCollection_1 = null;
              }
              _item = new PackageTypeJoin();
              _item.setPackageType(_tmpType);
              // Substitutes a fresh empty list when no list was found, so callers get an empty
              // list rather than null.
              _item.setPackageTypeToDeviceTypes(_tmpPackageTypeToDeviceTypesCollection_1 != null ? _tmpPackageTypeToDeviceTypesCollection_1 : new ArrayList<PackageTypeToDeviceType>());
              _result.add(_item);
            }
            // The transaction is marked successful only after every row has been mapped. An
            // exception skips this, and endTransaction then rolls back.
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

  // One-row version of getAllWithInnerEntities. It loads a single package type by server id with
  // its link rows, and fails with EmptyResultSetException when no row matches, including when the
  // id is null.
  @Override
  public Single<PackageTypeJoin> getByIdWithInnerEntities(final String id) {
    final String _sql = "SELECT * FROM PackageTypeDB WHERE packageTypeServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return RxRoom.createSingle(new Callable<PackageTypeJoin>() {
      @Override
      public PackageTypeJoin call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfPackageTypeServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageTypeServerId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_name");
            final int _cursorIndexOfPricePerDay = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerDay");
            final int _cursorIndexOfPriceForDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceForDeposit");
            final int _cursorIndexOfDaysBeforeDownpay = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBeforeDownpay");
            final int _cursorIndexOfDaysBeforeDeinstallation = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBeforeDeinstallation");
            final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
            final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_company_id");
            final int _cursorIndexOfFarmerLoan = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_farmer_loan");
            final int _cursorIndexOfProductPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "productPaymentType");
            final int _cursorIndexOfPeriodsIncludedInDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsIncludedInDeposit");
            final int _cursorIndexOfNumberOfLamps = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLamps");
            final ArrayMap<String, ArrayList<PackageTypeToDeviceType>> _collectionPackageTypeToDeviceTypes = new ArrayMap<String, ArrayList<PackageTypeToDeviceType>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPackageTypeServerId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfPackageTypeServerId);
                ArrayList<PackageTypeToDeviceType> _tmpPackageTypeToDeviceTypesCollection = _collectionPackageTypeToDeviceTypes.get(_tmpKey);
                if (_tmpPackageTypeToDeviceTypesCollection == null) {
                  _tmpPackageTypeToDeviceTypesCollection = new ArrayList<PackageTypeToDeviceType>();
                  _collectionPackageTypeToDeviceTypes.put(_tmpKey, _tmpPackageTypeToDeviceTypesCollection);
                }
              }
            }
            // The rewind lets moveToFirst below start from the first row after the key-collecting
            // pass has moved the cursor to its end.
            _cursor.moveToPosition(-1);
            __fetchRelationshipPackageTypeToDeviceTypeAscomZenlalinSunamiandroidDatabaseManyToManyPackageTypeToDeviceType(_collectionPackageTypeToDeviceTypes);
            final PackageTypeJoin _result;
            // Only the first row is turned into a join, even though the key pass may have fetched
            // link rows for every matching row.
            if (_cursor.moveToFirst()) {
              final PackageTypeDB _tmpType;
              if (!(_cursor.isNull(_cursorIndexOfPackageTypeServerId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPricePerDay) && _cursor.isNull(_cursorIndexOfPriceForDeposit) && _cursor.isNull(_cursorIndexOfDaysBeforeDownpay) && _cursor.isNull(_cursorIndexOfDaysBeforeDeinstallation) && _cursor.isNull(_cursorIndexOfValidFrom) && _cursor.isNull(_cursorIndexOfValidUntil) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfFarmerLoan) && _cursor.isNull(_cursorIndexOfProductPaymentType) && _cursor.isNull(_cursorIndexOfPeriodsIncludedInDeposit) && _cursor.isNull(_cursorIndexOfNumberOfLamps))) {
                final String _tmpPackageTypeServerId;
                _tmpPackageTypeServerId = _cursor.getString(_cursorIndexOfPackageTypeServerId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final Double _tmpPricePerDay;
                if (_cursor.isNull(_cursorIndexOfPricePerDay)) {
                  _tmpPricePerDay = null;
                } else {
                  _tmpPricePerDay = _cursor.getDouble(_cursorIndexOfPricePerDay);
                }
                final Double _tmpPriceForDeposit;
                if (_cursor.isNull(_cursorIndexOfPriceForDeposit)) {
                  _tmpPriceForDeposit = null;
                } else {
                  _tmpPriceForDeposit = _cursor.getDouble(_cursorIndexOfPriceForDeposit);
                }
                final Integer _tmpDaysBeforeDownpay;
                if (_cursor.isNull(_cursorIndexOfDaysBeforeDownpay)) {
                  _tmpDaysBeforeDownpay = null;
                } else {
                  _tmpDaysBeforeDownpay = _cursor.getInt(_cursorIndexOfDaysBeforeDownpay);
                }
                final Integer _tmpDaysBeforeDeinstallation;
                if (_cursor.isNull(_cursorIndexOfDaysBeforeDeinstallation)) {
                  _tmpDaysBeforeDeinstallation = null;
                } else {
                  _tmpDaysBeforeDeinstallation = _cursor.getInt(_cursorIndexOfDaysBeforeDeinstallation);
                }
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfValidFrom)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfValidFrom);
                }
                final DateTime _tmpValidFrom;
                _tmpValidFrom = __dateTimeConverter.convertLongToDateTime(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfValidUntil)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfValidUntil);
                }
                final DateTime _tmpValidUntil;
                _tmpValidUntil = __dateTimeConverter.convertLongToDateTime(_tmp_1);
                final String _tmpCompanyId;
                _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
                final boolean _tmpFarmerLoan;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFarmerLoan);
                _tmpFarmerLoan = _tmp_2 != 0;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfProductPaymentType)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfProductPaymentType);
                }
                final ProductPaymentType _tmpProductPaymentType;
                _tmpProductPaymentType = __productPaymentTypeConverter.convertIntToProductPaymentType(_tmp_3);
                final Integer _tmpPeriodsIncludedInDeposit;
                if (_cursor.isNull(_cursorIndexOfPeriodsIncludedInDeposit)) {
                  _tmpPeriodsIncludedInDeposit = null;
                } else {
                  _tmpPeriodsIncludedInDeposit = _cursor.getInt(_cursorIndexOfPeriodsIncludedInDeposit);
                }
                final int _tmpNumberOfLamps;
                _tmpNumberOfLamps = _cursor.getInt(_cursorIndexOfNumberOfLamps);
                _tmpType = new PackageTypeDB(_tmpPackageTypeServerId,_tmpName,_tmpPricePerDay,_tmpPriceForDeposit,_tmpDaysBeforeDownpay,_tmpDaysBeforeDeinstallation,_tmpValidFrom,_tmpValidUntil,_tmpCompanyId,_tmpFarmerLoan,_tmpProductPaymentType,_tmpPeriodsIncludedInDeposit,_tmpNumberOfLamps);
              } else {
                _tmpType = null;
              }
              final ArrayList<PackageTypeToDeviceType> _tmpPackageTypeToDeviceTypesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfPackageTypeServerId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfPackageTypeServerId);
                _tmpPackageTypeToDeviceTypesCollection_1 = _collectionPackageTypeToDeviceTypes.get(_tmpKey_1);
              } else {
                _tmpPackageTypeToDeviceTypesCollection_1 = null;
              }
              _result = new PackageTypeJoin();
              _result.setPackageType(_tmpType);
              _result.setPackageTypeToDeviceTypes(_tmpPackageTypeToDeviceTypesCollection_1 != null ? _tmpPackageTypeToDeviceTypesCollection_1 : new ArrayList<PackageTypeToDeviceType>());
            } else {
              _result = null;
            }
            // Missing rows become an error before the transaction is marked successful, so the
            // failing path ends the transaction without committing.
            if(_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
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

  // Blocking variant of getByIdWithInnerEntities. It runs on the caller's thread in its own
  // transaction and returns null rather than throwing when the id matches nothing.
  @Override
  public PackageTypeJoin getByIdSyncWithInnerEntities(final String id) {
    final String _sql = "SELECT * FROM PackageTypeDB WHERE packageTypeServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Refuses to run this blocking read from inside a suspending transaction, then opens a
    // transaction for the parent and link queries.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfPackageTypeServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageTypeServerId");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_name");
        final int _cursorIndexOfPricePerDay = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerDay");
        final int _cursorIndexOfPriceForDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "priceForDeposit");
        final int _cursorIndexOfDaysBeforeDownpay = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBeforeDownpay");
        final int _cursorIndexOfDaysBeforeDeinstallation = CursorUtil.getColumnIndexOrThrow(_cursor, "daysBeforeDeinstallation");
        final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
        final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_company_id");
        final int _cursorIndexOfFarmerLoan = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type_farmer_loan");
        final int _cursorIndexOfProductPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "productPaymentType");
        final int _cursorIndexOfPeriodsIncludedInDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "periodsIncludedInDeposit");
        final int _cursorIndexOfNumberOfLamps = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLamps");
        final ArrayMap<String, ArrayList<PackageTypeToDeviceType>> _collectionPackageTypeToDeviceTypes = new ArrayMap<String, ArrayList<PackageTypeToDeviceType>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfPackageTypeServerId)) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfPackageTypeServerId);
            ArrayList<PackageTypeToDeviceType> _tmpPackageTypeToDeviceTypesCollection = _collectionPackageTypeToDeviceTypes.get(_tmpKey);
            if (_tmpPackageTypeToDeviceTypesCollection == null) {
              _tmpPackageTypeToDeviceTypesCollection = new ArrayList<PackageTypeToDeviceType>();
              _collectionPackageTypeToDeviceTypes.put(_tmpKey, _tmpPackageTypeToDeviceTypesCollection);
            }
          }
        }
        // Same rewind as in the Single variants, needed before moveToFirst reads the row again.
        _cursor.moveToPosition(-1);
        __fetchRelationshipPackageTypeToDeviceTypeAscomZenlalinSunamiandroidDatabaseManyToManyPackageTypeToDeviceType(_collectionPackageTypeToDeviceTypes);
        final PackageTypeJoin _result;
        if (_cursor.moveToFirst()) {
          final PackageTypeDB _tmpType;
          if (!(_cursor.isNull(_cursorIndexOfPackageTypeServerId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPricePerDay) && _cursor.isNull(_cursorIndexOfPriceForDeposit) && _cursor.isNull(_cursorIndexOfDaysBeforeDownpay) && _cursor.isNull(_cursorIndexOfDaysBeforeDeinstallation) && _cursor.isNull(_cursorIndexOfValidFrom) && _cursor.isNull(_cursorIndexOfValidUntil) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfFarmerLoan) && _cursor.isNull(_cursorIndexOfProductPaymentType) && _cursor.isNull(_cursorIndexOfPeriodsIncludedInDeposit) && _cursor.isNull(_cursorIndexOfNumberOfLamps))) {
            final String _tmpPackageTypeServerId;
            _tmpPackageTypeServerId = _cursor.getString(_cursorIndexOfPackageTypeServerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Double _tmpPricePerDay;
            if (_cursor.isNull(_cursorIndexOfPricePerDay)) {
              _tmpPricePerDay = null;
            } else {
              _tmpPricePerDay = _cursor.getDouble(_cursorIndexOfPricePerDay);
            }
            final Double _tmpPriceForDeposit;
            if (_cursor.isNull(_cursorIndexOfPriceForDeposit)) {
              _tmpPriceForDeposit = null;
            } else {
              _tmpPriceForDeposit = _cursor.getDouble(_cursorIndexOfPriceForDeposit);
            }
            final Integer _tmpDaysBeforeDownpay;
            if (_cursor.isNull(_cursorIndexOfDaysBeforeDownpay)) {
              _tmpDaysBeforeDownpay = null;
            } else {
              _tmpDaysBeforeDownpay = _cursor.getInt(_cursorIndexOfDaysBeforeDownpay);
            }
            final Integer _tmpDaysBeforeDeinstallation;
            if (_cursor.isNull(_cursorIndexOfDaysBeforeDeinstallation)) {
              _tmpDaysBeforeDeinstallation = null;
            } else {
              _tmpDaysBeforeDeinstallation = _cursor.getInt(_cursorIndexOfDaysBeforeDeinstallation);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfValidFrom)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfValidFrom);
            }
            final DateTime _tmpValidFrom;
            _tmpValidFrom = __dateTimeConverter.convertLongToDateTime(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfValidUntil)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfValidUntil);
            }
            final DateTime _tmpValidUntil;
            _tmpValidUntil = __dateTimeConverter.convertLongToDateTime(_tmp_1);
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            final boolean _tmpFarmerLoan;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFarmerLoan);
            _tmpFarmerLoan = _tmp_2 != 0;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProductPaymentType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfProductPaymentType);
            }
            final ProductPaymentType _tmpProductPaymentType;
            _tmpProductPaymentType = __productPaymentTypeConverter.convertIntToProductPaymentType(_tmp_3);
            final Integer _tmpPeriodsIncludedInDeposit;
            if (_cursor.isNull(_cursorIndexOfPeriodsIncludedInDeposit)) {
              _tmpPeriodsIncludedInDeposit = null;
            } else {
              _tmpPeriodsIncludedInDeposit = _cursor.getInt(_cursorIndexOfPeriodsIncludedInDeposit);
            }
            final int _tmpNumberOfLamps;
            _tmpNumberOfLamps = _cursor.getInt(_cursorIndexOfNumberOfLamps);
            _tmpType = new PackageTypeDB(_tmpPackageTypeServerId,_tmpName,_tmpPricePerDay,_tmpPriceForDeposit,_tmpDaysBeforeDownpay,_tmpDaysBeforeDeinstallation,_tmpValidFrom,_tmpValidUntil,_tmpCompanyId,_tmpFarmerLoan,_tmpProductPaymentType,_tmpPeriodsIncludedInDeposit,_tmpNumberOfLamps);
          } else {
            _tmpType = null;
          }
          final ArrayList<PackageTypeToDeviceType> _tmpPackageTypeToDeviceTypesCollection_1;
          if (!_cursor.isNull(_cursorIndexOfPackageTypeServerId)) {
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfPackageTypeServerId);
            _tmpPackageTypeToDeviceTypesCollection_1 = _collectionPackageTypeToDeviceTypes.get(_tmpKey_1);
          } else {
            _tmpPackageTypeToDeviceTypesCollection_1 = null;
          }
          _result = new PackageTypeJoin();
          _result.setPackageType(_tmpType);
          _result.setPackageTypeToDeviceTypes(_tmpPackageTypeToDeviceTypesCollection_1 != null ? _tmpPackageTypeToDeviceTypesCollection_1 : new ArrayList<PackageTypeToDeviceType>());
        } else {
          _result = null;
        }
        // Marked successful even when the result is null, because an empty result here is a normal
        // outcome rather than an error.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Closes the transaction only after the inner finally has closed the cursor and released the
      // query object.
      __db.endTransaction();
    }
  }

  // Blocking single-row read of DeviceTypeDB by server id. It returns null when nothing matches,
  // and only the first row is used if several do.
  @Override
  public DeviceTypeDB getDeviceTypesById(final String id) {
    final String _sql = "SELECT * FROM DeviceTypeDB WHERE deviceTypeServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceTypeServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeServerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_name");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_company_id");
      final DeviceTypeDB _result;
      if (_cursor.moveToFirst()) {
        final String _tmpDeviceTypeServerId;
        _tmpDeviceTypeServerId = _cursor.getString(_cursorIndexOfDeviceTypeServerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTemplate);
        final Template _tmpTemplate;
        // The stored string goes through the template converter as is; a NULL cell is passed as
        // whatever getString returns for it.
        _tmpTemplate = __templateConverter.stringToTemplate(_tmp);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _result = new DeviceTypeDB(_tmpDeviceTypeServerId,_tmpName,_tmpTemplate,_tmpCompanyId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds an IN list with one placeholder per id. For example, three ids give "IN (?,?,?)" bound
  // at indexes 1 to 3. Duplicate ids still return each row once, and row order is SQLite's, not
  // the order of ids.
  @Override
  public List<DeviceTypeDB> getDeviceTypesByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM DeviceTypeDB WHERE deviceTypeServerId IN (");
    final int _inputSize = ids.size();
    // With an empty list this appends no placeholders, which produces "IN ()". SQLite accepts that
    // form, and it matches no row, so an empty list is returned.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, because this query has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds ids in list order starting at index 1. A null id binds NULL, which can never equal a
    // stored id inside IN.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceTypeServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeServerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_name");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_company_id");
      // One DeviceTypeDB per returned row. Ids with no stored device type simply produce no entry.
      final List<DeviceTypeDB> _result = new ArrayList<DeviceTypeDB>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceTypeDB _item_1;
        final String _tmpDeviceTypeServerId;
        _tmpDeviceTypeServerId = _cursor.getString(_cursorIndexOfDeviceTypeServerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTemplate);
        final Template _tmpTemplate;
        _tmpTemplate = __templateConverter.stringToTemplate(_tmp);
        final String _tmpCompanyId;
        _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        _item_1 = new DeviceTypeDB(_tmpDeviceTypeServerId,_tmpName,_tmpTemplate,_tmpCompanyId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads a device by server id together with the DeviceTypeDB rows whose server id equals its
  // deviceTypeId. Unlike the other relation reads, this runs without its own transaction and
  // returns null when nothing matches.
  @Override
  public DeviceJoin getDeviceById(final String id) {
    final String _sql = "SELECT * FROM DeviceDB WHERE deviceServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfDeviceServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceServerId");
      final int _cursorIndexOfDeviceCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCreatedAt");
      final int _cursorIndexOfDeviceUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUpdatedAt");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "device_status");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_company_id");
      // Keyed by the device's deviceTypeId, not by its own id. The lists filled here end up in the
      // join's locations.
      final ArrayMap<String, ArrayList<DeviceTypeDB>> _collectionLocations = new ArrayMap<String, ArrayList<DeviceTypeDB>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfDeviceTypeId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfDeviceTypeId);
          ArrayList<DeviceTypeDB> _tmpLocationsCollection = _collectionLocations.get(_tmpKey);
          if (_tmpLocationsCollection == null) {
            _tmpLocationsCollection = new ArrayList<DeviceTypeDB>();
            _collectionLocations.put(_tmpKey, _tmpLocationsCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // Fetches the DeviceTypeDB rows for the collected type ids and appends each one to its key's
      // list.
      __fetchRelationshipDeviceTypeDBAscomZenlalinSunamiandroidDatabaseModelsDeviceTypeDeviceTypeDB(_collectionLocations);
      final DeviceJoin _result;
      if (_cursor.moveToFirst()) {
        final DeviceDB _tmpDeviceDB;
        // The DeviceDB is built unless all six of its columns are NULL. Otherwise the join holds a
        // null device.
        if (!(_cursor.isNull(_cursorIndexOfDeviceServerId) && _cursor.isNull(_cursorIndexOfDeviceCreatedAt) && _cursor.isNull(_cursorIndexOfDeviceUpdatedAt) && _cursor.isNull(_cursorIndexOfDeviceTypeId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfCompanyId))) {
          final String _tmpDeviceServerId;
          _tmpDeviceServerId = _cursor.getString(_cursorIndexOfDeviceServerId);
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDeviceCreatedAt)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDeviceCreatedAt);
          }
          final DateTime _tmpDeviceCreatedAt;
          _tmpDeviceCreatedAt = __dateTimeConverter.convertLongToDateTime(_tmp);
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDeviceUpdatedAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfDeviceUpdatedAt);
          }
          final DateTime _tmpDeviceUpdatedAt;
          _tmpDeviceUpdatedAt = __dateTimeConverter.convertLongToDateTime(_tmp_1);
          final String _tmpDeviceTypeId;
          _tmpDeviceTypeId = _cursor.getString(_cursorIndexOfDeviceTypeId);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          final String _tmpCompanyId;
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
          _tmpDeviceDB = new DeviceDB(_tmpDeviceServerId,_tmpDeviceCreatedAt,_tmpDeviceUpdatedAt,_tmpDeviceTypeId,_tmpStatus,_tmpCompanyId);
        } else {
          _tmpDeviceDB = null;
        }
        final ArrayList<DeviceTypeDB> _tmpLocationsCollection_1;
        if (!_cursor.isNull(_cursorIndexOfDeviceTypeId)) {
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfDeviceTypeId);
          _tmpLocationsCollection_1 = _collectionLocations.get(_tmpKey_1);
        } else {
          _tmpLocationsCollection_1 = null;
        }
        _result = new DeviceJoin();
        _result.setDeviceDB(_tmpDeviceDB);
        // A device whose type id is NULL, or whose type is not stored, gets an empty list here
        // rather than null.
        _result.setLocations(_tmpLocationsCollection_1 != null ? _tmpLocationsCollection_1 : new ArrayList<DeviceTypeDB>());
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads one package by server id with the PackageTypeDB rows whose server id equals its
  // packageTypeId. Both reads share a transaction, and the Single fails with
  // EmptyResultSetException when no package matches.
  @Override
  public Single<PackageJoin> getProductByIdWithInnerEntities(final String id) {
    final String _sql = "SELECT * FROM PackageDB WHERE packageServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return RxRoom.createSingle(new Callable<PackageJoin>() {
      @Override
      public PackageJoin call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfPackageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageServerId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPackageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageTypeId");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_company_id");
            final int _cursorIndexOfInstalledLamps = CursorUtil.getColumnIndexOrThrow(_cursor, "installedLamps");
            // Keyed by packageTypeId, so each package's types list holds the package types sharing
            // that id, normally none or one.
            final ArrayMap<String, ArrayList<PackageTypeDB>> _collectionTypes = new ArrayMap<String, ArrayList<PackageTypeDB>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPackageTypeId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfPackageTypeId);
                ArrayList<PackageTypeDB> _tmpTypesCollection = _collectionTypes.get(_tmpKey);
                if (_tmpTypesCollection == null) {
                  _tmpTypesCollection = new ArrayList<PackageTypeDB>();
                  _collectionTypes.put(_tmpKey, _tmpTypesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            // Fetches the PackageTypeDB rows for the collected ids in chunks small enough for
            // SQLite's bind limit, then fills the lists in place.
            __fetchRelationshipPackageTypeDBAscomZenlalinSunamiandroidDatabaseModelsPackageTypePackageTypeDB(_collectionTypes);
            final PackageJoin _result;
            if (_cursor.moveToFirst()) {
              final PackageDB _tmpProduct;
              // The PackageDB is built unless all six columns are NULL. Status stays null for a
              // NULL cell, while installedLamps is read as a plain int.
              if (!(_cursor.isNull(_cursorIndexOfPackageServerId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfPackageTypeId) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfInstalledLamps))) {
                final String _tmpPackageServerId;
                _tmpPackageServerId = _cursor.getString(_cursorIndexOfPackageServerId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                  _tmpStatus = null;
                } else {
                  _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                final String _tmpPackageTypeId;
                _tmpPackageTypeId = _cursor.getString(_cursorIndexOfPackageTypeId);
                final String _tmpCompanyId;
                _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
                final int _tmpInstalledLamps;
                _tmpInstalledLamps = _cursor.getInt(_cursorIndexOfInstalledLamps);
                _tmpProduct = new PackageDB(_tmpPackageServerId,_tmpName,_tmpStatus,_tmpPackageTypeId,_tmpCompanyId,_tmpInstalledLamps);
              } else {
                _tmpProduct = null;
              }
              final ArrayList<PackageTypeDB> _tmpTypesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfPackageTypeId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfPackageTypeId);
                _tmpTypesCollection_1 = _collectionTypes.get(_tmpKey_1);
              } else {
                _tmpTypesCollection_1 = null;
              }
              _result = new PackageJoin();
              _result.setProduct(_tmpProduct);
              // A package with no stored type gets an empty list, so callers never receive null
              // here.
              _result.setTypes(_tmpTypesCollection_1 != null ? _tmpTypesCollection_1 : new ArrayList<PackageTypeDB>());
            } else {
              _result = null;
            }
            // No matching package means no result, and the Single reports that as
            // EmptyResultSetException instead of emitting null.
            if(_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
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

  // Joins CustomerDB to PackageDB on the customer's packageId and filters to one customer. Because
  // the WHERE clause fixes customerServerId and the query groups by that column, the list has at
  // most one entry, and none when the id is unknown or null.
  @Override
  public Single<List<PackageJoin>> getProductsByCustomerId(final String customerId) {
    final String _sql = "SELECT CustomerDB.customerServerId, PackageDB.* FROM CustomerDB join PackageDB ON CustomerDB.packageId = PackageDB.packageServerId WHERE CustomerDB.customerServerId = ? GROUP BY CustomerDB.customerServerId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (customerId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, customerId);
    }
    return RxRoom.createSingle(new Callable<List<PackageJoin>>() {
      @Override
      public List<PackageJoin> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are found by name, so the extra leading customerServerId column does not
            // shift the PackageDB indexes.
            final int _cursorIndexOfPackageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageServerId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPackageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageTypeId");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_company_id");
            final int _cursorIndexOfInstalledLamps = CursorUtil.getColumnIndexOrThrow(_cursor, "installedLamps");
            final ArrayMap<String, ArrayList<PackageTypeDB>> _collectionTypes = new ArrayMap<String, ArrayList<PackageTypeDB>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPackageTypeId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfPackageTypeId);
                ArrayList<PackageTypeDB> _tmpTypesCollection = _collectionTypes.get(_tmpKey);
                if (_tmpTypesCollection == null) {
                  _tmpTypesCollection = new ArrayList<PackageTypeDB>();
                  _collectionTypes.put(_tmpKey, _tmpTypesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipPackageTypeDBAscomZenlalinSunamiandroidDatabaseModelsPackageTypePackageTypeDB(_collectionTypes);
            // Presized to the grouped row count, which is zero or one given the WHERE and GROUP BY
            // above.
            final List<PackageJoin> _result = new ArrayList<PackageJoin>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PackageJoin _item;
              final PackageDB _tmpProduct;
              if (!(_cursor.isNull(_cursorIndexOfPackageServerId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfPackageTypeId) && _cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfInstalledLamps))) {
                final String _tmpPackageServerId;
                _tmpPackageServerId = _cursor.getString(_cursorIndexOfPackageServerId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                  _tmpStatus = null;
                } else {
                  _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                final String _tmpPackageTypeId;
                _tmpPackageTypeId = _cursor.getString(_cursorIndexOfPackageTypeId);
                final String _tmpCompanyId;
                _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
                final int _tmpInstalledLamps;
                _tmpInstalledLamps = _cursor.getInt(_cursorIndexOfInstalledLamps);
                _tmpProduct = new PackageDB(_tmpPackageServerId,_tmpName,_tmpStatus,_tmpPackageTypeId,_tmpCompanyId,_tmpInstalledLamps);
              } else {
                _tmpProduct = null;
              }
              final ArrayList<PackageTypeDB> _tmpTypesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfPackageTypeId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfPackageTypeId);
                _tmpTypesCollection_1 = _collectionTypes.get(_tmpKey_1);
              } else {
                _tmpTypesCollection_1 = null;
              }
              _item = new PackageJoin();
              _item.setProduct(_tmpProduct);
              _item.setTypes(_tmpTypesCollection_1 != null ? _tmpTypesCollection_1 : new ArrayList<PackageTypeDB>());
              _result.add(_item);
            }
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

  // Fills each list in the map with the link rows whose packageTypeId equals that list's key. It
  // adds to the caller's own ArrayList objects rather than returning anything. It opens no
  // transaction and relies on the caller's when one is open.
  private void __fetchRelationshipPackageTypeToDeviceTypeAscomZenlalinSunamiandroidDatabaseManyToManyPackageTypeToDeviceType(
      final ArrayMap<String, ArrayList<PackageTypeToDeviceType>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up, and no query is run at all.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Keys are split into batches no larger than Room's bind-parameter limit of 999. For example,
    // 2500 keys give recursive calls with 999, 999 and 502 keys. Each batch is below the limit, so
    // every recursive call takes the single-query path below.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<PackageTypeToDeviceType>> _tmpInnerMap = new ArrayMap<String, ArrayList<PackageTypeToDeviceType>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The sub-map holds the same ArrayList values as the outer map, so rows added during the
        // recursive fetch land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is fetched right away, and a fresh sub-map is started for the next keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPackageTypeToDeviceTypeAscomZenlalinSunamiandroidDatabaseManyToManyPackageTypeToDeviceType(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<PackageTypeToDeviceType>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial batch. Without this, up to 998 trailing keys would keep empty
      // lists.
      if (_tmpIndex > 0) {
        __fetchRelationshipPackageTypeToDeviceTypeAscomZenlalinSunamiandroidDatabaseManyToManyPackageTypeToDeviceType(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects only the three link columns, filtered by the batch's keys through the IN list built
    // next.
    _stringBuilder.append("SELECT `packageTypeId`,`deviceTypeId`,`quantity` FROM `PackageTypeToDeviceType` WHERE `packageTypeId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The pooled query object is never released in this method, only used for this one read.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column is missing from the result, the method leaves every list as it was
      // instead of throwing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "packageTypeId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Uses getColumnIndex rather than the throwing form, so a missing column yields -1 and its
      // setter is skipped below.
      final int _cursorIndexOfPackageTypeId = CursorUtil.getColumnIndex(_cursor, "packageTypeId");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndex(_cursor, "deviceTypeId");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(_cursor, "quantity");
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (!(_cursor.isNull(_itemKeyIndex))) {
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // A row whose key was not requested finds no list and is skipped. A row with a NULL key
          // is skipped by the check above.
          final ArrayList<PackageTypeToDeviceType> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PackageTypeToDeviceType _item_1;
            // Built with the no-argument constructor and filled through setters, because this
            // entity is mapped by property rather than by constructor.
            _item_1 = new PackageTypeToDeviceType();
            if (_cursorIndexOfPackageTypeId != -1) {
              final String _tmpPackageTypeId;
              _tmpPackageTypeId = _cursor.getString(_cursorIndexOfPackageTypeId);
              _item_1.setPackageTypeId(_tmpPackageTypeId);
            }
            if (_cursorIndexOfDeviceTypeId != -1) {
              final String _tmpDeviceTypeId;
              _tmpDeviceTypeId = _cursor.getString(_cursorIndexOfDeviceTypeId);
              _item_1.setDeviceTypeId(_tmpDeviceTypeId);
            }
            if (_cursorIndexOfQuantity != -1) {
              final int _tmpQuantity;
              _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
              _item_1.setQuantity(_tmpQuantity);
            }
            // Rows are appended in cursor order, so a package type with several device types ends
            // up with several link rows in its list.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batching and fill-in-place scheme as the link fetcher, but it looks up DeviceTypeDB rows
  // by deviceTypeServerId and appends each one to the list keyed by that id.
  private void __fetchRelationshipDeviceTypeDBAscomZenlalinSunamiandroidDatabaseModelsDeviceTypeDeviceTypeDB(
      final ArrayMap<String, ArrayList<DeviceTypeDB>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<DeviceTypeDB>> _tmpInnerMap = new ArrayMap<String, ArrayList<DeviceTypeDB>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipDeviceTypeDBAscomZenlalinSunamiandroidDatabaseModelsDeviceTypeDeviceTypeDB(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<DeviceTypeDB>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipDeviceTypeDBAscomZenlalinSunamiandroidDatabaseModelsDeviceTypeDeviceTypeDB(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the four DeviceTypeDB columns explicitly, so the indexes found below match this list
    // no matter how the table's columns are ordered.
    _stringBuilder.append("SELECT `deviceTypeServerId`,`device_type_name`,`template`,`device_type_company_id` FROM `DeviceTypeDB` WHERE `deviceTypeServerId` IN (");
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
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // No key column means no row can be matched to a list, so the lists are left as they were.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "deviceTypeServerId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfDeviceTypeServerId = CursorUtil.getColumnIndex(_cursor, "deviceTypeServerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "device_type_name");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndex(_cursor, "template");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "device_type_company_id");
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (!(_cursor.isNull(_itemKeyIndex))) {
          _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<DeviceTypeDB> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DeviceTypeDB _item_1;
            final String _tmpDeviceTypeServerId;
            // A column missing from the cursor gives a null field rather than an exception. The
            // constructor below receives null for it.
            if (_cursorIndexOfDeviceTypeServerId == -1) {
              _tmpDeviceTypeServerId = null;
            } else {
              _tmpDeviceTypeServerId = _cursor.getString(_cursorIndexOfDeviceTypeServerId);
            }
            final String _tmpName;
            if (_cursorIndexOfName == -1) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Template _tmpTemplate;
            if (_cursorIndexOfTemplate == -1) {
              _tmpTemplate = null;
            } else {
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfTemplate);
              // Only a present template column goes through the converter. An absent one leaves
              // the template null without calling the converter.
              _tmpTemplate = __templateConverter.stringToTemplate(_tmp);
            }
            final String _tmpCompanyId;
            if (_cursorIndexOfCompanyId == -1) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            }
            // The four values are passed to the constructor positionally, in the order
            // DeviceTypeDB expects.
            _item_1 = new DeviceTypeDB(_tmpDeviceTypeServerId,_tmpName,_tmpTemplate,_tmpCompanyId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Batched lookup of PackageTypeDB rows by packageTypeServerId, used by the package reads. Each
  // row found is appended to the list whose key equals its server id, so a single id fills at most
  // the list under that key.
  private void __fetchRelationshipPackageTypeDBAscomZenlalinSunamiandroidDatabaseModelsPackageTypePackageTypeDB(
      final ArrayMap<String, ArrayList<PackageTypeDB>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<PackageTypeDB>> _tmpInnerMap = new ArrayMap<String, ArrayList<PackageTypeDB>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPackageTypeDBAscomZenlalinSunamiandroidDatabaseModelsPackageTypePackageTypeDB(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<PackageTypeDB>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipPackageTypeDBAscomZenlalinSunamiandroidDatabaseModelsPackageTypePackageTypeDB(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // All thirteen columns are selected explicitly. The mapping below tolerates any of them being
    // absent from the cursor.
    _stringBuilder.append("SELECT `packageTypeServerId`,`package_type_name`,`pricePerDay`,`priceForDeposit`,`daysBeforeDownpay`,`daysBeforeDeinstallation`,`validFrom`,`validUntil`,`package_type_company_id`,`package_type_farmer_loan`,`productPaymentType`,`periodsIncludedInDeposit`,`numberOfLamps` FROM `PackageTypeDB` WHERE `packageTypeServerId` IN (");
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
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without the key column no row can be matched, so the method returns leaving every list
      // unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "packageTypeServerId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPackageTypeServerId = CursorUtil.getColumnIndex(_cursor, "packageTypeServerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "package_type_name");
      final int _cursorIndexOfPricePerDay = CursorUtil.getColumnIndex(_cursor, "pricePerDay");
      final int _cursorIndexOfPriceForDeposit = CursorUtil.getColumnIndex(_cursor, "priceForDeposit");
      final int _cursorIndexOfDaysBeforeDownpay = CursorUtil.getColumnIndex(_cursor, "daysBeforeDownpay");
      final int _cursorIndexOfDaysBeforeDeinstallation = CursorUtil.getColumnIndex(_cursor, "daysBeforeDeinstallation");
      final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndex(_cursor, "validFrom");
      final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndex(_cursor, "validUntil");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "package_type_company_id");
      final int _cursorIndexOfFarmerLoan = CursorUtil.getColumnIndex(_cursor, "package_type_farmer_loan");
      final int _cursorIndexOfProductPaymentType = CursorUtil.getColumnIndex(_cursor, "productPaymentType");
      final int _cursorIndexOfPeriodsIncludedInDeposit = CursorUtil.getColumnIndex(_cursor, "periodsIncludedInDeposit");
      final int _cursorIndexOfNumberOfLamps = CursorUtil.getColumnIndex(_cursor, "numberOfLamps");
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (!(_cursor.isNull(_itemKeyIndex))) {
          _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<PackageTypeDB> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PackageTypeDB _item_1;
            final String _tmpPackageTypeServerId;
            if (_cursorIndexOfPackageTypeServerId == -1) {
              _tmpPackageTypeServerId = null;
            } else {
              _tmpPackageTypeServerId = _cursor.getString(_cursorIndexOfPackageTypeServerId);
            }
            final String _tmpName;
            if (_cursorIndexOfName == -1) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Double _tmpPricePerDay;
            // Two layers of checks: -1 means the column is absent and gives null, while isNull
            // covers a present column holding NULL.
            if (_cursorIndexOfPricePerDay == -1) {
              _tmpPricePerDay = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfPricePerDay)) {
                _tmpPricePerDay = null;
              } else {
                _tmpPricePerDay = _cursor.getDouble(_cursorIndexOfPricePerDay);
              }
            }
            final Double _tmpPriceForDeposit;
            if (_cursorIndexOfPriceForDeposit == -1) {
              _tmpPriceForDeposit = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfPriceForDeposit)) {
                _tmpPriceForDeposit = null;
              } else {
                _tmpPriceForDeposit = _cursor.getDouble(_cursorIndexOfPriceForDeposit);
              }
            }
            final Integer _tmpDaysBeforeDownpay;
            if (_cursorIndexOfDaysBeforeDownpay == -1) {
              _tmpDaysBeforeDownpay = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfDaysBeforeDownpay)) {
                _tmpDaysBeforeDownpay = null;
              } else {
                _tmpDaysBeforeDownpay = _cursor.getInt(_cursorIndexOfDaysBeforeDownpay);
              }
            }
            final Integer _tmpDaysBeforeDeinstallation;
            if (_cursorIndexOfDaysBeforeDeinstallation == -1) {
              _tmpDaysBeforeDeinstallation = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfDaysBeforeDeinstallation)) {
                _tmpDaysBeforeDeinstallation = null;
              } else {
                _tmpDaysBeforeDeinstallation = _cursor.getInt(_cursorIndexOfDaysBeforeDeinstallation);
              }
            }
            // A date is converted only when its column exists. A NULL cell reaches the converter
            // as a null Long.
            final DateTime _tmpValidFrom;
            if (_cursorIndexOfValidFrom == -1) {
              _tmpValidFrom = null;
            } else {
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfValidFrom)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfValidFrom);
              }
              _tmpValidFrom = __dateTimeConverter.convertLongToDateTime(_tmp);
            }
            final DateTime _tmpValidUntil;
            if (_cursorIndexOfValidUntil == -1) {
              _tmpValidUntil = null;
            } else {
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfValidUntil)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfValidUntil);
              }
              _tmpValidUntil = __dateTimeConverter.convertLongToDateTime(_tmp_1);
            }
            final String _tmpCompanyId;
            if (_cursorIndexOfCompanyId == -1) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            }
            final boolean _tmpFarmerLoan;
            // An absent flag column defaults to false, because a boolean field cannot hold null.
            if (_cursorIndexOfFarmerLoan == -1) {
              _tmpFarmerLoan = false;
            } else {
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfFarmerLoan);
              _tmpFarmerLoan = _tmp_2 != 0;
            }
            final ProductPaymentType _tmpProductPaymentType;
            // The payment type stays null when the column is absent. A present NULL cell is still
            // handed to the converter as a null Integer.
            if (_cursorIndexOfProductPaymentType == -1) {
              _tmpProductPaymentType = null;
            } else {
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfProductPaymentType)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfProductPaymentType);
              }
              _tmpProductPaymentType = __productPaymentTypeConverter.convertIntToProductPaymentType(_tmp_3);
            }
            final Integer _tmpPeriodsIncludedInDeposit;
            if (_cursorIndexOfPeriodsIncludedInDeposit == -1) {
              _tmpPeriodsIncludedInDeposit = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfPeriodsIncludedInDeposit)) {
                _tmpPeriodsIncludedInDeposit = null;
              } else {
                _tmpPeriodsIncludedInDeposit = _cursor.getInt(_cursorIndexOfPeriodsIncludedInDeposit);
              }
            }
            final int _tmpNumberOfLamps;
            // An absent lamp-count column defaults to 0, since this int field cannot hold null.
            if (_cursorIndexOfNumberOfLamps == -1) {
              _tmpNumberOfLamps = 0;
            } else {
              _tmpNumberOfLamps = _cursor.getInt(_cursorIndexOfNumberOfLamps);
            }
            // Argument order follows the PackageTypeDB constructor and must stay aligned with the
            // other mappings in this class.
            _item_1 = new PackageTypeDB(_tmpPackageTypeServerId,_tmpName,_tmpPricePerDay,_tmpPriceForDeposit,_tmpDaysBeforeDownpay,_tmpDaysBeforeDeinstallation,_tmpValidFrom,_tmpValidUntil,_tmpCompanyId,_tmpFarmerLoan,_tmpProductPaymentType,_tmpPeriodsIncludedInDeposit,_tmpNumberOfLamps);
            // Appended to the list of the package type's own server id, so the package reads find
            // it through the matching packageTypeId key.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
