/*
 * Defines the on-device SQLite schema of twenty-two tables and connects it to the Room runtime. It
 * builds the open helper whose delegate creates, drops, opens and validates those tables,
 * registers the same tables with an invalidation tracker, wipes their rows on request, and hands
 * out one lazily built instance of each of eight DAOs. On a new file the delegate runs
 * createAllTables, stamping room_master_table with a hash; every open then enables foreign keys in
 * onOpen, and onValidateSchema checks each table against the layout the code expects. The table
 * lists in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables must stay in step, and each CREATE statement must agree exactly with its
 * TableInfo description.
 */
package com.zenlalin.sunamiandroid.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenlalin.sunamiandroid.database.dao.CompanyDao;
import com.zenlalin.sunamiandroid.database.dao.CompanyDao_Impl;
import com.zenlalin.sunamiandroid.database.dao.CustomerDao;
import com.zenlalin.sunamiandroid.database.dao.CustomerDao_Impl;
import com.zenlalin.sunamiandroid.database.dao.EmployeeDao;
import com.zenlalin.sunamiandroid.database.dao.EmployeeDao_Impl;
import com.zenlalin.sunamiandroid.database.dao.ImageDao;
import com.zenlalin.sunamiandroid.database.dao.ImageDao_Impl;
import com.zenlalin.sunamiandroid.database.dao.NoteDao;
import com.zenlalin.sunamiandroid.database.dao.NoteDao_Impl;
import com.zenlalin.sunamiandroid.database.dao.PackageTypeDao;
import com.zenlalin.sunamiandroid.database.dao.PackageTypeDao_Impl;
import com.zenlalin.sunamiandroid.database.dao.PaymentTypeDao;
import com.zenlalin.sunamiandroid.database.dao.PaymentTypeDao_Impl;
import com.zenlalin.sunamiandroid.database.dao.UserDao;
import com.zenlalin.sunamiandroid.database.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass of SunamiDatabase that fills in the open-helper, invalidation-tracker,
 * table-wipe and DAO-getter hooks declared by its parents; the annotation only silences unchecked
 * and deprecation warnings for the class body.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SunamiDatabase_Impl extends SunamiDatabase {
  // Cached DAO, null until getUserDao first runs. It is volatile so that a reference written
  // inside the getter's synchronized block is visible to threads that read the field without
  // taking the lock.
  private volatile UserDao _userDao;

  // Cached customer DAO, written only by getCustomerDao under the lock on this database and read
  // without it.
  private volatile CustomerDao _customerDao;

  // Cached package-type DAO with the same lazy, volatile caching as _userDao.
  private volatile PackageTypeDao _packageTypeDao;

  // Cached note DAO, null until getNoteDao first runs.
  private volatile NoteDao _noteDao;

  // Cached employee DAO, set once by getEmployeeDao and then shared by every caller.
  private volatile EmployeeDao _employeeDao;

  // Cached company DAO with the same lazy, volatile caching as the fields above.
  private volatile CompanyDao _companyDao;

  // Cached image DAO, null until getImageDao first runs.
  private volatile ImageDao _imageDao;

  // Cached payment-type DAO, set once by getPaymentTypeDao.
  private volatile PaymentTypeDao _paymentTypeDao;

  // Called by the Room base class while the database object is initialised, to build the helper
  // that owns the SQLite connection. The helper returned here is the one that getOpenHelper later
  // hands to clearAllTables, and its callback drives every create, upgrade and open event.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Wraps the schema delegate in a RoomOpenHelper callback. The value 69 passed to the delegate
    // is the schema version, so a file stored at another version goes through migration or the
    // destructive path instead of createAllTables. The two strings after the delegate are hashes
    // the helper compares with the one kept in room_master_table, and the first must equal the
    // value written there by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(69) {
      // Runs once on a brand-new database file, and again after dropAllTables when the file is
      // rebuilt instead of migrated. Because every statement uses IF NOT EXISTS, running it over
      // tables that already exist does not fail.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // UserDB is keyed by the server-side id stored as TEXT, so rows are identified by an id
        // supplied from outside rather than a local counter; email and userRole must be non-null
        // on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDB` (`userServerId` TEXT NOT NULL, `email` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `userRole` TEXT NOT NULL, PRIMARY KEY(`userServerId`))");
        // CustomerDB is the widest table with 39 columns. Its four INTEGER NOT NULL columns
        // (hasBatteryStickProduct, hasFarmerLoanProduct, isSubordinate, isOfflineEntity) have no
        // DEFAULT, so every insert must supply them; every other column besides the key accepts
        // null. locationId and witnessId reference LocationDB and WitnessDB with NO ACTION on
        // update and delete, so once foreign keys are on, deleting a location or witness that a
        // customer still points to is rejected, while a null locationId or witnessId is not
        // checked at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomerDB` (`customerServerId` TEXT NOT NULL, `email` TEXT, `identity` TEXT, `firstName` TEXT, `lastName` TEXT, `occupation` TEXT, `gender` INTEGER, `witnessId` TEXT, `locationId` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER, `credits` REAL, `employeeId` TEXT, `daysPaid` INTEGER, `daysLeft` INTEGER, `status` INTEGER, `flags` INTEGER, `packageId` TEXT, `packageName` TEXT, `daysToOwn` INTEGER, `packageStatus` INTEGER, `debt` REAL, `debtRate` REAL, `paymentRate` REAL, `packageDaysBeforeDeinstallation` INTEGER, `packageDaysOff` INTEGER, `customer_company_id` TEXT, `hasBatteryStickProduct` INTEGER NOT NULL, `hasFarmerLoanProduct` INTEGER NOT NULL, `isSubordinate` INTEGER NOT NULL, `accountNumber` TEXT, `dateInstalled` INTEGER, `payToCashOut` REAL, `creditsPaid` REAL, `currentProductPrice` REAL, `currentProductPricePerDay` REAL, `isOfflineEntity` INTEGER NOT NULL, `firstNote` TEXT, `customerProductPaymentType` INTEGER, PRIMARY KEY(`customerServerId`), FOREIGN KEY(`locationId`) REFERENCES `LocationDB`(`locationServerId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`witnessId`) REFERENCES `WitnessDB`(`witnessServerId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Indexes on the two foreign-key columns let SQLite find the referencing customers without
        // scanning the table when a witness row is deleted or updated; validation expects exactly
        // these two indices on CustomerDB.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerDB_witnessId` ON `CustomerDB` (`witnessId`)");
        // Companion index for locationId, checked on deletes from LocationDB; its name must match
        // the one listed in the CustomerDB index set of onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerDB_locationId` ON `CustomerDB` (`locationId`)");
        // ContactDB requires countryCode, phone and internationalNumber. Contacts carry no column
        // pointing at their owner; they are linked to customers, witnesses and employees only
        // through the three join tables that reference contactServerId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContactDB` (`contactServerId` TEXT NOT NULL, `contact_name` TEXT, `countryCode` TEXT NOT NULL, `phone` TEXT NOT NULL, `isPrimary` INTEGER NOT NULL, `internationalNumber` TEXT NOT NULL, `contact_company_id` TEXT, PRIMARY KEY(`contactServerId`))");
        // LocationDB keeps the capital L in Location_name, and the validation map uses the same
        // spelling, so a rename must change both. Coordinates are nullable REAL values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationDB` (`locationServerId` TEXT NOT NULL, `Location_name` TEXT, `longitude` REAL, `latitude` REAL, `country` TEXT, `region` TEXT, `locality` TEXT, `postalCode` TEXT, `address` TEXT, `location_company_id` TEXT, PRIMARY KEY(`locationServerId`))");
        // WitnessDB is referenced by CustomerDB.witnessId even though it is created after
        // CustomerDB; SQLite allows this because a foreign key's parent table is looked up when
        // the constraint is enforced, not when the child table is created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WitnessDB` (`witnessServerId` TEXT NOT NULL, `witnessIdentity` TEXT, `witnessFirstName` TEXT, `witnessLastName` TEXT, `witness_company_id` TEXT, PRIMARY KEY(`witnessServerId`))");
        // Join table between customers and contacts. The composite primary key stops the same pair
        // being stored twice, and ON DELETE CASCADE removes link rows when either the customer or
        // the contact is deleted, which only happens once onOpen has switched foreign keys on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomerToContact` (`customerServerId` TEXT NOT NULL, `contactServerId` TEXT NOT NULL, PRIMARY KEY(`customerServerId`, `contactServerId`), FOREIGN KEY(`customerServerId`) REFERENCES `CustomerDB`(`customerServerId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`contactServerId`) REFERENCES `ContactDB`(`contactServerId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Separate single-column indexes on each side of the pair; validation expects both, with
        // these exact names.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerToContact_customerServerId` ON `CustomerToContact` (`customerServerId`)");
        // Index on the second key column, used when contacts are deleted and their link rows must
        // be found for the cascade.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerToContact_contactServerId` ON `CustomerToContact` (`contactServerId`)");
        // Same shape as CustomerToContact but with columns customerId and locationId. It gives a
        // many-to-many path beside the single CustomerDB.locationId column, and no constraint ties
        // the two together, so they can disagree.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomerToLocation` (`customerId` TEXT NOT NULL, `locationId` TEXT NOT NULL, PRIMARY KEY(`customerId`, `locationId`), FOREIGN KEY(`customerId`) REFERENCES `CustomerDB`(`customerServerId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`locationId`) REFERENCES `LocationDB`(`locationServerId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on customerId, checked by name in the CustomerToLocation index set.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerToLocation_customerId` ON `CustomerToLocation` (`customerId`)");
        // Index on locationId, used by cascades from LocationDB.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerToLocation_locationId` ON `CustomerToLocation` (`locationId`)");
        // Join table between witnesses and contacts, with both sides cascading on delete; the
        // column names witnessId and contactId differ from the referenced key names, which the
        // validation lists spell out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WitnessToContact` (`witnessId` TEXT NOT NULL, `contactId` TEXT NOT NULL, PRIMARY KEY(`witnessId`, `contactId`), FOREIGN KEY(`witnessId`) REFERENCES `WitnessDB`(`witnessServerId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`contactId`) REFERENCES `ContactDB`(`contactServerId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on witnessId, one of the pair validation expects for WitnessToContact.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_WitnessToContact_witnessId` ON `WitnessToContact` (`witnessId`)");
        // Index on contactId, used by cascades from ContactDB.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_WitnessToContact_contactId` ON `WitnessToContact` (`contactId`)");
        // DeviceTypeDB requires a name; template is nullable TEXT, and the company id carries no
        // foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceTypeDB` (`deviceTypeServerId` TEXT NOT NULL, `device_type_name` TEXT NOT NULL, `template` TEXT, `device_type_company_id` TEXT, PRIMARY KEY(`deviceTypeServerId`))");
        // PackageTypeDB has one column with a DEFAULT: numberOfLamps is NOT NULL DEFAULT 0, so an
        // insert that omits it stores 0 instead of failing, and the validation entry carries the
        // same "0" so the comparison matches. package_type_farmer_loan is NOT NULL with no default
        // and must be supplied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PackageTypeDB` (`packageTypeServerId` TEXT NOT NULL, `package_type_name` TEXT NOT NULL, `pricePerDay` REAL, `priceForDeposit` REAL, `daysBeforeDownpay` INTEGER, `daysBeforeDeinstallation` INTEGER, `validFrom` INTEGER, `validUntil` INTEGER, `package_type_company_id` TEXT, `package_type_farmer_loan` INTEGER NOT NULL, `productPaymentType` INTEGER, `periodsIncludedInDeposit` INTEGER, `numberOfLamps` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`packageTypeServerId`))");
        // Join table with a payload: besides the pair of ids, quantity is required and records one
        // number per package type and device type pair, since the pair is the whole primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PackageTypeToDeviceType` (`packageTypeId` TEXT NOT NULL, `deviceTypeId` TEXT NOT NULL, `quantity` INTEGER NOT NULL, PRIMARY KEY(`packageTypeId`, `deviceTypeId`), FOREIGN KEY(`packageTypeId`) REFERENCES `PackageTypeDB`(`packageTypeServerId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`deviceTypeId`) REFERENCES `DeviceTypeDB`(`deviceTypeServerId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on packageTypeId, one of the two validation expects on this table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PackageTypeToDeviceType_packageTypeId` ON `PackageTypeToDeviceType` (`packageTypeId`)");
        // Index on deviceTypeId, used when device types are deleted and cascades must find
        // matching rows.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PackageTypeToDeviceType_deviceTypeId` ON `PackageTypeToDeviceType` (`deviceTypeId`)");
        // DeviceDB stores deviceTypeId as plain TEXT with no foreign key, so a device can name a
        // device type that is absent from DeviceTypeDB; device_status must be non-null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceDB` (`deviceServerId` TEXT NOT NULL, `deviceCreatedAt` INTEGER, `deviceUpdatedAt` INTEGER, `deviceTypeId` TEXT, `device_status` INTEGER NOT NULL, `device_company_id` TEXT, PRIMARY KEY(`deviceServerId`))");
        // PackageDB has installedLamps as NOT NULL DEFAULT 0, mirrored by the "0" default in
        // validation; packageTypeId is unconstrained TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PackageDB` (`packageServerId` TEXT NOT NULL, `package_name` TEXT, `status` INTEGER, `packageTypeId` TEXT, `package_company_id` TEXT, `installedLamps` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`packageServerId`))");
        // Join table between packages and devices with a required quantity per pair; deleting
        // either a package or a device removes its rows by cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PackageToDevice` (`packageId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `quantity` INTEGER NOT NULL, PRIMARY KEY(`packageId`, `deviceId`), FOREIGN KEY(`packageId`) REFERENCES `PackageDB`(`packageServerId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`deviceId`) REFERENCES `DeviceDB`(`deviceServerId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on packageId, checked by name during validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PackageToDevice_packageId` ON `PackageToDevice` (`packageId`)");
        // Index on deviceId, used by cascades from DeviceDB.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PackageToDevice_deviceId` ON `PackageToDevice` (`deviceId`)");
        // NoteDB links a note to a customer by value only through noteCustomerId; with no foreign
        // key, deleting a customer leaves its notes in place. noteType is the one required column
        // besides the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NoteDB` (`noteServerId` TEXT NOT NULL, `noteCreatedAt` INTEGER, `noteMessage` TEXT, `noteCreatedBy` TEXT, `noteType` INTEGER NOT NULL, `noteCustomerId` TEXT, `note_company_id` TEXT, PRIMARY KEY(`noteServerId`))");
        // EmployeeDB repeats the email, firstName, lastName and userRole columns of UserDB, but no
        // constraint relates the two tables. bossEmployeeId is unconstrained TEXT, and
        // hasTransactions must be supplied on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EmployeeDB` (`employeeServerId` TEXT NOT NULL, `email` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `userRole` TEXT NOT NULL, `createdAt` INTEGER, `updatedAt` INTEGER, `employee_company_id` TEXT, `maxDebt` REAL, `currentDebt` REAL, `currencyCode` TEXT, `currencyId` TEXT, `bossEmployeeId` TEXT, `hasTransactions` INTEGER NOT NULL, PRIMARY KEY(`employeeServerId`))");
        // Join table between employees and contacts, cascading from both sides and keyed by the
        // pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EmployeeToContact` (`employeeServerId` TEXT NOT NULL, `contactServerId` TEXT NOT NULL, PRIMARY KEY(`employeeServerId`, `contactServerId`), FOREIGN KEY(`employeeServerId`) REFERENCES `EmployeeDB`(`employeeServerId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`contactServerId`) REFERENCES `ContactDB`(`contactServerId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on employeeServerId, checked by name in validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_EmployeeToContact_employeeServerId` ON `EmployeeToContact` (`employeeServerId`)");
        // Index on contactServerId, used when contacts are deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_EmployeeToContact_contactServerId` ON `EmployeeToContact` (`contactServerId`)");
        // CompanyDB declares every column NOT NULL. snoozingPeriod is the only one with a default,
        // 30, used when an insert omits it; the validation entry records "30" to match, so
        // changing the default means changing both places.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CompanyDB` (`companyServerId` TEXT NOT NULL, `company_name` TEXT NOT NULL, `company_country` TEXT NOT NULL, `company_default_currency` TEXT NOT NULL, `acceptCashPayments` INTEGER NOT NULL, `acceptFarmerLoanPayments` INTEGER NOT NULL, `defaultMaxEmployeeDebt` REAL NOT NULL, `supportedProductPaymentTypes` TEXT NOT NULL, `snoozingPeriod` INTEGER NOT NULL DEFAULT 30, PRIMARY KEY(`companyServerId`))");
        // Join table between employees and companies; the local column employeeOwnId points at
        // EmployeeDB.employeeServerId, and both sides cascade on delete.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EmployeeToCompany` (`employeeOwnId` TEXT NOT NULL, `companyId` TEXT NOT NULL, PRIMARY KEY(`employeeOwnId`, `companyId`), FOREIGN KEY(`employeeOwnId`) REFERENCES `EmployeeDB`(`employeeServerId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`companyId`) REFERENCES `CompanyDB`(`companyServerId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on employeeOwnId, checked by name in validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_EmployeeToCompany_employeeOwnId` ON `EmployeeToCompany` (`employeeOwnId`)");
        // Index on companyId, used by cascades from CompanyDB.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_EmployeeToCompany_companyId` ON `EmployeeToCompany` (`companyId`)");
        // ImageDB requires mainUrl; related_customer_id is unconstrained TEXT, so images outlive a
        // deleted customer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ImageDB` (`imageServerId` TEXT NOT NULL, `mainUrl` TEXT NOT NULL, `thumbnailUrl` TEXT, `imageType` INTEGER, `related_customer_id` TEXT, PRIMARY KEY(`imageServerId`))");
        // PaymentTypeDB holds only a key and a required name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PaymentTypeDB` (`paymentTypeServerId` TEXT NOT NULL, `payment_type_name` TEXT NOT NULL, PRIMARY KEY(`paymentTypeServerId`))");
        // FlagOptionsDB declares all five columns NOT NULL with no default, so each insert must
        // supply flag, snoozedAt, snoozeDuration and the customer id; that customer id has no
        // foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FlagOptionsDB` (`snoozedFlagId` TEXT NOT NULL, `flag` INTEGER NOT NULL, `snoozedAt` INTEGER NOT NULL, `snoozeDuration` INTEGER NOT NULL, `snoozed_flag_customer_id` TEXT NOT NULL, PRIMARY KEY(`snoozedFlagId`))");
        // Bookkeeping table read by the Room runtime on later opens. It is absent from the
        // invalidation tracker, from dropAllTables and from clearAllTables, so its row survives a
        // wipe of the data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row however often this runs. The
        // stored hash must equal the first hash passed to RoomOpenHelper at the end of
        // createOpenHelper, or a later open reports a mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '29889765862441b51fdfeffd9c964d8b')");
      }

      // Used when the file is rebuilt instead of migrated: drops each of the 22 entity tables,
      // leaving room_master_table, then lets registered callbacks react through
      // onDestructiveMigration. IF EXISTS lets it run over a file where some tables were never
      // created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UserDB`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomerDB`");
        _db.execSQL("DROP TABLE IF EXISTS `ContactDB`");
        _db.execSQL("DROP TABLE IF EXISTS `LocationDB`");
        _db.execSQL("DROP TABLE IF EXISTS `WitnessDB`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomerToContact`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomerToLocation`");
        _db.execSQL("DROP TABLE IF EXISTS `WitnessToContact`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceTypeDB`");
        _db.execSQL("DROP TABLE IF EXISTS `PackageTypeDB`");
        _db.execSQL("DROP TABLE IF EXISTS `PackageTypeToDeviceType`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceDB`");
        _db.execSQL("DROP TABLE IF EXISTS `PackageDB`");
        _db.execSQL("DROP TABLE IF EXISTS `PackageToDevice`");
        _db.execSQL("DROP TABLE IF EXISTS `NoteDB`");
        _db.execSQL("DROP TABLE IF EXISTS `EmployeeDB`");
        _db.execSQL("DROP TABLE IF EXISTS `EmployeeToContact`");
        _db.execSQL("DROP TABLE IF EXISTS `CompanyDB`");
        _db.execSQL("DROP TABLE IF EXISTS `EmployeeToCompany`");
        _db.execSQL("DROP TABLE IF EXISTS `ImageDB`");
        _db.execSQL("DROP TABLE IF EXISTS `PaymentTypeDB`");
        _db.execSQL("DROP TABLE IF EXISTS `FlagOptionsDB`");
        // mCallbacks is the base class's list of callbacks and may be null when none were added,
        // hence the guard; the index loop calls them in list order with the same connection.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards to callbacks, so a callback
      // that seeds rows already finds every table present.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Null when no callbacks were registered; otherwise each callback's onCreate receives the
        // connection that just built the schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration has finished. The order matters: store the
      // connection, turn on foreign keys, prepare the invalidation tracker, and only then call
      // user callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so the base class has a handle to the open connection before the tracker
        // and callbacks use it.
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection; without this, none of
        // the CASCADE or NO ACTION clauses declared above would take effect.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection before callbacks run, so writes
        // made from then on can be reported to observers of the listed tables.
        internalInitInvalidationTracker(_db);
        // Callbacks see a connection that already enforces foreign keys, so any rows they write
        // must respect the constraints.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and removes full-text-search sync triggers; the call is
      // made regardless of which tables exist.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work is done after migrations; table shapes are checked by onValidateSchema, not here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table in turn: it builds the expected TableInfo, reads the live one with
      // TableInfo.read, and at the first difference returns a failed result naming the table and
      // showing both layouts; tables after that one are not examined. Only when all 22 match does
      // it report success. Each block must mirror its CREATE statement exactly, including
      // nullability, primary-key positions, defaults, foreign keys and indices.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 5 for UserDB's five columns. Column arguments are name, declared type, not-null
        // flag, position in the primary key (0 when not part of it), default value as text or
        // null, and where the column was defined; userServerId at position 1 is the whole key.
        final HashMap<String, TableInfo.Column> _columnsUserDB = new HashMap<String, TableInfo.Column>(5);
        _columnsUserDB.put("userServerId", new TableInfo.Column("userServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDB.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDB.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDB.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDB.put("userRole", new TableInfo.Column("userRole", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean UserDB must have no foreign keys and no indices on disk for the
        // comparison to succeed; the 0 only sizes the set.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDB = new TableInfo("UserDB", _columnsUserDB, _foreignKeysUserDB, _indicesUserDB);
        // TableInfo.read inspects the live file, so the comparison is between what is really on
        // disk and what the code expects.
        final TableInfo _existingUserDB = TableInfo.read(_db, "UserDB");
        // On mismatch the message names the table and its entity class, then prints the expected
        // layout followed by the one found, which is what a maintainer sees when a migration left
        // a table in the wrong shape.
        if (! _infoUserDB.equals(_existingUserDB)) {
          return new RoomOpenHelper.ValidationResult(false, "UserDB(com.zenlalin.sunamiandroid.database.models.user.UserDB).\n"
                  + " Expected:\n" + _infoUserDB + "\n"
                  + " Found:\n" + _existingUserDB);
        }
        // Thirty-nine entries, one per column of the CustomerDB statement; a column added to the
        // CREATE text must also be added here, or a freshly created file fails its own check.
        final HashMap<String, TableInfo.Column> _columnsCustomerDB = new HashMap<String, TableInfo.Column>(39);
        _columnsCustomerDB.put("customerServerId", new TableInfo.Column("customerServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("identity", new TableInfo.Column("identity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("occupation", new TableInfo.Column("occupation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("gender", new TableInfo.Column("gender", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("witnessId", new TableInfo.Column("witnessId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("locationId", new TableInfo.Column("locationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("credits", new TableInfo.Column("credits", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("employeeId", new TableInfo.Column("employeeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("daysPaid", new TableInfo.Column("daysPaid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("daysLeft", new TableInfo.Column("daysLeft", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("flags", new TableInfo.Column("flags", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("packageId", new TableInfo.Column("packageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("daysToOwn", new TableInfo.Column("daysToOwn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("packageStatus", new TableInfo.Column("packageStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("debt", new TableInfo.Column("debt", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("debtRate", new TableInfo.Column("debtRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("paymentRate", new TableInfo.Column("paymentRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("packageDaysBeforeDeinstallation", new TableInfo.Column("packageDaysBeforeDeinstallation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("packageDaysOff", new TableInfo.Column("packageDaysOff", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("customer_company_id", new TableInfo.Column("customer_company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These four columns carry true for not-null, matching the INTEGER NOT NULL columns in the
        // SQL; changing one side without the other fails validation.
        _columnsCustomerDB.put("hasBatteryStickProduct", new TableInfo.Column("hasBatteryStickProduct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("hasFarmerLoanProduct", new TableInfo.Column("hasFarmerLoanProduct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("isSubordinate", new TableInfo.Column("isSubordinate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("dateInstalled", new TableInfo.Column("dateInstalled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("payToCashOut", new TableInfo.Column("payToCashOut", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("creditsPaid", new TableInfo.Column("creditsPaid", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("currentProductPrice", new TableInfo.Column("currentProductPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("currentProductPricePerDay", new TableInfo.Column("currentProductPricePerDay", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("isOfflineEntity", new TableInfo.Column("isOfflineEntity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("firstNote", new TableInfo.Column("firstNote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDB.put("customerProductPaymentType", new TableInfo.Column("customerProductPaymentType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns; both keys here are NO ACTION on each side, as in the
        // SQL.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerDB = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCustomerDB.add(new TableInfo.ForeignKey("LocationDB", "NO ACTION", "NO ACTION", Arrays.asList("locationId"), Arrays.asList("locationServerId")));
        _foreignKeysCustomerDB.add(new TableInfo.ForeignKey("WitnessDB", "NO ACTION", "NO ACTION", Arrays.asList("witnessId"), Arrays.asList("witnessServerId")));
        // Index arguments are name, unique flag and column list; false matches the plain CREATE
        // INDEX statements, none of which are UNIQUE.
        final HashSet<TableInfo.Index> _indicesCustomerDB = new HashSet<TableInfo.Index>(2);
        _indicesCustomerDB.add(new TableInfo.Index("index_CustomerDB_witnessId", false, Arrays.asList("witnessId")));
        _indicesCustomerDB.add(new TableInfo.Index("index_CustomerDB_locationId", false, Arrays.asList("locationId")));
        final TableInfo _infoCustomerDB = new TableInfo("CustomerDB", _columnsCustomerDB, _foreignKeysCustomerDB, _indicesCustomerDB);
        final TableInfo _existingCustomerDB = TableInfo.read(_db, "CustomerDB");
        if (! _infoCustomerDB.equals(_existingCustomerDB)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomerDB(com.zenlalin.sunamiandroid.database.models.customer.CustomerDB).\n"
                  + " Expected:\n" + _infoCustomerDB + "\n"
                  + " Found:\n" + _existingCustomerDB);
        }
        // ContactDB has seven columns, no foreign keys of its own and no indices; the rows that
        // point at it live in the join tables.
        final HashMap<String, TableInfo.Column> _columnsContactDB = new HashMap<String, TableInfo.Column>(7);
        _columnsContactDB.put("contactServerId", new TableInfo.Column("contactServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDB.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDB.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDB.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDB.put("isPrimary", new TableInfo.Column("isPrimary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDB.put("internationalNumber", new TableInfo.Column("internationalNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDB.put("contact_company_id", new TableInfo.Column("contact_company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactDB = new TableInfo("ContactDB", _columnsContactDB, _foreignKeysContactDB, _indicesContactDB);
        // Reads the live ContactDB layout; the comparison covers the three required text columns
        // and the required isPrimary.
        final TableInfo _existingContactDB = TableInfo.read(_db, "ContactDB");
        if (! _infoContactDB.equals(_existingContactDB)) {
          return new RoomOpenHelper.ValidationResult(false, "ContactDB(com.zenlalin.sunamiandroid.database.models.contact.ContactDB).\n"
                  + " Expected:\n" + _infoContactDB + "\n"
                  + " Found:\n" + _existingContactDB);
        }
        // LocationDB check with ten columns; column names are matched exactly, so Location_name
        // must keep its capital L here as in the SQL.
        final HashMap<String, TableInfo.Column> _columnsLocationDB = new HashMap<String, TableInfo.Column>(10);
        _columnsLocationDB.put("locationServerId", new TableInfo.Column("locationServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDB.put("Location_name", new TableInfo.Column("Location_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDB.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDB.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDB.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDB.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDB.put("locality", new TableInfo.Column("locality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDB.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDB.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDB.put("location_company_id", new TableInfo.Column("location_company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationDB = new TableInfo("LocationDB", _columnsLocationDB, _foreignKeysLocationDB, _indicesLocationDB);
        final TableInfo _existingLocationDB = TableInfo.read(_db, "LocationDB");
        if (! _infoLocationDB.equals(_existingLocationDB)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationDB(com.zenlalin.sunamiandroid.database.models.location.LocationDB).\n"
                  + " Expected:\n" + _infoLocationDB + "\n"
                  + " Found:\n" + _existingLocationDB);
        }
        // WitnessDB check; its empty foreign-key set means the table itself references nothing,
        // although CustomerDB and WitnessToContact reference it.
        final HashMap<String, TableInfo.Column> _columnsWitnessDB = new HashMap<String, TableInfo.Column>(5);
        _columnsWitnessDB.put("witnessServerId", new TableInfo.Column("witnessServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWitnessDB.put("witnessIdentity", new TableInfo.Column("witnessIdentity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWitnessDB.put("witnessFirstName", new TableInfo.Column("witnessFirstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWitnessDB.put("witnessLastName", new TableInfo.Column("witnessLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWitnessDB.put("witness_company_id", new TableInfo.Column("witness_company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWitnessDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWitnessDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWitnessDB = new TableInfo("WitnessDB", _columnsWitnessDB, _foreignKeysWitnessDB, _indicesWitnessDB);
        final TableInfo _existingWitnessDB = TableInfo.read(_db, "WitnessDB");
        if (! _infoWitnessDB.equals(_existingWitnessDB)) {
          return new RoomOpenHelper.ValidationResult(false, "WitnessDB(com.zenlalin.sunamiandroid.database.models.witness.WitnessDB).\n"
                  + " Expected:\n" + _infoWitnessDB + "\n"
                  + " Found:\n" + _existingWitnessDB);
        }
        // Two columns that together form the key. customerServerId is position 1 and
        // contactServerId position 2, following the order in PRIMARY KEY(...); swapping the
        // positions would fail validation.
        final HashMap<String, TableInfo.Column> _columnsCustomerToContact = new HashMap<String, TableInfo.Column>(2);
        _columnsCustomerToContact.put("customerServerId", new TableInfo.Column("customerServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerToContact.put("contactServerId", new TableInfo.Column("contactServerId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerToContact = new HashSet<TableInfo.ForeignKey>(2);
        // CASCADE is the ON DELETE action and NO ACTION the ON UPDATE action, in that argument
        // order, mirroring the SQL clause.
        _foreignKeysCustomerToContact.add(new TableInfo.ForeignKey("CustomerDB", "CASCADE", "NO ACTION", Arrays.asList("customerServerId"), Arrays.asList("customerServerId")));
        _foreignKeysCustomerToContact.add(new TableInfo.ForeignKey("ContactDB", "CASCADE", "NO ACTION", Arrays.asList("contactServerId"), Arrays.asList("contactServerId")));
        // Both single-column indices must be present on disk under these names.
        final HashSet<TableInfo.Index> _indicesCustomerToContact = new HashSet<TableInfo.Index>(2);
        _indicesCustomerToContact.add(new TableInfo.Index("index_CustomerToContact_customerServerId", false, Arrays.asList("customerServerId")));
        _indicesCustomerToContact.add(new TableInfo.Index("index_CustomerToContact_contactServerId", false, Arrays.asList("contactServerId")));
        final TableInfo _infoCustomerToContact = new TableInfo("CustomerToContact", _columnsCustomerToContact, _foreignKeysCustomerToContact, _indicesCustomerToContact);
        final TableInfo _existingCustomerToContact = TableInfo.read(_db, "CustomerToContact");
        if (! _infoCustomerToContact.equals(_existingCustomerToContact)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomerToContact(com.zenlalin.sunamiandroid.database.many_to_many.CustomerToContact).\n"
                  + " Expected:\n" + _infoCustomerToContact + "\n"
                  + " Found:\n" + _existingCustomerToContact);
        }
        // CustomerToLocation check; the key positions follow the PRIMARY KEY order customerId then
        // locationId.
        final HashMap<String, TableInfo.Column> _columnsCustomerToLocation = new HashMap<String, TableInfo.Column>(2);
        _columnsCustomerToLocation.put("customerId", new TableInfo.Column("customerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerToLocation.put("locationId", new TableInfo.Column("locationId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerToLocation = new HashSet<TableInfo.ForeignKey>(2);
        // The local column customerId refers to customerServerId, so the local and referenced
        // column lists differ here, unlike in CustomerToContact.
        _foreignKeysCustomerToLocation.add(new TableInfo.ForeignKey("CustomerDB", "CASCADE", "NO ACTION", Arrays.asList("customerId"), Arrays.asList("customerServerId")));
        _foreignKeysCustomerToLocation.add(new TableInfo.ForeignKey("LocationDB", "CASCADE", "NO ACTION", Arrays.asList("locationId"), Arrays.asList("locationServerId")));
        final HashSet<TableInfo.Index> _indicesCustomerToLocation = new HashSet<TableInfo.Index>(2);
        _indicesCustomerToLocation.add(new TableInfo.Index("index_CustomerToLocation_customerId", false, Arrays.asList("customerId")));
        _indicesCustomerToLocation.add(new TableInfo.Index("index_CustomerToLocation_locationId", false, Arrays.asList("locationId")));
        final TableInfo _infoCustomerToLocation = new TableInfo("CustomerToLocation", _columnsCustomerToLocation, _foreignKeysCustomerToLocation, _indicesCustomerToLocation);
        final TableInfo _existingCustomerToLocation = TableInfo.read(_db, "CustomerToLocation");
        if (! _infoCustomerToLocation.equals(_existingCustomerToLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomerToLocation(com.zenlalin.sunamiandroid.database.many_to_many.CustomerToLocation).\n"
                  + " Expected:\n" + _infoCustomerToLocation + "\n"
                  + " Found:\n" + _existingCustomerToLocation);
        }
        // WitnessToContact check with witnessId at key position 1 and contactId at position 2.
        final HashMap<String, TableInfo.Column> _columnsWitnessToContact = new HashMap<String, TableInfo.Column>(2);
        _columnsWitnessToContact.put("witnessId", new TableInfo.Column("witnessId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWitnessToContact.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWitnessToContact = new HashSet<TableInfo.ForeignKey>(2);
        // Local witnessId maps to WitnessDB.witnessServerId, and local contactId to
        // ContactDB.contactServerId on the next line.
        _foreignKeysWitnessToContact.add(new TableInfo.ForeignKey("WitnessDB", "CASCADE", "NO ACTION", Arrays.asList("witnessId"), Arrays.asList("witnessServerId")));
        _foreignKeysWitnessToContact.add(new TableInfo.ForeignKey("ContactDB", "CASCADE", "NO ACTION", Arrays.asList("contactId"), Arrays.asList("contactServerId")));
        final HashSet<TableInfo.Index> _indicesWitnessToContact = new HashSet<TableInfo.Index>(2);
        _indicesWitnessToContact.add(new TableInfo.Index("index_WitnessToContact_witnessId", false, Arrays.asList("witnessId")));
        _indicesWitnessToContact.add(new TableInfo.Index("index_WitnessToContact_contactId", false, Arrays.asList("contactId")));
        final TableInfo _infoWitnessToContact = new TableInfo("WitnessToContact", _columnsWitnessToContact, _foreignKeysWitnessToContact, _indicesWitnessToContact);
        final TableInfo _existingWitnessToContact = TableInfo.read(_db, "WitnessToContact");
        if (! _infoWitnessToContact.equals(_existingWitnessToContact)) {
          return new RoomOpenHelper.ValidationResult(false, "WitnessToContact(com.zenlalin.sunamiandroid.database.many_to_many.WitnessToContact).\n"
                  + " Expected:\n" + _infoWitnessToContact + "\n"
                  + " Found:\n" + _existingWitnessToContact);
        }
        // DeviceTypeDB check: four columns, only the key and device_type_name required.
        final HashMap<String, TableInfo.Column> _columnsDeviceTypeDB = new HashMap<String, TableInfo.Column>(4);
        _columnsDeviceTypeDB.put("deviceTypeServerId", new TableInfo.Column("deviceTypeServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTypeDB.put("device_type_name", new TableInfo.Column("device_type_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTypeDB.put("template", new TableInfo.Column("template", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTypeDB.put("device_type_company_id", new TableInfo.Column("device_type_company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceTypeDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceTypeDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceTypeDB = new TableInfo("DeviceTypeDB", _columnsDeviceTypeDB, _foreignKeysDeviceTypeDB, _indicesDeviceTypeDB);
        final TableInfo _existingDeviceTypeDB = TableInfo.read(_db, "DeviceTypeDB");
        if (! _infoDeviceTypeDB.equals(_existingDeviceTypeDB)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceTypeDB(com.zenlalin.sunamiandroid.database.models.device_type.DeviceTypeDB).\n"
                  + " Expected:\n" + _infoDeviceTypeDB + "\n"
                  + " Found:\n" + _existingDeviceTypeDB);
        }
        // PackageTypeDB check with thirteen columns; two of them, the key and
        // package_type_farmer_loan, are not-null with no default.
        final HashMap<String, TableInfo.Column> _columnsPackageTypeDB = new HashMap<String, TableInfo.Column>(13);
        _columnsPackageTypeDB.put("packageTypeServerId", new TableInfo.Column("packageTypeServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageTypeDB.put("package_type_name", new TableInfo.Column("package_type_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageTypeDB.put("pricePerDay", new TableInfo.Column("pricePerDay", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageTypeDB.put("priceForDeposit", new TableInfo.Column("priceForDeposit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageTypeDB.put("daysBeforeDownpay", new TableInfo.Column("daysBeforeDownpay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageTypeDB.put("daysBeforeDeinstallation", new TableInfo.Column("daysBeforeDeinstallation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageTypeDB.put("validFrom", new TableInfo.Column("validFrom", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageTypeDB.put("validUntil", new TableInfo.Column("validUntil", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageTypeDB.put("package_type_company_id", new TableInfo.Column("package_type_company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageTypeDB.put("package_type_farmer_loan", new TableInfo.Column("package_type_farmer_loan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageTypeDB.put("productPaymentType", new TableInfo.Column("productPaymentType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageTypeDB.put("periodsIncludedInDeposit", new TableInfo.Column("periodsIncludedInDeposit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is given as the SQL text "0", and it must match the DEFAULT 0 in the CREATE
        // statement for the comparison to hold.
        _columnsPackageTypeDB.put("numberOfLamps", new TableInfo.Column("numberOfLamps", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackageTypeDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackageTypeDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackageTypeDB = new TableInfo("PackageTypeDB", _columnsPackageTypeDB, _foreignKeysPackageTypeDB, _indicesPackageTypeDB);
        final TableInfo _existingPackageTypeDB = TableInfo.read(_db, "PackageTypeDB");
        if (! _infoPackageTypeDB.equals(_existingPackageTypeDB)) {
          return new RoomOpenHelper.ValidationResult(false, "PackageTypeDB(com.zenlalin.sunamiandroid.database.models.package_type.PackageTypeDB).\n"
                  + " Expected:\n" + _infoPackageTypeDB + "\n"
                  + " Found:\n" + _existingPackageTypeDB);
        }
        // Three columns; quantity has key position 0, so it is not part of the key and each id
        // pair holds one quantity.
        final HashMap<String, TableInfo.Column> _columnsPackageTypeToDeviceType = new HashMap<String, TableInfo.Column>(3);
        _columnsPackageTypeToDeviceType.put("packageTypeId", new TableInfo.Column("packageTypeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageTypeToDeviceType.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageTypeToDeviceType.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackageTypeToDeviceType = new HashSet<TableInfo.ForeignKey>(2);
        // Local packageTypeId maps to PackageTypeDB.packageTypeServerId, deleting on cascade.
        _foreignKeysPackageTypeToDeviceType.add(new TableInfo.ForeignKey("PackageTypeDB", "CASCADE", "NO ACTION", Arrays.asList("packageTypeId"), Arrays.asList("packageTypeServerId")));
        _foreignKeysPackageTypeToDeviceType.add(new TableInfo.ForeignKey("DeviceTypeDB", "CASCADE", "NO ACTION", Arrays.asList("deviceTypeId"), Arrays.asList("deviceTypeServerId")));
        final HashSet<TableInfo.Index> _indicesPackageTypeToDeviceType = new HashSet<TableInfo.Index>(2);
        _indicesPackageTypeToDeviceType.add(new TableInfo.Index("index_PackageTypeToDeviceType_packageTypeId", false, Arrays.asList("packageTypeId")));
        _indicesPackageTypeToDeviceType.add(new TableInfo.Index("index_PackageTypeToDeviceType_deviceTypeId", false, Arrays.asList("deviceTypeId")));
        final TableInfo _infoPackageTypeToDeviceType = new TableInfo("PackageTypeToDeviceType", _columnsPackageTypeToDeviceType, _foreignKeysPackageTypeToDeviceType, _indicesPackageTypeToDeviceType);
        final TableInfo _existingPackageTypeToDeviceType = TableInfo.read(_db, "PackageTypeToDeviceType");
        if (! _infoPackageTypeToDeviceType.equals(_existingPackageTypeToDeviceType)) {
          return new RoomOpenHelper.ValidationResult(false, "PackageTypeToDeviceType(com.zenlalin.sunamiandroid.database.many_to_many.PackageTypeToDeviceType).\n"
                  + " Expected:\n" + _infoPackageTypeToDeviceType + "\n"
                  + " Found:\n" + _existingPackageTypeToDeviceType);
        }
        // DeviceDB check; the empty foreign-key set makes the lack of a constraint on deviceTypeId
        // part of the expected layout.
        final HashMap<String, TableInfo.Column> _columnsDeviceDB = new HashMap<String, TableInfo.Column>(6);
        _columnsDeviceDB.put("deviceServerId", new TableInfo.Column("deviceServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceDB.put("deviceCreatedAt", new TableInfo.Column("deviceCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceDB.put("deviceUpdatedAt", new TableInfo.Column("deviceUpdatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceDB.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceDB.put("device_status", new TableInfo.Column("device_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceDB.put("device_company_id", new TableInfo.Column("device_company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceDB = new TableInfo("DeviceDB", _columnsDeviceDB, _foreignKeysDeviceDB, _indicesDeviceDB);
        final TableInfo _existingDeviceDB = TableInfo.read(_db, "DeviceDB");
        if (! _infoDeviceDB.equals(_existingDeviceDB)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceDB(com.zenlalin.sunamiandroid.database.models.device.DeviceDB).\n"
                  + " Expected:\n" + _infoDeviceDB + "\n"
                  + " Found:\n" + _existingDeviceDB);
        }
        // PackageDB check with six columns and no keys to other tables.
        final HashMap<String, TableInfo.Column> _columnsPackageDB = new HashMap<String, TableInfo.Column>(6);
        _columnsPackageDB.put("packageServerId", new TableInfo.Column("packageServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageDB.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageDB.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageDB.put("packageTypeId", new TableInfo.Column("packageTypeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageDB.put("package_company_id", new TableInfo.Column("package_company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default "0" mirrors DEFAULT 0 on installedLamps in the SQL.
        _columnsPackageDB.put("installedLamps", new TableInfo.Column("installedLamps", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackageDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackageDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackageDB = new TableInfo("PackageDB", _columnsPackageDB, _foreignKeysPackageDB, _indicesPackageDB);
        final TableInfo _existingPackageDB = TableInfo.read(_db, "PackageDB");
        if (! _infoPackageDB.equals(_existingPackageDB)) {
          return new RoomOpenHelper.ValidationResult(false, "PackageDB(com.zenlalin.sunamiandroid.database.models.package_db.PackageDB).\n"
                  + " Expected:\n" + _infoPackageDB + "\n"
                  + " Found:\n" + _existingPackageDB);
        }
        // PackageToDevice check; packageId and deviceId form the key in that order and quantity
        // sits outside it.
        final HashMap<String, TableInfo.Column> _columnsPackageToDevice = new HashMap<String, TableInfo.Column>(3);
        _columnsPackageToDevice.put("packageId", new TableInfo.Column("packageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageToDevice.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageToDevice.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackageToDevice = new HashSet<TableInfo.ForeignKey>(2);
        // Local packageId and deviceId map to the server ids of PackageDB and DeviceDB, each
        // deleting on cascade.
        _foreignKeysPackageToDevice.add(new TableInfo.ForeignKey("PackageDB", "CASCADE", "NO ACTION", Arrays.asList("packageId"), Arrays.asList("packageServerId")));
        _foreignKeysPackageToDevice.add(new TableInfo.ForeignKey("DeviceDB", "CASCADE", "NO ACTION", Arrays.asList("deviceId"), Arrays.asList("deviceServerId")));
        final HashSet<TableInfo.Index> _indicesPackageToDevice = new HashSet<TableInfo.Index>(2);
        _indicesPackageToDevice.add(new TableInfo.Index("index_PackageToDevice_packageId", false, Arrays.asList("packageId")));
        _indicesPackageToDevice.add(new TableInfo.Index("index_PackageToDevice_deviceId", false, Arrays.asList("deviceId")));
        final TableInfo _infoPackageToDevice = new TableInfo("PackageToDevice", _columnsPackageToDevice, _foreignKeysPackageToDevice, _indicesPackageToDevice);
        final TableInfo _existingPackageToDevice = TableInfo.read(_db, "PackageToDevice");
        if (! _infoPackageToDevice.equals(_existingPackageToDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "PackageToDevice(com.zenlalin.sunamiandroid.database.many_to_many.PackageToDevice).\n"
                  + " Expected:\n" + _infoPackageToDevice + "\n"
                  + " Found:\n" + _existingPackageToDevice);
        }
        // NoteDB check; the absence of any foreign key on noteCustomerId is part of what must
        // match.
        final HashMap<String, TableInfo.Column> _columnsNoteDB = new HashMap<String, TableInfo.Column>(7);
        _columnsNoteDB.put("noteServerId", new TableInfo.Column("noteServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteDB.put("noteCreatedAt", new TableInfo.Column("noteCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteDB.put("noteMessage", new TableInfo.Column("noteMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteDB.put("noteCreatedBy", new TableInfo.Column("noteCreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteDB.put("noteType", new TableInfo.Column("noteType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteDB.put("noteCustomerId", new TableInfo.Column("noteCustomerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteDB.put("note_company_id", new TableInfo.Column("note_company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoteDB = new TableInfo("NoteDB", _columnsNoteDB, _foreignKeysNoteDB, _indicesNoteDB);
        final TableInfo _existingNoteDB = TableInfo.read(_db, "NoteDB");
        if (! _infoNoteDB.equals(_existingNoteDB)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteDB(com.zenlalin.sunamiandroid.database.models.note.NoteDB).\n"
                  + " Expected:\n" + _infoNoteDB + "\n"
                  + " Found:\n" + _existingNoteDB);
        }
        // EmployeeDB check with fourteen columns; email, userRole and hasTransactions are the
        // required ones besides the key.
        final HashMap<String, TableInfo.Column> _columnsEmployeeDB = new HashMap<String, TableInfo.Column>(14);
        _columnsEmployeeDB.put("employeeServerId", new TableInfo.Column("employeeServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeDB.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeDB.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeDB.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeDB.put("userRole", new TableInfo.Column("userRole", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeDB.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeDB.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeDB.put("employee_company_id", new TableInfo.Column("employee_company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeDB.put("maxDebt", new TableInfo.Column("maxDebt", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeDB.put("currentDebt", new TableInfo.Column("currentDebt", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeDB.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeDB.put("currencyId", new TableInfo.Column("currencyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeDB.put("bossEmployeeId", new TableInfo.Column("bossEmployeeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeDB.put("hasTransactions", new TableInfo.Column("hasTransactions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployeeDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmployeeDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmployeeDB = new TableInfo("EmployeeDB", _columnsEmployeeDB, _foreignKeysEmployeeDB, _indicesEmployeeDB);
        final TableInfo _existingEmployeeDB = TableInfo.read(_db, "EmployeeDB");
        if (! _infoEmployeeDB.equals(_existingEmployeeDB)) {
          return new RoomOpenHelper.ValidationResult(false, "EmployeeDB(com.zenlalin.sunamiandroid.database.models.employee.EmployeeDB).\n"
                  + " Expected:\n" + _infoEmployeeDB + "\n"
                  + " Found:\n" + _existingEmployeeDB);
        }
        // EmployeeToContact check; both key columns share names with the columns they reference.
        final HashMap<String, TableInfo.Column> _columnsEmployeeToContact = new HashMap<String, TableInfo.Column>(2);
        _columnsEmployeeToContact.put("employeeServerId", new TableInfo.Column("employeeServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeToContact.put("contactServerId", new TableInfo.Column("contactServerId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployeeToContact = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysEmployeeToContact.add(new TableInfo.ForeignKey("EmployeeDB", "CASCADE", "NO ACTION", Arrays.asList("employeeServerId"), Arrays.asList("employeeServerId")));
        _foreignKeysEmployeeToContact.add(new TableInfo.ForeignKey("ContactDB", "CASCADE", "NO ACTION", Arrays.asList("contactServerId"), Arrays.asList("contactServerId")));
        final HashSet<TableInfo.Index> _indicesEmployeeToContact = new HashSet<TableInfo.Index>(2);
        _indicesEmployeeToContact.add(new TableInfo.Index("index_EmployeeToContact_employeeServerId", false, Arrays.asList("employeeServerId")));
        _indicesEmployeeToContact.add(new TableInfo.Index("index_EmployeeToContact_contactServerId", false, Arrays.asList("contactServerId")));
        final TableInfo _infoEmployeeToContact = new TableInfo("EmployeeToContact", _columnsEmployeeToContact, _foreignKeysEmployeeToContact, _indicesEmployeeToContact);
        final TableInfo _existingEmployeeToContact = TableInfo.read(_db, "EmployeeToContact");
        if (! _infoEmployeeToContact.equals(_existingEmployeeToContact)) {
          return new RoomOpenHelper.ValidationResult(false, "EmployeeToContact(com.zenlalin.sunamiandroid.database.many_to_many.EmployeeToContact).\n"
                  + " Expected:\n" + _infoEmployeeToContact + "\n"
                  + " Found:\n" + _existingEmployeeToContact);
        }
        // CompanyDB check; every entry carries true for not-null, matching the SQL.
        final HashMap<String, TableInfo.Column> _columnsCompanyDB = new HashMap<String, TableInfo.Column>(9);
        _columnsCompanyDB.put("companyServerId", new TableInfo.Column("companyServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDB.put("company_name", new TableInfo.Column("company_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDB.put("company_country", new TableInfo.Column("company_country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDB.put("company_default_currency", new TableInfo.Column("company_default_currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDB.put("acceptCashPayments", new TableInfo.Column("acceptCashPayments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDB.put("acceptFarmerLoanPayments", new TableInfo.Column("acceptFarmerLoanPayments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDB.put("defaultMaxEmployeeDebt", new TableInfo.Column("defaultMaxEmployeeDebt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyDB.put("supportedProductPaymentTypes", new TableInfo.Column("supportedProductPaymentTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default "30" mirrors DEFAULT 30 on snoozingPeriod in the CREATE statement.
        _columnsCompanyDB.put("snoozingPeriod", new TableInfo.Column("snoozingPeriod", "INTEGER", true, 0, "30", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompanyDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompanyDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompanyDB = new TableInfo("CompanyDB", _columnsCompanyDB, _foreignKeysCompanyDB, _indicesCompanyDB);
        final TableInfo _existingCompanyDB = TableInfo.read(_db, "CompanyDB");
        if (! _infoCompanyDB.equals(_existingCompanyDB)) {
          return new RoomOpenHelper.ValidationResult(false, "CompanyDB(com.zenlalin.sunamiandroid.database.models.company.CompanyDB).\n"
                  + " Expected:\n" + _infoCompanyDB + "\n"
                  + " Found:\n" + _existingCompanyDB);
        }
        // EmployeeToCompany check with employeeOwnId at key position 1 and companyId at position
        // 2.
        final HashMap<String, TableInfo.Column> _columnsEmployeeToCompany = new HashMap<String, TableInfo.Column>(2);
        _columnsEmployeeToCompany.put("employeeOwnId", new TableInfo.Column("employeeOwnId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeToCompany.put("companyId", new TableInfo.Column("companyId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployeeToCompany = new HashSet<TableInfo.ForeignKey>(2);
        // Local employeeOwnId refers to EmployeeDB.employeeServerId, so the two lists differ; both
        // keys delete on cascade.
        _foreignKeysEmployeeToCompany.add(new TableInfo.ForeignKey("EmployeeDB", "CASCADE", "NO ACTION", Arrays.asList("employeeOwnId"), Arrays.asList("employeeServerId")));
        _foreignKeysEmployeeToCompany.add(new TableInfo.ForeignKey("CompanyDB", "CASCADE", "NO ACTION", Arrays.asList("companyId"), Arrays.asList("companyServerId")));
        final HashSet<TableInfo.Index> _indicesEmployeeToCompany = new HashSet<TableInfo.Index>(2);
        _indicesEmployeeToCompany.add(new TableInfo.Index("index_EmployeeToCompany_employeeOwnId", false, Arrays.asList("employeeOwnId")));
        _indicesEmployeeToCompany.add(new TableInfo.Index("index_EmployeeToCompany_companyId", false, Arrays.asList("companyId")));
        final TableInfo _infoEmployeeToCompany = new TableInfo("EmployeeToCompany", _columnsEmployeeToCompany, _foreignKeysEmployeeToCompany, _indicesEmployeeToCompany);
        final TableInfo _existingEmployeeToCompany = TableInfo.read(_db, "EmployeeToCompany");
        if (! _infoEmployeeToCompany.equals(_existingEmployeeToCompany)) {
          return new RoomOpenHelper.ValidationResult(false, "EmployeeToCompany(com.zenlalin.sunamiandroid.database.many_to_many.EmployeeToCompany).\n"
                  + " Expected:\n" + _infoEmployeeToCompany + "\n"
                  + " Found:\n" + _existingEmployeeToCompany);
        }
        // ImageDB check; only the key and mainUrl are required.
        final HashMap<String, TableInfo.Column> _columnsImageDB = new HashMap<String, TableInfo.Column>(5);
        _columnsImageDB.put("imageServerId", new TableInfo.Column("imageServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageDB.put("mainUrl", new TableInfo.Column("mainUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageDB.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageDB.put("imageType", new TableInfo.Column("imageType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageDB.put("related_customer_id", new TableInfo.Column("related_customer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageDB = new TableInfo("ImageDB", _columnsImageDB, _foreignKeysImageDB, _indicesImageDB);
        final TableInfo _existingImageDB = TableInfo.read(_db, "ImageDB");
        if (! _infoImageDB.equals(_existingImageDB)) {
          return new RoomOpenHelper.ValidationResult(false, "ImageDB(com.zenlalin.sunamiandroid.database.models.image.ImageDB).\n"
                  + " Expected:\n" + _infoImageDB + "\n"
                  + " Found:\n" + _existingImageDB);
        }
        // PaymentTypeDB check with two required columns.
        final HashMap<String, TableInfo.Column> _columnsPaymentTypeDB = new HashMap<String, TableInfo.Column>(2);
        _columnsPaymentTypeDB.put("paymentTypeServerId", new TableInfo.Column("paymentTypeServerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentTypeDB.put("payment_type_name", new TableInfo.Column("payment_type_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentTypeDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaymentTypeDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaymentTypeDB = new TableInfo("PaymentTypeDB", _columnsPaymentTypeDB, _foreignKeysPaymentTypeDB, _indicesPaymentTypeDB);
        final TableInfo _existingPaymentTypeDB = TableInfo.read(_db, "PaymentTypeDB");
        if (! _infoPaymentTypeDB.equals(_existingPaymentTypeDB)) {
          return new RoomOpenHelper.ValidationResult(false, "PaymentTypeDB(com.zenlalin.sunamiandroid.database.models.payment_type.PaymentTypeDB).\n"
                  + " Expected:\n" + _infoPaymentTypeDB + "\n"
                  + " Found:\n" + _existingPaymentTypeDB);
        }
        // FlagOptionsDB check; all five entries are not-null with no default, matching the SQL.
        final HashMap<String, TableInfo.Column> _columnsFlagOptionsDB = new HashMap<String, TableInfo.Column>(5);
        _columnsFlagOptionsDB.put("snoozedFlagId", new TableInfo.Column("snoozedFlagId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlagOptionsDB.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlagOptionsDB.put("snoozedAt", new TableInfo.Column("snoozedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlagOptionsDB.put("snoozeDuration", new TableInfo.Column("snoozeDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlagOptionsDB.put("snoozed_flag_customer_id", new TableInfo.Column("snoozed_flag_customer_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlagOptionsDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlagOptionsDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlagOptionsDB = new TableInfo("FlagOptionsDB", _columnsFlagOptionsDB, _foreignKeysFlagOptionsDB, _indicesFlagOptionsDB);
        final TableInfo _existingFlagOptionsDB = TableInfo.read(_db, "FlagOptionsDB");
        if (! _infoFlagOptionsDB.equals(_existingFlagOptionsDB)) {
          return new RoomOpenHelper.ValidationResult(false, "FlagOptionsDB(com.zenlalin.sunamiandroid.database.models.flag_options.FlagOptionsDB).\n"
                  + " Expected:\n" + _infoFlagOptionsDB + "\n"
                  + " Found:\n" + _existingFlagOptionsDB);
        }
        // Reached only when every one of the 22 tables matched; room_master_table is not checked
        // here.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "29889765862441b51fdfeffd9c964d8b", "065fdb5db0fbf71dd5e8e4bde6f37db8");
    // Builds the SQLite configuration from Room's: the file name comes from configuration.name,
    // and the RoomOpenHelper becomes the callback that receives create, upgrade and open events; a
    // null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration chooses the SQLite binding. Creating the helper
    // does not open the file, so createAllTables and onOpen run later, on the first request for a
    // readable or writable database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the same 22 entity tables as createAllTables so the tracker can report writes to any of
  // them; a table left out would change without its observers being told. Both maps are empty
  // because the schema declares no full-text tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserDB","CustomerDB","ContactDB","LocationDB","WitnessDB","CustomerToContact","CustomerToLocation","WitnessToContact","DeviceTypeDB","PackageTypeDB","PackageTypeToDeviceType","DeviceDB","PackageDB","PackageToDevice","NoteDB","EmployeeDB","EmployeeToContact","CompanyDB","EmployeeToCompany","ImageDB","PaymentTypeDB","FlagOptionsDB");
  }

  // Deletes every row from the 22 tables in one transaction while keeping the tables themselves,
  // then checkpoints and compacts the file; room_master_table is untouched, so the next open still
  // finds its hash.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    // Opening the writable database here may run creation, migration and onOpen first, so foreign
    // keys are on by the time the deletes run.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      // foreign_keys cannot be changed inside a transaction, so on older platforms it is turned
      // off before beginTransaction, leaving no constraint checks to run while rows are deleted.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Opens the transaction through the base class, so the whole wipe commits or rolls back as
      // one unit.
      super.beginTransaction();
      // defer_foreign_keys postpones foreign-key checks to commit, when every table is empty, so
      // the order of the DELETE statements does not matter; SQLite resets it when the transaction
      // ends, so the finally block has nothing to undo for this path.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // One DELETE per table in the order of createAllTables; cascades from a parent delete may
      // already have emptied some join tables, which leaves the later DELETE with nothing to
      // remove.
      _db.execSQL("DELETE FROM `UserDB`");
      _db.execSQL("DELETE FROM `CustomerDB`");
      _db.execSQL("DELETE FROM `ContactDB`");
      _db.execSQL("DELETE FROM `LocationDB`");
      _db.execSQL("DELETE FROM `WitnessDB`");
      _db.execSQL("DELETE FROM `CustomerToContact`");
      _db.execSQL("DELETE FROM `CustomerToLocation`");
      _db.execSQL("DELETE FROM `WitnessToContact`");
      _db.execSQL("DELETE FROM `DeviceTypeDB`");
      _db.execSQL("DELETE FROM `PackageTypeDB`");
      _db.execSQL("DELETE FROM `PackageTypeToDeviceType`");
      _db.execSQL("DELETE FROM `DeviceDB`");
      _db.execSQL("DELETE FROM `PackageDB`");
      _db.execSQL("DELETE FROM `PackageToDevice`");
      _db.execSQL("DELETE FROM `NoteDB`");
      _db.execSQL("DELETE FROM `EmployeeDB`");
      _db.execSQL("DELETE FROM `EmployeeToContact`");
      _db.execSQL("DELETE FROM `CompanyDB`");
      _db.execSQL("DELETE FROM `EmployeeToCompany`");
      _db.execSQL("DELETE FROM `ImageDB`");
      _db.execSQL("DELETE FROM `PaymentTypeDB`");
      _db.execSQL("DELETE FROM `FlagOptionsDB`");
      // Marks the work for commit; if any DELETE throws, this is skipped and endTransaction rolls
      // back, leaving no table half cleared.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores enforcement that was switched off before the transaction on older platforms.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Forces a full write-ahead-log checkpoint so the deletions reach the main file before
      // VACUUM; the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open; the rows are deleted either way, and only the shrinking of the file is
      // skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lazy creation with a double check: a non-null field returns without locking; otherwise the
  // lock on this database is taken and the field checked again, so two threads racing here end up
  // with one UserDao_Impl that all later calls share.
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      // All eight getters lock the same monitor, this database, so the first call of one getter
      // can briefly wait on another getter that is creating its own DAO.
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same double-checked pattern as getUserDao; the customer DAO is built with this database and
  // kept for the life of the object.
  @Override
  public CustomerDao getCustomerDao() {
    if (_customerDao != null) {
      return _customerDao;
    } else {
      synchronized(this) {
        if(_customerDao == null) {
          _customerDao = new CustomerDao_Impl(this);
        }
        return _customerDao;
      }
    }
  }

  // Returns the cached package-type DAO, creating it under the lock on first use and re-checking
  // the field inside the lock.
  @Override
  public PackageTypeDao getPackageTypeDao() {
    if (_packageTypeDao != null) {
      return _packageTypeDao;
    } else {
      synchronized(this) {
        if(_packageTypeDao == null) {
          _packageTypeDao = new PackageTypeDao_Impl(this);
        }
        return _packageTypeDao;
      }
    }
  }

  // Note DAO getter with the same lazy, locked first creation; repeated calls return the same
  // instance.
  @Override
  public NoteDao getNoteDao() {
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }

  // Employee DAO getter; the re-check inside synchronized keeps a thread that waited on the lock
  // from building a second instance.
  @Override
  public EmployeeDao getEmployeeDao() {
    if (_employeeDao != null) {
      return _employeeDao;
    } else {
      synchronized(this) {
        if(_employeeDao == null) {
          _employeeDao = new EmployeeDao_Impl(this);
        }
        return _employeeDao;
      }
    }
  }

  // Company DAO getter using the shared lock and the volatile field so the published instance is
  // seen by every thread.
  @Override
  public CompanyDao getCompanyDao() {
    if (_companyDao != null) {
      return _companyDao;
    } else {
      synchronized(this) {
        if(_companyDao == null) {
          _companyDao = new CompanyDao_Impl(this);
        }
        return _companyDao;
      }
    }
  }

  // Image DAO getter, created on first use with this database as its argument and cached
  // afterwards.
  @Override
  public ImageDao getImageDao() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_Impl(this);
        }
        return _imageDao;
      }
    }
  }

  // Payment-type DAO getter; like the others, the unlocked read is a fast path, and only the first
  // call, or calls racing with it, take the lock.
  @Override
  public PaymentTypeDao getPaymentTypeDao() {
    if (_paymentTypeDao != null) {
      return _paymentTypeDao;
    } else {
      synchronized(this) {
        if(_paymentTypeDao == null) {
          _paymentTypeDao = new PaymentTypeDao_Impl(this);
        }
        return _paymentTypeDao;
      }
    }
  }
}
