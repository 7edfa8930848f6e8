/*
 * Keeps customer data in SQLite through Room: each write method wraps one adapter or shared
 * statement in its own transaction, and each read either runs at once on the calling thread or is
 * deferred in an RxJava Single that queries only when subscribed. The per-entity bind helpers and
 * row readers are shared by the insert, update and query paths, so the column order in the SQL
 * strings and the placeholder numbers in the helpers must change together. Relations are loaded by
 * __readCustomerJoins and __fetchRelationship, which batch keys into IN lists, and the counts and
 * phone lookups go through __count and __singleStringList.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlalin.sunamiandroid.database.many_to_many.CustomerToContact;
import com.zenlalin.sunamiandroid.database.many_to_many.WitnessToContact;
import com.zenlalin.sunamiandroid.database.models.contact.ContactDB;
import com.zenlalin.sunamiandroid.database.models.customer.CustomerDB;
import com.zenlalin.sunamiandroid.database.models.flag_options.FlagOptionsDB;
import com.zenlalin.sunamiandroid.database.models.image.ImageDB;
import com.zenlalin.sunamiandroid.database.models.joins.CustomerJoin;
import com.zenlalin.sunamiandroid.database.models.location.LocationDB;
import com.zenlalin.sunamiandroid.database.models.witness.WitnessDB;
import com.zenlalin.sunamiandroid.database.type_converters.DateTimeConverter;
import com.zenlalin.sunamiandroid.database.type_converters.GenderConverter;
import com.zenlalin.sunamiandroid.database.type_converters.ImageTypeConverter;
import com.zenlalin.sunamiandroid.database.type_converters.ProductPaymentTypeConverter;
import com.zenlalin.sunamiandroid.enums.Gender;
import com.zenlalin.sunamiandroid.enums.ImageType;
import com.zenlalin.sunamiandroid.enums.ProductPaymentType;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Room DAO implementation for customers and the rows stored with them: contacts, witnesses,
 * locations, snoozed flags, the avatar image and the CustomerToContact / WitnessToContact links.
 * The DAO's queries run on the tables SunamiDatabase_Impl creates. A CustomerJoin is read in two
 * passes: the customer rows first, then one query per relation for all the customers' keys.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerDao_Impl extends CustomerDao {
  // The one database that every adapter, shared statement and transaction of this DAO runs
  // against.
  private final RoomDatabase __db;

  // Each entity has an insertion adapter using INSERT OR REPLACE; CustomerDB, ContactDB,
  // WitnessDB, LocationDB and FlagOptionsDB also have deletion and update adapters keyed on their
  // server id, while ImageDB and the two link tables have insertion adapters only.
  private final EntityInsertionAdapter<CustomerDB> __insertionAdapterOfCustomerDB;

  private final EntityDeletionOrUpdateAdapter<CustomerDB> __deletionAdapterOfCustomerDB;

  // Update adapters use UPDATE OR ABORT: a constraint conflict throws and the caller's transaction
  // rolls back, while an object whose id matches no row updates nothing and raises no error.
  private final EntityDeletionOrUpdateAdapter<CustomerDB> __updateAdapterOfCustomerDB;

  private final EntityInsertionAdapter<ContactDB> __insertionAdapterOfContactDB;

  private final EntityDeletionOrUpdateAdapter<ContactDB> __deletionAdapterOfContactDB;

  private final EntityDeletionOrUpdateAdapter<ContactDB> __updateAdapterOfContactDB;

  private final EntityInsertionAdapter<WitnessDB> __insertionAdapterOfWitnessDB;

  private final EntityDeletionOrUpdateAdapter<WitnessDB> __deletionAdapterOfWitnessDB;

  private final EntityDeletionOrUpdateAdapter<WitnessDB> __updateAdapterOfWitnessDB;

  private final EntityInsertionAdapter<LocationDB> __insertionAdapterOfLocationDB;

  private final EntityDeletionOrUpdateAdapter<LocationDB> __deletionAdapterOfLocationDB;

  private final EntityDeletionOrUpdateAdapter<LocationDB> __updateAdapterOfLocationDB;

  private final EntityInsertionAdapter<FlagOptionsDB> __insertionAdapterOfFlagOptionsDB;

  private final EntityDeletionOrUpdateAdapter<FlagOptionsDB> __deletionAdapterOfFlagOptionsDB;

  private final EntityDeletionOrUpdateAdapter<FlagOptionsDB> __updateAdapterOfFlagOptionsDB;

  private final EntityInsertionAdapter<ImageDB> __insertionAdapterOfImageDB;

  private final EntityInsertionAdapter<CustomerToContact> __insertionAdapterOfCustomerToContact;

  private final EntityInsertionAdapter<WitnessToContact> __insertionAdapterOfWitnessToContact;

  // Shared statements for the three fixed deletes; each delete method acquires one, binds it, runs
  // it and releases it in finally, so the compiled statement can be reused by the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSnoozedFlagsForCustomer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAvatarImageOfCustomer;

  // Converters turn DateTime into Long and Gender, ProductPaymentType and ImageType into Integer
  // when binding, and back again in the row readers.
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  private final GenderConverter __genderConverter = new GenderConverter();

  private final ProductPaymentTypeConverter __productPaymentTypeConverter = new ProductPaymentTypeConverter();

  private final ImageTypeConverter __imageTypeConverter = new ImageTypeConverter();

  // Only builds the adapters and shared statements around __db; no SQL runs until a method uses
  // them.
  public CustomerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerDB = new EntityInsertionAdapter<CustomerDB>(__db) {
      @Override
      public String createQuery() {
        // 39 columns and 39 placeholders, in the order __bindCustomerDB fills them; this list, the
        // update's SET list and that binder have to change together, or values land in the wrong
        // columns. A row that conflicts with an existing one is replaced instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `CustomerDB` (`customerServerId`,`email`,`identity`,`firstName`,`lastName`,`occupation`,`gender`,`witnessId`,`locationId`,`createdAt`,`updatedAt`,`credits`,`employeeId`,`daysPaid`,`daysLeft`,`status`,`flags`,`packageId`,`packageName`,`daysToOwn`,`packageStatus`,`debt`,`debtRate`,`paymentRate`,`packageDaysBeforeDeinstallation`,`packageDaysOff`,`customer_company_id`,`hasBatteryStickProduct`,`hasFarmerLoanProduct`,`isSubordinate`,`accountNumber`,`dateInstalled`,`payToCashOut`,`creditsPaid`,`currentProductPrice`,`currentProductPricePerDay`,`isOfflineEntity`,`firstNote`,`customerProductPaymentType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerDB value) {
        __bindCustomerDB(stmt, value);
      }
    };
    // Deletion adapters bind only the key and delete by it; handle returns a removed-row count
    // that the delete methods here discard.
    this.__deletionAdapterOfCustomerDB = new EntityDeletionOrUpdateAdapter<CustomerDB>(__db) {
      @Override
      public String createQuery() {
        // Only the id of the passed CustomerDB is used; a null id binds NULL, and "= NULL" matches
        // no row, so nothing is deleted.
        return "DELETE FROM `CustomerDB` WHERE `customerServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerDB value) {
        if (value.getCustomerServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCustomerServerId());
        }
      }
    };
    this.__updateAdapterOfCustomerDB = new EntityDeletionOrUpdateAdapter<CustomerDB>(__db) {
      @Override
      public String createQuery() {
        // SET and WHERE both take customerServerId from the same object, so this update can never
        // change a customer's id; placeholders 1 to 39 come from __bindCustomerDB and the key is
        // number 40.
        return "UPDATE OR ABORT `CustomerDB` SET `customerServerId` = ?,`email` = ?,`identity` = ?,`firstName` = ?,`lastName` = ?,`occupation` = ?,`gender` = ?,`witnessId` = ?,`locationId` = ?,`createdAt` = ?,`updatedAt` = ?,`credits` = ?,`employeeId` = ?,`daysPaid` = ?,`daysLeft` = ?,`status` = ?,`flags` = ?,`packageId` = ?,`packageName` = ?,`daysToOwn` = ?,`packageStatus` = ?,`debt` = ?,`debtRate` = ?,`paymentRate` = ?,`packageDaysBeforeDeinstallation` = ?,`packageDaysOff` = ?,`customer_company_id` = ?,`hasBatteryStickProduct` = ?,`hasFarmerLoanProduct` = ?,`isSubordinate` = ?,`accountNumber` = ?,`dateInstalled` = ?,`payToCashOut` = ?,`creditsPaid` = ?,`currentProductPrice` = ?,`currentProductPricePerDay` = ?,`isOfflineEntity` = ?,`firstNote` = ?,`customerProductPaymentType` = ? WHERE `customerServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerDB value) {
        __bindCustomerDB(stmt, value);
        // The last placeholder is the WHERE key, the row's own id.
        if (value.getCustomerServerId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getCustomerServerId());
        }
      }
    };
    this.__insertionAdapterOfContactDB = new EntityInsertionAdapter<ContactDB>(__db) {
      @Override
      public String createQuery() {
        // Seven columns; __bindContactDB fills placeholders 1 to 7, and the update adapter adds
        // the key as 8.
        return "INSERT OR REPLACE INTO `ContactDB` (`contactServerId`,`contact_name`,`countryCode`,`phone`,`isPrimary`,`internationalNumber`,`contact_company_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDB value) {
        __bindContactDB(stmt, value);
      }
    };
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
    this.__updateAdapterOfContactDB = new EntityDeletionOrUpdateAdapter<ContactDB>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ContactDB` SET `contactServerId` = ?,`contact_name` = ?,`countryCode` = ?,`phone` = ?,`isPrimary` = ?,`internationalNumber` = ?,`contact_company_id` = ? WHERE `contactServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDB value) {
        __bindContactDB(stmt, value);
        // The last placeholder is the WHERE key, the row's own id.
        if (value.getContactServerId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContactServerId());
        }
      }
    };
    this.__insertionAdapterOfWitnessDB = new EntityInsertionAdapter<WitnessDB>(__db) {
      @Override
      public String createQuery() {
        // Five witness columns filled by __bindWitnessDB; the update adapter adds the key as
        // placeholder 6.
        return "INSERT OR REPLACE INTO `WitnessDB` (`witnessServerId`,`witnessIdentity`,`witnessFirstName`,`witnessLastName`,`witness_company_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WitnessDB value) {
        __bindWitnessDB(stmt, value);
      }
    };
    this.__deletionAdapterOfWitnessDB = new EntityDeletionOrUpdateAdapter<WitnessDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `WitnessDB` WHERE `witnessServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WitnessDB value) {
        if (value.getWitnessServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWitnessServerId());
        }
      }
    };
    this.__updateAdapterOfWitnessDB = new EntityDeletionOrUpdateAdapter<WitnessDB>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `WitnessDB` SET `witnessServerId` = ?,`witnessIdentity` = ?,`witnessFirstName` = ?,`witnessLastName` = ?,`witness_company_id` = ? WHERE `witnessServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WitnessDB value) {
        __bindWitnessDB(stmt, value);
        // The last placeholder is the WHERE key, the row's own id.
        if (value.getWitnessServerId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWitnessServerId());
        }
      }
    };
    this.__insertionAdapterOfLocationDB = new EntityInsertionAdapter<LocationDB>(__db) {
      @Override
      public String createQuery() {
        // Ten location columns filled by __bindLocationDB; the column name Location_name, with its
        // capital L, is matched exactly by the row reader, and the update adapter adds the key as
        // 11.
        return "INSERT OR REPLACE INTO `LocationDB` (`locationServerId`,`Location_name`,`longitude`,`latitude`,`country`,`region`,`locality`,`postalCode`,`address`,`location_company_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationDB value) {
        __bindLocationDB(stmt, value);
      }
    };
    this.__deletionAdapterOfLocationDB = new EntityDeletionOrUpdateAdapter<LocationDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LocationDB` WHERE `locationServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationDB value) {
        if (value.getLocationServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocationServerId());
        }
      }
    };
    this.__updateAdapterOfLocationDB = new EntityDeletionOrUpdateAdapter<LocationDB>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `LocationDB` SET `locationServerId` = ?,`Location_name` = ?,`longitude` = ?,`latitude` = ?,`country` = ?,`region` = ?,`locality` = ?,`postalCode` = ?,`address` = ?,`location_company_id` = ? WHERE `locationServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationDB value) {
        __bindLocationDB(stmt, value);
        // The last placeholder is the WHERE key, the row's own id.
        if (value.getLocationServerId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocationServerId());
        }
      }
    };
    this.__insertionAdapterOfFlagOptionsDB = new EntityInsertionAdapter<FlagOptionsDB>(__db) {
      @Override
      public String createQuery() {
        // Five columns filled by __bindFlagOptionsDB; snoozed_flag_customer_id ties a flag to a
        // customer and is the column that deleteSnoozedFlagsForCustomer and the relation query
        // filter on.
        return "INSERT OR REPLACE INTO `FlagOptionsDB` (`snoozedFlagId`,`flag`,`snoozedAt`,`snoozeDuration`,`snoozed_flag_customer_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlagOptionsDB value) {
        __bindFlagOptionsDB(stmt, value);
      }
    };
    this.__deletionAdapterOfFlagOptionsDB = new EntityDeletionOrUpdateAdapter<FlagOptionsDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FlagOptionsDB` WHERE `snoozedFlagId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlagOptionsDB value) {
        if (value.getSnoozedFlagId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSnoozedFlagId());
        }
      }
    };
    this.__updateAdapterOfFlagOptionsDB = new EntityDeletionOrUpdateAdapter<FlagOptionsDB>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `FlagOptionsDB` SET `snoozedFlagId` = ?,`flag` = ?,`snoozedAt` = ?,`snoozeDuration` = ?,`snoozed_flag_customer_id` = ? WHERE `snoozedFlagId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlagOptionsDB value) {
        __bindFlagOptionsDB(stmt, value);
        // The last placeholder is the WHERE key, the row's own id.
        if (value.getSnoozedFlagId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSnoozedFlagId());
        }
      }
    };
    this.__insertionAdapterOfImageDB = new EntityInsertionAdapter<ImageDB>(__db) {
      @Override
      public String createQuery() {
        // ImageDB has no delete or update adapter here; images leave the table through
        // deleteAvatarImageOfCustomer, which removes them by related_customer_id.
        return "INSERT OR REPLACE INTO `ImageDB` (`imageServerId`,`mainUrl`,`thumbnailUrl`,`imageType`,`related_customer_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageDB value) {
        __bindImageDB(stmt, value);
      }
    };
    this.__insertionAdapterOfCustomerToContact = new EntityInsertionAdapter<CustomerToContact>(__db) {
      @Override
      public String createQuery() {
        // Each link row pairs a customer id with a contact id; the contacts relation in
        // __readCustomerJoins and both phone lookups reach contacts through this table.
        return "INSERT OR REPLACE INTO `CustomerToContact` (`customerServerId`,`contactServerId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerToContact value) {
        if (value.getCustomerServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCustomerServerId());
        }
        if (value.getContactServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactServerId());
        }
      }
    };
    this.__insertionAdapterOfWitnessToContact = new EntityInsertionAdapter<WitnessToContact>(__db) {
      @Override
      public String createQuery() {
        // The columns here are witnessId and contactId, not the server-id names of the customer
        // link table; getWitnessToContactsByIds reads them by these names.
        return "INSERT OR REPLACE INTO `WitnessToContact` (`witnessId`,`contactId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WitnessToContact value) {
        if (value.getWitnessId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWitnessId());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row of CustomerDB is deleted, and the SQL names no other table.
        final String _query = "DELETE FROM CustomerDB";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSnoozedFlagsForCustomer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder takes the customer id that deleteSnoozedFlagsForCustomer binds.
        final String _query = "DELETE FROM FlagOptionsDB WHERE snoozed_flag_customer_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAvatarImageOfCustomer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ImageDB WHERE related_customer_id = ?";
        return _query;
      }
    };
  }

  // assertNotSuspendingTransaction throws if this thread is inside a suspending transaction. The
  // whole list is inserted in one transaction, so if any row fails, setTransactionSuccessful is
  // skipped and endTransaction rolls back every row of the call; an empty list commits nothing.
  @Override
  public void insertSync(final List<CustomerDB> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomerDB.insert(models);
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

  // The single-row variants use the same adapter and transaction pattern as the list versions.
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
  public void insertWitnesses(final List<WitnessDB> witnessDBs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWitnessDB.insert(witnessDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWitness(final WitnessDB witnessDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWitnessDB.insert(witnessDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLocations(final List<LocationDB> locationDBs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationDB.insert(locationDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLocation(final LocationDB locationDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationDB.insert(locationDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSnoozedFlag(final FlagOptionsDB snoozedFlagDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlagOptionsDB.insert(snoozedFlagDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSnoozedFlags(final List<FlagOptionsDB> snoozedFlagDBs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlagOptionsDB.insert(snoozedFlagDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts without removing older images of the customer; deleteAvatarImageOfCustomer is the call
  // that clears them.
  @Override
  public void insertAvatarImage(final ImageDB imageDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageDB.insert(imageDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The inherited method body runs inside this transaction, so every write it makes on this
  // database commits together, and an exception thrown from it skips setTransactionSuccessful and
  // rolls all of them back.
  @Override
  public void insertCustomerWithInnerModels(final CustomerDB customerDB,
      final LocationDB customerLocation, final List<ContactDB> customerContacts,
      final WitnessDB witness, final List<ContactDB> witnessContacts, final ImageDB avatar,
      final List<FlagOptionsDB> snoozedFlagDBs) {
    __db.beginTransaction();
    try {
      super.insertCustomerWithInnerModels(customerDB, customerLocation, customerContacts, witness, witnessContacts, avatar, snoozedFlagDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts link rows in one transaction; each pair binds as two strings, with a null id bound as
  // NULL.
  @Override
  public void insertCustomerToContacts(final List<CustomerToContact> customerToContacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomerToContact.insert(customerToContacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWitnessToContacts(final List<WitnessToContact> witneesToContacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWitnessToContact.insert(witneesToContacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the CustomerDB row with the model's id only; the other fields are ignored.
  @Override
  public void deleteCustomerSync(final CustomerDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCustomerDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The SQL touches only ContactDB, keyed by contactServerId.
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
  public void deleteWitness(final WitnessDB witnessDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWitnessDB.handle(witnessDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLocation(final LocationDB locationDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocationDB.handle(locationDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSnoozedFlagDB(final FlagOptionsDB snoozedFlagDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFlagOptionsDB.handle(snoozedFlagDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the update once per contact, each matched by its own id, all in one
  // transaction; contacts with no stored row are skipped without error.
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
  public void updateWitnesses(final List<WitnessDB> witnessDBs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWitnessDB.handleMultiple(witnessDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWitness(final WitnessDB witnessDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWitnessDB.handle(witnessDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLocations(final List<LocationDB> locationDBs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocationDB.handleMultiple(locationDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLocation(final LocationDB locationDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocationDB.handle(locationDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSnoozedFlag(final FlagOptionsDB snoozedFlagDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFlagOptionsDB.handle(snoozedFlagDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSnoozedFlagDBs(final List<FlagOptionsDB> snoozedFlagDBs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFlagOptionsDB.handleMultiple(snoozedFlagDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // @Insert with @Transaction: the insert runs in its own transaction, like the other writes.
  @Override
  public void insertCustomer(final CustomerDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomerDB.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the row whose customerServerId equals the model's; a model with a null or unknown id
  // changes nothing.
  @Override
  public void updateCustomer(final CustomerDB model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCustomerDB.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction and released in finally after endTransaction,
  // so it goes back for reuse even when the delete throws.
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
      __preparedStmtOfDeleteAllSync.release(_stmt);
    }
  }

  // Removes every snoozed flag of the customer.
  @Override
  public void deleteSnoozedFlagsForCustomer(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSnoozedFlagsForCustomer.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which equals nothing in SQL, so the delete removes no rows.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSnoozedFlagsForCustomer.release(_stmt);
    }
  }

  // Removes every image row of the customer, which is how an avatar is replaced.
  @Override
  public void deleteAvatarImageOfCustomer(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAvatarImageOfCustomer.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAvatarImageOfCustomer.release(_stmt);
    }
  }

  // The id is bound now, but the query runs only when the Single is subscribed. The statement is
  // released in finalize, not after the query, so the same Single can be subscribed again and
  // re-runs the query each time.
  @Override
  public Single<CustomerDB> getById(final String id) {
    final String _sql = "SELECT * FROM CustomerDB WHERE customerServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<CustomerDB>() {
      @Override
      public CustomerDB call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final CustomerDB _result;
          // Only the first matching row is read.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_CustomerDB(_cursor);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing customer is an EmptyResultSetException.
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

  // Runs at once on the calling thread inside a transaction and releases the statement in finally;
  // a missing id returns null instead of an error.
  @Override
  public CustomerDB getByIdSync(final String id) {
    final String _sql = "SELECT * FROM CustomerDB WHERE customerServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final CustomerDB _result;
        // Null when no row matches, unlike getById.
        if(_cursor.moveToFirst()) {
          _result = __entityCursorConverter_CustomerDB(_cursor);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // An empty table emits an empty list, not an error, unlike getById.
  @Override
  public Single<List<CustomerDB>> getAll() {
    final String _sql = "SELECT * FROM CustomerDB";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<CustomerDB>>() {
      @Override
      public List<CustomerDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count, so it does not regrow while filling.
          final List<CustomerDB> _result = new ArrayList<CustomerDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_CustomerDB(_cursor));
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

  // Same lookup as getById, but the row becomes a CustomerJoin carrying its images, witnesses,
  // contacts, locations and snoozed flags.
  @Override
  public Single<CustomerJoin> getByIdWithStartInnerEntities(final String id) {
    final String _sql = "SELECT * FROM CustomerDB WHERE customerServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<CustomerJoin>() {
      @Override
      public CustomerJoin call() throws Exception {
        // The customer and its related rows are read in one transaction, so all come from the
        // same database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<CustomerJoin> _joins = __readCustomerJoins(_cursor);
            // Only the first join is returned; with no matching row the list is empty and the
            // method throws below.
            final CustomerJoin _result = _joins.isEmpty() ? null : _joins.get(0);
            if (_result == null) {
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

  // The caller owns the query object, so nothing is released in finalize here. No transaction
  // wraps the reads, so unlike getByIdWithStartInnerEntities the customer rows and each relation
  // query are separate reads.
  @Override
  public Single<List<CustomerJoin>> queryList(final SimpleSQLiteQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    return RxRoom.createSingle(new Callable<List<CustomerJoin>>() {
      @Override
      public List<CustomerJoin> call() throws Exception {
        // The caller builds the SQL, so the CustomerDB columns are looked up by name and a missing
        // one reads as null (false for the flags).
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, true, null);
        try {
          return __readCustomerJoins(_cursor);
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Runs at once. Example: ids a, b and c give IN (?,?,?) with a at 1, b at 2 and c at 3. A
  // matching contact comes back once even if its id repeats in the list, and ids with no row are
  // simply missing, so the result can be shorter than ids.
  @Override
  public List<ContactDB> getContactsByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ContactDB WHERE contactServerId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Acquired with one argument slot per id, matching the placeholders just appended.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    __bindStrings(_statement, 1, ids);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ContactDB> _result = new ArrayList<ContactDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ContactDB(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Takes one id: IN with a single placeholder matches the same rows as "=", and a null id matches
  // none. getColumnIndexOrThrow throws rather than returning -1 when a column is absent.
  @Override
  public List<WitnessToContact> getWitnessToContactsByIds(final String id) {
    final String _sql = "SELECT * FROM WitnessToContact WHERE witnessId IN (?)";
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
      final int _cursorIndexOfWitnessId = CursorUtil.getColumnIndexOrThrow(_cursor, "witnessId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final List<WitnessToContact> _result = new ArrayList<WitnessToContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // WitnessToContact is built empty and then filled through its setters.
        final WitnessToContact _item = new WitnessToContact();
        _item.setWitnessId(_cursor.getString(_cursorIndexOfWitnessId));
        _item.setContactId(_cursor.getString(_cursorIndexOfContactId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // A customer's phones are its contacts' international numbers, reached through CustomerToContact.
  @Override
  public Single<List<String>> getOnlyExistedPhones(final List<String> phones) {
    // The result holds customer ids, one per matching link row: a customer linked to two of the
    // given numbers appears twice, and an empty list means none of the numbers is stored.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT CustomerToContact.customerServerId FROM CustomerToContact INNER JOIN ContactDB ON CustomerToContact.contactServerId = ContactDB.contactServerId WHERE ContactDB.internationalNumber IN (");
    final int _inputSize = phones.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    __bindStrings(_statement, 1, phones);
    return __singleStringList(_statement);
  }

  // Example with two phones: the IN list takes placeholders 1 and 2 and the excluded id takes 3. A
  // null id makes "!= NULL" false for every row, so the Single emits an empty list.
  @Override
  public Single<List<String>> getOnlyExistedPhonesExcept(final List<String> phones, final String id) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT CustomerToContact.customerServerId FROM CustomerToContact INNER JOIN ContactDB ON CustomerToContact.contactServerId = ContactDB.contactServerId WHERE ContactDB.internationalNumber IN (");
    final int _inputSize = phones.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND CustomerToContact.customerServerId != ?");
    // One slot per phone plus one for the excluded id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + _inputSize);
    __bindStrings(_statement, 1, phones);
    if (id == null) {
      _statement.bindNull(1 + _inputSize);
    } else {
      _statement.bindString(1 + _inputSize, id);
    }
    return __singleStringList(_statement);
  }

  // COUNT(*) gives 0 when nothing matches, so the Single emits 0 rather than failing; a null
  // identity binds NULL and counts 0.
  @Override
  public Single<Integer> countByIdentity(final String identity) {
    return __count("SELECT COUNT(*) FROM CustomerDB WHERE identity = ?", identity);
  }

  // Counts other customers with this identity; a null id makes "!= ?" never true, so the count is
  // then 0 whatever the identity.
  @Override
  public Single<Integer> countByIdentityExcept(final String identity, final String id) {
    return __count("SELECT COUNT(*) FROM CustomerDB WHERE identity = ? AND customerServerId != ?", identity, id);
  }

  // Same as countByIdentity but on the email column; a null email counts 0.
  @Override
  public Single<Integer> countByEmail(final String email) {
    return __count("SELECT COUNT(*) FROM CustomerDB WHERE email = ?", email);
  }

  @Override
  public Single<Integer> countByEmailExcept(final String email, final String id) {
    return __count("SELECT COUNT(*) FROM CustomerDB WHERE email = ? AND customerServerId != ?", email, id);
  }

  // Binds values in iteration order from _firstIndex upward: with _firstIndex 1 and values x,
  // null, y, x goes to 1, NULL to 2 and y to 3. The statement must have been acquired with at
  // least that many argument slots.
  private static void __bindStrings(final RoomSQLiteQuery _statement, final int _firstIndex, final Iterable<String> _values) {
    int _argIndex = _firstIndex;
    for (String _item : _values) {
      // A null value binds SQL NULL, which "=" or "IN" never matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
  }

  // Arguments bind to the ? marks in the order given, so countByIdentityExcept passes identity
  // then id to match its SQL. The statement is held until the Callable is finalized, so the Single
  // can run again.
  private Single<Integer> __count(final String _sql, final String... _args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    __bindStrings(_statement, 1, java.util.Arrays.asList(_args));
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) always yields one row.
          if(_cursor.moveToFirst() && !_cursor.isNull(0)) {
            return _cursor.getInt(0);
          }
          // Reached only when the first row is missing or holds NULL.
          throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  // Reads column 0 of every row; a NULL value is kept as a null entry, so the list length equals
  // the row count.
  private Single<List<String>> __singleStringList(final RoomSQLiteQuery _statement) {
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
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

  // First pass collects the keys of every relation, the relations are then fetched for all rows at
  // once, and the second pass builds one CustomerJoin per customer row.
  private List<CustomerJoin> __readCustomerJoins(final Cursor _cursor) {
    // Indices are looked up by name and are -1 when a column is absent, which __key turns into a
    // null key; a queryList cursor without witnessId or locationId therefore gets empty witness or
    // location lists.
    final int _cursorIndexOfCustomerServerId = CursorUtil.getColumnIndex(_cursor, "customerServerId");
    final int _cursorIndexOfWitnessId = CursorUtil.getColumnIndex(_cursor, "witnessId");
    final int _cursorIndexOfLocationId = CursorUtil.getColumnIndex(_cursor, "locationId");
    // One map per relation, from a key value to the list that will hold that key's rows; images,
    // contacts and snoozed flags are keyed by customer id, witnesses by witnessId and locations by
    // locationId.
    final ArrayMap<String, ArrayList<ImageDB>> _collectionImages = new ArrayMap<String, ArrayList<ImageDB>>();
    final ArrayMap<String, ArrayList<WitnessDB>> _collectionWitnesses = new ArrayMap<String, ArrayList<WitnessDB>>();
    final ArrayMap<String, ArrayList<ContactDB>> _collectionContacts = new ArrayMap<String, ArrayList<ContactDB>>();
    final ArrayMap<String, ArrayList<LocationDB>> _collectionLocations = new ArrayMap<String, ArrayList<LocationDB>>();
    final ArrayMap<String, ArrayList<FlagOptionsDB>> _collectionSnoozedFlags = new ArrayMap<String, ArrayList<FlagOptionsDB>>();
    while (_cursor.moveToNext()) {
      final String _tmpCustomerKey = __key(_cursor, _cursorIndexOfCustomerServerId);
      if (_tmpCustomerKey != null) {
        // Two cursor rows with the same key share one list: the later put replaces the earlier
        // empty list, and the second pass hands both joins the one that gets filled.
        _collectionImages.put(_tmpCustomerKey, new ArrayList<ImageDB>());
        _collectionContacts.put(_tmpCustomerKey, new ArrayList<ContactDB>());
        _collectionSnoozedFlags.put(_tmpCustomerKey, new ArrayList<FlagOptionsDB>());
      }
      final String _tmpWitnessKey = __key(_cursor, _cursorIndexOfWitnessId);
      if (_tmpWitnessKey != null) {
        _collectionWitnesses.put(_tmpWitnessKey, new ArrayList<WitnessDB>());
      }
      final String _tmpLocationKey = __key(_cursor, _cursorIndexOfLocationId);
      if (_tmpLocationKey != null) {
        _collectionLocations.put(_tmpLocationKey, new ArrayList<LocationDB>());
      }
    }
    // Rewinds to before the first row so the second pass's moveToNext starts at row 0; without it
    // the second loop would read no rows.
    _cursor.moveToPosition(-1);
    // Each relation is fetched by its own query over all collected keys; the calls are independent
    // and each fills only its own map.
    __fetchRelationship("SELECT * FROM `ImageDB` WHERE `related_customer_id` IN (", "related_customer_id", _collectionImages, new RowReader<ImageDB>() {
      @Override
      public ImageDB read(Cursor _row) {
        return __entityCursorConverter_ImageDB(_row);
      }
    });
    __fetchRelationship("SELECT * FROM `WitnessDB` WHERE `witnessServerId` IN (", "witnessServerId", _collectionWitnesses, new RowReader<WitnessDB>() {
      @Override
      public WitnessDB read(Cursor _row) {
        return __entityCursorConverter_WitnessDB(_row);
      }
    });
    // Contacts are reached through the link table, and the junction's customerServerId is selected
    // so the key column names the customer; a contact linked to two customers is read once for
    // each.
    __fetchRelationship("SELECT `ContactDB`.*,_junction.`customerServerId` FROM `CustomerToContact` AS _junction INNER JOIN `ContactDB` ON (_junction.`contactServerId` = `ContactDB`.`contactServerId`) WHERE _junction.`customerServerId` IN (", "customerServerId", _collectionContacts, new RowReader<ContactDB>() {
      @Override
      public ContactDB read(Cursor _row) {
        return __entityCursorConverter_ContactDB(_row);
      }
    });
    __fetchRelationship("SELECT * FROM `LocationDB` WHERE `locationServerId` IN (", "locationServerId", _collectionLocations, new RowReader<LocationDB>() {
      @Override
      public LocationDB read(Cursor _row) {
        return __entityCursorConverter_LocationDB(_row);
      }
    });
    __fetchRelationship("SELECT * FROM `FlagOptionsDB` WHERE `snoozed_flag_customer_id` IN (", "snoozed_flag_customer_id", _collectionSnoozedFlags, new RowReader<FlagOptionsDB>() {
      @Override
      public FlagOptionsDB read(Cursor _row) {
        return __entityCursorConverter_FlagOptionsDB(_row);
      }
    });
    // Second pass: one CustomerJoin per cursor row, in cursor order, with each row's lists taken
    // from the filled maps.
    final List<CustomerJoin> _result = new ArrayList<CustomerJoin>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpCustomerKey = __key(_cursor, _cursorIndexOfCustomerServerId);
      // CustomerJoin is built empty and filled through its setters.
      final CustomerJoin _item = new CustomerJoin();
      // A row without a customer id holds no customer; its join keeps a null customer.
      _item.setCustomer(_tmpCustomerKey == null ? null : __entityCursorConverter_CustomerDB(_cursor));
      _item.setImages(__relation(_collectionImages, _tmpCustomerKey));
      // Witnesses and locations are looked up by this row's own witnessId and locationId, not by
      // the customer id.
      _item.setWitnesses(__relation(_collectionWitnesses, __key(_cursor, _cursorIndexOfWitnessId)));
      _item.setContacts(__relation(_collectionContacts, _tmpCustomerKey));
      _item.setLocations(__relation(_collectionLocations, __key(_cursor, _cursorIndexOfLocationId)));
      _item.setSnoozedFlags(__relation(_collectionSnoozedFlags, _tmpCustomerKey));
      _result.add(_item);
    }
    return _result;
  }

  // Returns null for a missing column (-1) or a NULL value, so callers need only one null check.
  private static String __key(final Cursor _cursor, final int _index) {
    return _index == -1 || _cursor.isNull(_index) ? null : _cursor.getString(_index);
  }

  // A key without rows, or a null key, gets an empty list, never null.
  private static <T> ArrayList<T> __relation(final ArrayMap<String, ArrayList<T>> _map, final String _key) {
    // A null key skips the map lookup; both a null key and a key never put in the map fall through
    // to a new empty list.
    final ArrayList<T> _list = _key == null ? null : _map.get(_key);
    return _list == null ? new ArrayList<T>() : _list;
  }

  // Reads the cursor's current row into one entity, letting one fetch routine serve all five
  // relations.
  private interface RowReader<T> {
    T read(Cursor _row);
  }

  // Fills the lists of _map with the rows whose _keyColumn holds the list's key. The keys are bound
  // into an IN list at most MAX_BIND_PARAMETER_CNT at a time; larger maps go in chunks that share
  // the caller's list objects.
  private <T> void __fetchRelationship(final String _sqlStart, final String _keyColumn,
      final ArrayMap<String, ArrayList<T>> _map, final RowReader<T> _reader) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set means no query at all; the map's lists stay as they are.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Keys beyond one statement's bind limit are split. With N as MAX_BIND_PARAMETER_CNT, a map of
    // 2N+5 keys makes recursive calls with N, N and 5 keys. The inner maps hold the same list
    // objects as _map, so rows added in the recursive calls land in the caller's lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<T>> _tmpInnerMap = new ArrayMap<String, ArrayList<T>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      for (int _mapIndex = 0; _mapIndex < _map.size(); _mapIndex++) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        if (_tmpInnerMap.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationship(_sqlStart, _keyColumn, _tmpInnerMap, _reader);
          // A fresh inner map after each full chunk, so the next chunk does not repeat keys.
          _tmpInnerMap = new ArrayMap<String, ArrayList<T>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
        }
      }
      // The last, partial chunk; with an exact multiple of N keys it is empty and skipped.
      if (_tmpInnerMap.size() > 0) {
        __fetchRelationship(_sqlStart, _keyColumn, _tmpInnerMap, _reader);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(_sqlStart);
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    // The key set binds in its iteration order; the IN test does not depend on order.
    __bindStrings(_stmt, 1, __mapKeySet);
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without the key column no row can be matched, so the method returns early and the finally
      // block still closes the cursor and releases the statement.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, _keyColumn);
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        // Rows with a NULL key, or a key not in _map, are skipped; a matching row is read and
        // appended to its key's list.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final ArrayList<T> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
          if (_tmpRelation != null) {
            _tmpRelation.add(_reader.read(_cursor));
          }
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Binds the columns at placeholders 1 to 39, in the order of the column lists above.
  private void __bindCustomerDB(SupportSQLiteStatement stmt, CustomerDB value) {
    if (value.getCustomerServerId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getCustomerServerId());
    }
    if (value.getEmail() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getEmail());
    }
    if (value.getIdentity() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getIdentity());
    }
    if (value.getFirstName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getFirstName());
    }
    if (value.getLastName() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getLastName());
    }
    if (value.getOccupation() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getOccupation());
    }
    {
      // The converter's Integer result binds as a long, or as NULL when the converter returns
      // null.
      final Integer _tmp = __genderConverter.userRoleToString(value.getGender());
      if (_tmp == null) {
        stmt.bindNull(7);
      } else {
        stmt.bindLong(7, _tmp);
      }
    }
    if (value.getWitnessId() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getWitnessId());
    }
    if (value.getLocationId() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getLocationId());
    }
    {
      // DateTime values go through the converter as a Long, and a null result binds NULL;
      // createdAt, updatedAt and dateInstalled all use this conversion.
      final Long _tmp = __dateTimeConverter.convertDateTimeToLong(value.getCreatedAt());
      if (_tmp == null) {
        stmt.bindNull(10);
      } else {
        stmt.bindLong(10, _tmp);
      }
    }
    {
      final Long _tmp = __dateTimeConverter.convertDateTimeToLong(value.getUpdatedAt());
      if (_tmp == null) {
        stmt.bindNull(11);
      } else {
        stmt.bindLong(11, _tmp);
      }
    }
    // Nullable numbers: a Double binds as REAL, an Integer as an integer, and null as NULL.
    if (value.getCredits() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindDouble(12, value.getCredits());
    }
    if (value.getEmployeeId() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getEmployeeId());
    }
    if (value.getDaysPaid() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindLong(14, value.getDaysPaid());
    }
    if (value.getDaysLeft() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindLong(15, value.getDaysLeft());
    }
    if (value.getStatus() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindLong(16, value.getStatus());
    }
    if (value.getFlags() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindLong(17, value.getFlags());
    }
    if (value.getPackageId() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.getPackageId());
    }
    if (value.getPackageName() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.getPackageName());
    }
    if (value.getDaysToOwn() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindLong(20, value.getDaysToOwn());
    }
    if (value.getPackageStatus() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindLong(21, value.getPackageStatus());
    }
    if (value.getDebt() == null) {
      stmt.bindNull(22);
    } else {
      stmt.bindDouble(22, value.getDebt());
    }
    if (value.getDebtRate() == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindDouble(23, value.getDebtRate());
    }
    if (value.getPaymentRate() == null) {
      stmt.bindNull(24);
    } else {
      stmt.bindDouble(24, value.getPaymentRate());
    }
    if (value.getPackageDaysBeforeDeinstallation() == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindLong(25, value.getPackageDaysBeforeDeinstallation());
    }
    if (value.getPackageDaysOff() == null) {
      stmt.bindNull(26);
    } else {
      stmt.bindLong(26, value.getPackageDaysOff());
    }
    if (value.getCompanyId() == null) {
      stmt.bindNull(27);
    } else {
      stmt.bindString(27, value.getCompanyId());
    }
    // These three flags are primitive booleans, bound as 1 or 0 and never NULL.
    stmt.bindLong(28, value.getHasBatteryStickProduct() ? 1 : 0);
    stmt.bindLong(29, value.getHasFarmerLoanProduct() ? 1 : 0);
    stmt.bindLong(30, value.isSubordinate() ? 1 : 0);
    if (value.getAccountNumber() == null) {
      stmt.bindNull(31);
    } else {
      stmt.bindString(31, value.getAccountNumber());
    }
    {
      final Long _tmp = __dateTimeConverter.convertDateTimeToLong(value.getDateInstalled());
      if (_tmp == null) {
        stmt.bindNull(32);
      } else {
        stmt.bindLong(32, _tmp);
      }
    }
    if (value.getPayToCashOut() == null) {
      stmt.bindNull(33);
    } else {
      stmt.bindDouble(33, value.getPayToCashOut());
    }
    if (value.getCreditsPaid() == null) {
      stmt.bindNull(34);
    } else {
      stmt.bindDouble(34, value.getCreditsPaid());
    }
    if (value.getCurrentProductPrice() == null) {
      stmt.bindNull(35);
    } else {
      stmt.bindDouble(35, value.getCurrentProductPrice());
    }
    if (value.getCurrentProductPricePerDay() == null) {
      stmt.bindNull(36);
    } else {
      stmt.bindDouble(36, value.getCurrentProductPricePerDay());
    }
    // isOfflineEntity binds the same way, as 1 or 0.
    stmt.bindLong(37, value.isOfflineEntity() ? 1 : 0);
    if (value.getFirstNote() == null) {
      stmt.bindNull(38);
    } else {
      stmt.bindString(38, value.getFirstNote());
    }
    {
      // Last placeholder of the insert list; in the update it is followed by the key at 40.
      final Integer _tmp = __productPaymentTypeConverter.convertProductPaymentTypeToInt(value.getCustomerProductPaymentType());
      if (_tmp == null) {
        stmt.bindNull(39);
      } else {
        stmt.bindLong(39, _tmp);
      }
    }
  }

  // Binds the columns at placeholders 1 to 7, in the order of the column lists above.
  private void __bindContactDB(SupportSQLiteStatement stmt, ContactDB value) {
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
    // isPrimary is a primitive boolean, bound as 1 or 0.
    stmt.bindLong(5, value.isPrimary() ? 1 : 0);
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

  // Binds the columns at placeholders 1 to 5, in the order of the column lists above.
  private void __bindWitnessDB(SupportSQLiteStatement stmt, WitnessDB value) {
    if (value.getWitnessServerId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getWitnessServerId());
    }
    if (value.getWitnessIdentity() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getWitnessIdentity());
    }
    if (value.getWitnessFirstName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getWitnessFirstName());
    }
    if (value.getWitnessLastName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getWitnessLastName());
    }
    if (value.getCompanyId() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getCompanyId());
    }
  }

  // Binds the columns at placeholders 1 to 10, in the order of the column lists above.
  private void __bindLocationDB(SupportSQLiteStatement stmt, LocationDB value) {
    if (value.getLocationServerId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getLocationServerId());
    }
    if (value.getLocationName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getLocationName());
    }
    if (value.getLongitude() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindDouble(3, value.getLongitude());
    }
    if (value.getLatitude() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindDouble(4, value.getLatitude());
    }
    if (value.getCountry() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getCountry());
    }
    if (value.getRegion() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getRegion());
    }
    if (value.getLocality() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getLocality());
    }
    if (value.getPostalCode() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getPostalCode());
    }
    if (value.getAddress() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getAddress());
    }
    if (value.getCompanyId() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getCompanyId());
    }
  }

  // Binds the columns at placeholders 1 to 5, in the order of the column lists above.
  private void __bindFlagOptionsDB(SupportSQLiteStatement stmt, FlagOptionsDB value) {
    if (value.getSnoozedFlagId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getSnoozedFlagId());
    }
    // flag and snoozeDuration are primitive ints and bind directly, never as NULL.
    stmt.bindLong(2, value.getFlag());
    {
      final Long _tmp = __dateTimeConverter.convertDateTimeToLong(value.getSnoozedAt());
      if (_tmp == null) {
        stmt.bindNull(3);
      } else {
        stmt.bindLong(3, _tmp);
      }
    }
    stmt.bindLong(4, value.getSnoozeDuration());
    if (value.getCustomerId() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getCustomerId());
    }
  }

  // Binds the columns at placeholders 1 to 5, in the order of the column lists above.
  private void __bindImageDB(SupportSQLiteStatement stmt, ImageDB value) {
    if (value.getImageServerId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getImageServerId());
    }
    if (value.getMainUrl() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getMainUrl());
    }
    if (value.getThumbnailUrl() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getThumbnailUrl());
    }
    {
      // ImageType goes through its converter to an Integer, or NULL.
      final Integer _tmp = __imageTypeConverter.convertImageTypeToInt(value.getImageType());
      if (_tmp == null) {
        stmt.bindNull(4);
      } else {
        stmt.bindLong(4, _tmp);
      }
    }
    if (value.getCustomerId() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getCustomerId());
    }
  }

  // Row readers: a column missing from the result reads as null (0 or false for primitives).
  private CustomerDB __entityCursorConverter_CustomerDB(Cursor _cursor) {
    // Column indices are looked up by name on each call, so the cursor's column order does not
    // matter and cursors with fewer columns, such as those from queryList, still read.
    final int _cursorIndexOfCustomerServerId = CursorUtil.getColumnIndex(_cursor, "customerServerId");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "email");
    final int _cursorIndexOfIdentity = CursorUtil.getColumnIndex(_cursor, "identity");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(_cursor, "firstName");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(_cursor, "lastName");
    final int _cursorIndexOfOccupation = CursorUtil.getColumnIndex(_cursor, "occupation");
    final int _cursorIndexOfGender = CursorUtil.getColumnIndex(_cursor, "gender");
    final int _cursorIndexOfWitnessId = CursorUtil.getColumnIndex(_cursor, "witnessId");
    final int _cursorIndexOfLocationId = CursorUtil.getColumnIndex(_cursor, "locationId");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "createdAt");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updatedAt");
    final int _cursorIndexOfCredits = CursorUtil.getColumnIndex(_cursor, "credits");
    final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndex(_cursor, "employeeId");
    final int _cursorIndexOfDaysPaid = CursorUtil.getColumnIndex(_cursor, "daysPaid");
    final int _cursorIndexOfDaysLeft = CursorUtil.getColumnIndex(_cursor, "daysLeft");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
    final int _cursorIndexOfFlags = CursorUtil.getColumnIndex(_cursor, "flags");
    final int _cursorIndexOfPackageId = CursorUtil.getColumnIndex(_cursor, "packageId");
    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "packageName");
    final int _cursorIndexOfDaysToOwn = CursorUtil.getColumnIndex(_cursor, "daysToOwn");
    final int _cursorIndexOfPackageStatus = CursorUtil.getColumnIndex(_cursor, "packageStatus");
    final int _cursorIndexOfDebt = CursorUtil.getColumnIndex(_cursor, "debt");
    final int _cursorIndexOfDebtRate = CursorUtil.getColumnIndex(_cursor, "debtRate");
    final int _cursorIndexOfPaymentRate = CursorUtil.getColumnIndex(_cursor, "paymentRate");
    final int _cursorIndexOfPackageDaysBeforeDeinstallation = CursorUtil.getColumnIndex(_cursor, "packageDaysBeforeDeinstallation");
    final int _cursorIndexOfPackageDaysOff = CursorUtil.getColumnIndex(_cursor, "packageDaysOff");
    final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "customer_company_id");
    final int _cursorIndexOfHasBatteryStickProduct = CursorUtil.getColumnIndex(_cursor, "hasBatteryStickProduct");
    final int _cursorIndexOfHasFarmerLoanProduct = CursorUtil.getColumnIndex(_cursor, "hasFarmerLoanProduct");
    final int _cursorIndexOfIsSubordinate = CursorUtil.getColumnIndex(_cursor, "isSubordinate");
    final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndex(_cursor, "accountNumber");
    final int _cursorIndexOfDateInstalled = CursorUtil.getColumnIndex(_cursor, "dateInstalled");
    final int _cursorIndexOfPayToCashOut = CursorUtil.getColumnIndex(_cursor, "payToCashOut");
    final int _cursorIndexOfCreditsPaid = CursorUtil.getColumnIndex(_cursor, "creditsPaid");
    final int _cursorIndexOfCurrentProductPrice = CursorUtil.getColumnIndex(_cursor, "currentProductPrice");
    final int _cursorIndexOfCurrentProductPricePerDay = CursorUtil.getColumnIndex(_cursor, "currentProductPricePerDay");
    final int _cursorIndexOfIsOfflineEntity = CursorUtil.getColumnIndex(_cursor, "isOfflineEntity");
    final int _cursorIndexOfFirstNote = CursorUtil.getColumnIndex(_cursor, "firstNote");
    final int _cursorIndexOfCustomerProductPaymentType = CursorUtil.getColumnIndex(_cursor, "customerProductPaymentType");
    final String _tmpCustomerServerId;
    if (_cursorIndexOfCustomerServerId == -1) {
      _tmpCustomerServerId = null;
    } else {
      _tmpCustomerServerId = _cursor.getString(_cursorIndexOfCustomerServerId);
    }
    final String _tmpEmail;
    if (_cursorIndexOfEmail == -1) {
      _tmpEmail = null;
    } else {
      _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
    }
    final String _tmpIdentity;
    if (_cursorIndexOfIdentity == -1) {
      _tmpIdentity = null;
    } else {
      _tmpIdentity = _cursor.getString(_cursorIndexOfIdentity);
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
    final String _tmpOccupation;
    if (_cursorIndexOfOccupation == -1) {
      _tmpOccupation = null;
    } else {
      _tmpOccupation = _cursor.getString(_cursorIndexOfOccupation);
    }
    final Gender _tmpGender;
    if (_cursorIndexOfGender == -1) {
      _tmpGender = null;
    } else {
      // isNull is checked first so a stored NULL reaches the converter as null rather than as a
      // number read by getInt.
      _tmpGender = __genderConverter.stringToUserRole(_cursor.isNull(_cursorIndexOfGender) ? null : _cursor.getInt(_cursorIndexOfGender));
    }
    final String _tmpWitnessId;
    if (_cursorIndexOfWitnessId == -1) {
      _tmpWitnessId = null;
    } else {
      _tmpWitnessId = _cursor.getString(_cursorIndexOfWitnessId);
    }
    final String _tmpLocationId;
    if (_cursorIndexOfLocationId == -1) {
      _tmpLocationId = null;
    } else {
      _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
    }
    final DateTime _tmpCreatedAt;
    if (_cursorIndexOfCreatedAt == -1) {
      _tmpCreatedAt = null;
    } else {
      // Timestamps are read as long and passed to the converter; a stored NULL becomes a null
      // argument.
      _tmpCreatedAt = __dateTimeConverter.convertLongToDateTime(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getLong(_cursorIndexOfCreatedAt));
    }
    final DateTime _tmpUpdatedAt;
    if (_cursorIndexOfUpdatedAt == -1) {
      _tmpUpdatedAt = null;
    } else {
      _tmpUpdatedAt = __dateTimeConverter.convertLongToDateTime(_cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getLong(_cursorIndexOfUpdatedAt));
    }
    final Double _tmpCredits;
    if (_cursorIndexOfCredits == -1) {
      _tmpCredits = null;
    } else {
      // Boxed numbers stay null for a stored NULL instead of turning into 0.
      _tmpCredits = _cursor.isNull(_cursorIndexOfCredits) ? null : _cursor.getDouble(_cursorIndexOfCredits);
    }
    final String _tmpEmployeeId;
    if (_cursorIndexOfEmployeeId == -1) {
      _tmpEmployeeId = null;
    } else {
      _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
    }
    final Integer _tmpDaysPaid;
    if (_cursorIndexOfDaysPaid == -1) {
      _tmpDaysPaid = null;
    } else {
      _tmpDaysPaid = _cursor.isNull(_cursorIndexOfDaysPaid) ? null : _cursor.getInt(_cursorIndexOfDaysPaid);
    }
    final Integer _tmpDaysLeft;
    if (_cursorIndexOfDaysLeft == -1) {
      _tmpDaysLeft = null;
    } else {
      _tmpDaysLeft = _cursor.isNull(_cursorIndexOfDaysLeft) ? null : _cursor.getInt(_cursorIndexOfDaysLeft);
    }
    final Integer _tmpStatus;
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus = null;
    } else {
      _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getInt(_cursorIndexOfStatus);
    }
    final Integer _tmpFlags;
    if (_cursorIndexOfFlags == -1) {
      _tmpFlags = null;
    } else {
      _tmpFlags = _cursor.isNull(_cursorIndexOfFlags) ? null : _cursor.getInt(_cursorIndexOfFlags);
    }
    final String _tmpPackageId;
    if (_cursorIndexOfPackageId == -1) {
      _tmpPackageId = null;
    } else {
      _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
    }
    final String _tmpPackageName;
    if (_cursorIndexOfPackageName == -1) {
      _tmpPackageName = null;
    } else {
      _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
    }
    final Integer _tmpDaysToOwn;
    if (_cursorIndexOfDaysToOwn == -1) {
      _tmpDaysToOwn = null;
    } else {
      _tmpDaysToOwn = _cursor.isNull(_cursorIndexOfDaysToOwn) ? null : _cursor.getInt(_cursorIndexOfDaysToOwn);
    }
    final Integer _tmpPackageStatus;
    if (_cursorIndexOfPackageStatus == -1) {
      _tmpPackageStatus = null;
    } else {
      _tmpPackageStatus = _cursor.isNull(_cursorIndexOfPackageStatus) ? null : _cursor.getInt(_cursorIndexOfPackageStatus);
    }
    final Double _tmpDebt;
    if (_cursorIndexOfDebt == -1) {
      _tmpDebt = null;
    } else {
      _tmpDebt = _cursor.isNull(_cursorIndexOfDebt) ? null : _cursor.getDouble(_cursorIndexOfDebt);
    }
    final Double _tmpDebtRate;
    if (_cursorIndexOfDebtRate == -1) {
      _tmpDebtRate = null;
    } else {
      _tmpDebtRate = _cursor.isNull(_cursorIndexOfDebtRate) ? null : _cursor.getDouble(_cursorIndexOfDebtRate);
    }
    final Double _tmpPaymentRate;
    if (_cursorIndexOfPaymentRate == -1) {
      _tmpPaymentRate = null;
    } else {
      _tmpPaymentRate = _cursor.isNull(_cursorIndexOfPaymentRate) ? null : _cursor.getDouble(_cursorIndexOfPaymentRate);
    }
    final Integer _tmpPackageDaysBeforeDeinstallation;
    if (_cursorIndexOfPackageDaysBeforeDeinstallation == -1) {
      _tmpPackageDaysBeforeDeinstallation = null;
    } else {
      _tmpPackageDaysBeforeDeinstallation = _cursor.isNull(_cursorIndexOfPackageDaysBeforeDeinstallation) ? null : _cursor.getInt(_cursorIndexOfPackageDaysBeforeDeinstallation);
    }
    final Integer _tmpPackageDaysOff;
    if (_cursorIndexOfPackageDaysOff == -1) {
      _tmpPackageDaysOff = null;
    } else {
      _tmpPackageDaysOff = _cursor.isNull(_cursorIndexOfPackageDaysOff) ? null : _cursor.getInt(_cursorIndexOfPackageDaysOff);
    }
    final String _tmpCompanyId;
    if (_cursorIndexOfCompanyId == -1) {
      _tmpCompanyId = null;
    } else {
      _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
    }
    final boolean _tmpHasBatteryStickProduct;
    if (_cursorIndexOfHasBatteryStickProduct == -1) {
      _tmpHasBatteryStickProduct = false;
    } else {
      // Any non-zero integer reads as true: a stored 2 gives true and 0 gives false.
      _tmpHasBatteryStickProduct = _cursor.getInt(_cursorIndexOfHasBatteryStickProduct) != 0;
    }
    final boolean _tmpHasFarmerLoanProduct;
    if (_cursorIndexOfHasFarmerLoanProduct == -1) {
      _tmpHasFarmerLoanProduct = false;
    } else {
      _tmpHasFarmerLoanProduct = _cursor.getInt(_cursorIndexOfHasFarmerLoanProduct) != 0;
    }
    final boolean _tmpIsSubordinate;
    if (_cursorIndexOfIsSubordinate == -1) {
      _tmpIsSubordinate = false;
    } else {
      _tmpIsSubordinate = _cursor.getInt(_cursorIndexOfIsSubordinate) != 0;
    }
    final String _tmpAccountNumber;
    if (_cursorIndexOfAccountNumber == -1) {
      _tmpAccountNumber = null;
    } else {
      _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
    }
    final DateTime _tmpDateInstalled;
    if (_cursorIndexOfDateInstalled == -1) {
      _tmpDateInstalled = null;
    } else {
      _tmpDateInstalled = __dateTimeConverter.convertLongToDateTime(_cursor.isNull(_cursorIndexOfDateInstalled) ? null : _cursor.getLong(_cursorIndexOfDateInstalled));
    }
    final Double _tmpPayToCashOut;
    if (_cursorIndexOfPayToCashOut == -1) {
      _tmpPayToCashOut = null;
    } else {
      _tmpPayToCashOut = _cursor.isNull(_cursorIndexOfPayToCashOut) ? null : _cursor.getDouble(_cursorIndexOfPayToCashOut);
    }
    final Double _tmpCreditsPaid;
    if (_cursorIndexOfCreditsPaid == -1) {
      _tmpCreditsPaid = null;
    } else {
      _tmpCreditsPaid = _cursor.isNull(_cursorIndexOfCreditsPaid) ? null : _cursor.getDouble(_cursorIndexOfCreditsPaid);
    }
    final Double _tmpCurrentProductPrice;
    if (_cursorIndexOfCurrentProductPrice == -1) {
      _tmpCurrentProductPrice = null;
    } else {
      _tmpCurrentProductPrice = _cursor.isNull(_cursorIndexOfCurrentProductPrice) ? null : _cursor.getDouble(_cursorIndexOfCurrentProductPrice);
    }
    final Double _tmpCurrentProductPricePerDay;
    if (_cursorIndexOfCurrentProductPricePerDay == -1) {
      _tmpCurrentProductPricePerDay = null;
    } else {
      _tmpCurrentProductPricePerDay = _cursor.isNull(_cursorIndexOfCurrentProductPricePerDay) ? null : _cursor.getDouble(_cursorIndexOfCurrentProductPricePerDay);
    }
    final boolean _tmpIsOfflineEntity;
    if (_cursorIndexOfIsOfflineEntity == -1) {
      _tmpIsOfflineEntity = false;
    } else {
      _tmpIsOfflineEntity = _cursor.getInt(_cursorIndexOfIsOfflineEntity) != 0;
    }
    final String _tmpFirstNote;
    if (_cursorIndexOfFirstNote == -1) {
      _tmpFirstNote = null;
    } else {
      _tmpFirstNote = _cursor.getString(_cursorIndexOfFirstNote);
    }
    final ProductPaymentType _tmpCustomerProductPaymentType;
    if (_cursorIndexOfCustomerProductPaymentType == -1) {
      _tmpCustomerProductPaymentType = null;
    } else {
      _tmpCustomerProductPaymentType = __productPaymentTypeConverter.convertIntToProductPaymentType(_cursor.isNull(_cursorIndexOfCustomerProductPaymentType) ? null : _cursor.getInt(_cursorIndexOfCustomerProductPaymentType));
    }
    // Arguments are positional and must follow the order of CustomerDB's constructor parameters,
    // which here is the same as the insert's column order.
    return new CustomerDB(_tmpCustomerServerId,_tmpEmail,_tmpIdentity,_tmpFirstName,_tmpLastName,_tmpOccupation,_tmpGender,_tmpWitnessId,_tmpLocationId,_tmpCreatedAt,_tmpUpdatedAt,_tmpCredits,_tmpEmployeeId,_tmpDaysPaid,_tmpDaysLeft,_tmpStatus,_tmpFlags,_tmpPackageId,_tmpPackageName,_tmpDaysToOwn,_tmpPackageStatus,_tmpDebt,_tmpDebtRate,_tmpPaymentRate,_tmpPackageDaysBeforeDeinstallation,_tmpPackageDaysOff,_tmpCompanyId,_tmpHasBatteryStickProduct,_tmpHasFarmerLoanProduct,_tmpIsSubordinate,_tmpAccountNumber,_tmpDateInstalled,_tmpPayToCashOut,_tmpCreditsPaid,_tmpCurrentProductPrice,_tmpCurrentProductPricePerDay,_tmpIsOfflineEntity,_tmpFirstNote,_tmpCustomerProductPaymentType);
  }

  // When reading rows from the junction query, its extra customerServerId column is ignored
  // because only the named ContactDB columns are looked up.
  private ContactDB __entityCursorConverter_ContactDB(Cursor _cursor) {
    final int _cursorIndexOfContactServerId = CursorUtil.getColumnIndex(_cursor, "contactServerId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "contact_name");
    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndex(_cursor, "countryCode");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(_cursor, "phone");
    final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndex(_cursor, "isPrimary");
    final int _cursorIndexOfInternationalNumber = CursorUtil.getColumnIndex(_cursor, "internationalNumber");
    final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "contact_company_id");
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
      _tmpIsPrimary = false;
    } else {
      _tmpIsPrimary = _cursor.getInt(_cursorIndexOfIsPrimary) != 0;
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
    return new ContactDB(_tmpContactServerId,_tmpName,_tmpCountryCode,_tmpPhone,_tmpIsPrimary,_tmpInternationalNumber,_tmpCompanyId);
  }

  // Witness rows are read the same way: each of the five columns by name, null when absent.
  private WitnessDB __entityCursorConverter_WitnessDB(Cursor _cursor) {
    final int _cursorIndexOfWitnessServerId = CursorUtil.getColumnIndex(_cursor, "witnessServerId");
    final int _cursorIndexOfWitnessIdentity = CursorUtil.getColumnIndex(_cursor, "witnessIdentity");
    final int _cursorIndexOfWitnessFirstName = CursorUtil.getColumnIndex(_cursor, "witnessFirstName");
    final int _cursorIndexOfWitnessLastName = CursorUtil.getColumnIndex(_cursor, "witnessLastName");
    final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "witness_company_id");
    final String _tmpWitnessServerId;
    if (_cursorIndexOfWitnessServerId == -1) {
      _tmpWitnessServerId = null;
    } else {
      _tmpWitnessServerId = _cursor.getString(_cursorIndexOfWitnessServerId);
    }
    final String _tmpWitnessIdentity;
    if (_cursorIndexOfWitnessIdentity == -1) {
      _tmpWitnessIdentity = null;
    } else {
      _tmpWitnessIdentity = _cursor.getString(_cursorIndexOfWitnessIdentity);
    }
    final String _tmpWitnessFirstName;
    if (_cursorIndexOfWitnessFirstName == -1) {
      _tmpWitnessFirstName = null;
    } else {
      _tmpWitnessFirstName = _cursor.getString(_cursorIndexOfWitnessFirstName);
    }
    final String _tmpWitnessLastName;
    if (_cursorIndexOfWitnessLastName == -1) {
      _tmpWitnessLastName = null;
    } else {
      _tmpWitnessLastName = _cursor.getString(_cursorIndexOfWitnessLastName);
    }
    final String _tmpCompanyId;
    if (_cursorIndexOfCompanyId == -1) {
      _tmpCompanyId = null;
    } else {
      _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
    }
    return new WitnessDB(_tmpWitnessServerId,_tmpWitnessIdentity,_tmpWitnessFirstName,_tmpWitnessLastName,_tmpCompanyId);
  }

  // Longitude and latitude are boxed Doubles, so a NULL coordinate stays null rather than 0.0.
  private LocationDB __entityCursorConverter_LocationDB(Cursor _cursor) {
    final int _cursorIndexOfLocationServerId = CursorUtil.getColumnIndex(_cursor, "locationServerId");
    final int _cursorIndexOfLocationName = CursorUtil.getColumnIndex(_cursor, "Location_name");
    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "country");
    final int _cursorIndexOfRegion = CursorUtil.getColumnIndex(_cursor, "region");
    final int _cursorIndexOfLocality = CursorUtil.getColumnIndex(_cursor, "locality");
    final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndex(_cursor, "postalCode");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor, "address");
    final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "location_company_id");
    final String _tmpLocationServerId;
    if (_cursorIndexOfLocationServerId == -1) {
      _tmpLocationServerId = null;
    } else {
      _tmpLocationServerId = _cursor.getString(_cursorIndexOfLocationServerId);
    }
    final String _tmpLocationName;
    if (_cursorIndexOfLocationName == -1) {
      _tmpLocationName = null;
    } else {
      _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
    }
    final Double _tmpLongitude;
    if (_cursorIndexOfLongitude == -1) {
      _tmpLongitude = null;
    } else {
      _tmpLongitude = _cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude);
    }
    final Double _tmpLatitude;
    if (_cursorIndexOfLatitude == -1) {
      _tmpLatitude = null;
    } else {
      _tmpLatitude = _cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude);
    }
    final String _tmpCountry;
    if (_cursorIndexOfCountry == -1) {
      _tmpCountry = null;
    } else {
      _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
    }
    final String _tmpRegion;
    if (_cursorIndexOfRegion == -1) {
      _tmpRegion = null;
    } else {
      _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
    }
    final String _tmpLocality;
    if (_cursorIndexOfLocality == -1) {
      _tmpLocality = null;
    } else {
      _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
    }
    final String _tmpPostalCode;
    if (_cursorIndexOfPostalCode == -1) {
      _tmpPostalCode = null;
    } else {
      _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
    }
    final String _tmpAddress;
    if (_cursorIndexOfAddress == -1) {
      _tmpAddress = null;
    } else {
      _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
    }
    final String _tmpCompanyId;
    if (_cursorIndexOfCompanyId == -1) {
      _tmpCompanyId = null;
    } else {
      _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
    }
    return new LocationDB(_tmpLocationServerId,_tmpLocationName,_tmpLongitude,_tmpLatitude,_tmpCountry,_tmpRegion,_tmpLocality,_tmpPostalCode,_tmpAddress,_tmpCompanyId);
  }

  // flag and snoozeDuration are primitive ints, so a missing column reads as 0 instead of null.
  private FlagOptionsDB __entityCursorConverter_FlagOptionsDB(Cursor _cursor) {
    final int _cursorIndexOfSnoozedFlagId = CursorUtil.getColumnIndex(_cursor, "snoozedFlagId");
    final int _cursorIndexOfFlag = CursorUtil.getColumnIndex(_cursor, "flag");
    final int _cursorIndexOfSnoozedAt = CursorUtil.getColumnIndex(_cursor, "snoozedAt");
    final int _cursorIndexOfSnoozeDuration = CursorUtil.getColumnIndex(_cursor, "snoozeDuration");
    final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndex(_cursor, "snoozed_flag_customer_id");
    final String _tmpSnoozedFlagId;
    if (_cursorIndexOfSnoozedFlagId == -1) {
      _tmpSnoozedFlagId = null;
    } else {
      _tmpSnoozedFlagId = _cursor.getString(_cursorIndexOfSnoozedFlagId);
    }
    final int _tmpFlag;
    if (_cursorIndexOfFlag == -1) {
      _tmpFlag = 0;
    } else {
      _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
    }
    final DateTime _tmpSnoozedAt;
    if (_cursorIndexOfSnoozedAt == -1) {
      _tmpSnoozedAt = null;
    } else {
      _tmpSnoozedAt = __dateTimeConverter.convertLongToDateTime(_cursor.isNull(_cursorIndexOfSnoozedAt) ? null : _cursor.getLong(_cursorIndexOfSnoozedAt));
    }
    final int _tmpSnoozeDuration;
    if (_cursorIndexOfSnoozeDuration == -1) {
      _tmpSnoozeDuration = 0;
    } else {
      _tmpSnoozeDuration = _cursor.getInt(_cursorIndexOfSnoozeDuration);
    }
    final String _tmpCustomerId;
    if (_cursorIndexOfCustomerId == -1) {
      _tmpCustomerId = null;
    } else {
      _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
    }
    return new FlagOptionsDB(_tmpSnoozedFlagId,_tmpFlag,_tmpSnoozedAt,_tmpSnoozeDuration,_tmpCustomerId);
  }

  // related_customer_id is read into the image's customer id, the same column __readCustomerJoins
  // groups images by.
  private ImageDB __entityCursorConverter_ImageDB(Cursor _cursor) {
    final int _cursorIndexOfImageServerId = CursorUtil.getColumnIndex(_cursor, "imageServerId");
    final int _cursorIndexOfMainUrl = CursorUtil.getColumnIndex(_cursor, "mainUrl");
    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndex(_cursor, "thumbnailUrl");
    final int _cursorIndexOfImageType = CursorUtil.getColumnIndex(_cursor, "imageType");
    final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndex(_cursor, "related_customer_id");
    final String _tmpImageServerId;
    if (_cursorIndexOfImageServerId == -1) {
      _tmpImageServerId = null;
    } else {
      _tmpImageServerId = _cursor.getString(_cursorIndexOfImageServerId);
    }
    final String _tmpMainUrl;
    if (_cursorIndexOfMainUrl == -1) {
      _tmpMainUrl = null;
    } else {
      _tmpMainUrl = _cursor.getString(_cursorIndexOfMainUrl);
    }
    final String _tmpThumbnailUrl;
    if (_cursorIndexOfThumbnailUrl == -1) {
      _tmpThumbnailUrl = null;
    } else {
      _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
    }
    final ImageType _tmpImageType;
    if (_cursorIndexOfImageType == -1) {
      _tmpImageType = null;
    } else {
      _tmpImageType = __imageTypeConverter.convertIntToImageType(_cursor.isNull(_cursorIndexOfImageType) ? null : _cursor.getInt(_cursorIndexOfImageType));
    }
    final String _tmpCustomerId;
    if (_cursorIndexOfCustomerId == -1) {
      _tmpCustomerId = null;
    } else {
      _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
    }
    // Positional constructor call; the argument order must match ImageDB's parameters.
    return new ImageDB(_tmpImageServerId,_tmpMainUrl,_tmpThumbnailUrl,_tmpImageType,_tmpCustomerId);
  }

}
