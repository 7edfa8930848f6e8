/*
 * Stores and reads image records in the SQLite table ImageDB through Room, mapping each ImageDB
 * object to five columns and back. Write methods run on the calling thread inside a Room
 * transaction that is marked successful only after the statement completes, so an exception leaves
 * endTransaction to roll the work back. Reads come in two forms: the Sync methods query
 * immediately and release their query object before returning, while the Single-returning methods
 * bind their arguments at call time but run the query only when subscribed, releasing the query
 * object when the Callable is finalized. The ImageType enum crosses the database boundary as a
 * nullable integer through one shared ImageTypeConverter, used both for binding and for reading.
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

import com.zenlalin.sunamiandroid.database.models.image.ImageDB;
import com.zenlalin.sunamiandroid.database.type_converters.ImageTypeConverter;
import com.zenlalin.sunamiandroid.enums.ImageType;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ImageDao_Impl implements ImageDao {
  /**
   * Database that every adapter and shared statement compiles against and that opens and closes
   * each transaction.
   */
  private final RoomDatabase roomDatabase;

  /**
   * Insert statement with OR REPLACE, so a row that hits a uniqueness conflict is replaced instead
   * of making the insert fail.
   */
  private final EntityInsertionAdapter<ImageDB> imageInsertionAdapter;

  /**
   * Delete statement that uses only imageServerId from the given object; its other fields do not
   * affect which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<ImageDB> imageDeletionAdapter;

  /**
   * Update statement with OR ABORT, so a constraint conflict aborts the statement and raises an
   * exception instead of replacing another row.
   */
  private final EntityDeletionOrUpdateAdapter<ImageDB> imageUpdateAdapter;

  /**
   * Shared statements are compiled once and handed out through acquire and release, so each use
   * must return its statement in a finally block.
   */
  private final SharedSQLiteStatement deleteAllSyncStatement;

  private final SharedSQLiteStatement deleteByCustomerIdStatement;

  private final SharedSQLiteStatement deleteByCustomerIdAndImageTypeStatement;

  /**
   * One converter instance serves both writes and reads, so enum-to-int and int-to-enum stay
   * consistent across every query here.
   */
  private final ImageTypeConverter imageTypeConverter = new ImageTypeConverter();

  public ImageDao_Impl(RoomDatabase __db) {
    this.roomDatabase = __db;
    this.imageInsertionAdapter = new EntityInsertionAdapter<ImageDB>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indices 1 to 5 below; reordering columns means
        // renumbering every bind call in this adapter.
        return "INSERT OR REPLACE INTO `ImageDB` (`imageServerId`,`mainUrl`,`thumbnailUrl`,`imageType`,`related_customer_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageDB value) {
        // Each nullable field is bound as SQL NULL explicitly rather than passing a null reference
        // to bindString.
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
        // The enum is stored as an Integer; if the converter returns null, the column gets NULL
        // instead of a number.
        final Integer _tmp = imageTypeConverter.convertImageTypeToInt(value.getImageType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCustomerId());
        }
      }
    };
    this.imageDeletionAdapter = new EntityDeletionOrUpdateAdapter<ImageDB>(__db) {
      @Override
      public String createQuery() {
        // A null imageServerId binds NULL, and in SQL `= NULL` is never true, so such an object
        // deletes no row.
        return "DELETE FROM `ImageDB` WHERE `imageServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageDB value) {
        if (value.getImageServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImageServerId());
        }
      }
    };
    this.imageUpdateAdapter = new EntityDeletionOrUpdateAdapter<ImageDB>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 5 are the new values and parameter 6 selects the row. Both come from the
        // same id, so this rewrites the row that already has that id and cannot be used to change
        // an existing row's id.
        return "UPDATE OR ABORT `ImageDB` SET `imageServerId` = ?,`mainUrl` = ?,`thumbnailUrl` = ?,`imageType` = ?,`related_customer_id` = ? WHERE `imageServerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageDB value) {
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
        final Integer _tmp = imageTypeConverter.convertImageTypeToInt(value.getImageType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCustomerId());
        }
        // The sixth parameter repeats the id to fill the WHERE clause.
        if (value.getImageServerId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageServerId());
        }
      }
    };
    this.deleteAllSyncStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no parameters and removes every row in the table.
        final String _query = "DELETE FROM ImageDB";
        return _query;
      }
    };
    this.deleteByCustomerIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ImageDB WHERE related_customer_id = ?";
        return _query;
      }
    };
    this.deleteByCustomerIdAndImageTypeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so only rows with this customer and this exact type value are
        // removed.
        final String _query = "DELETE FROM ImageDB WHERE (related_customer_id = ? AND imageType = ?) ";
        return _query;
      }
    };
  }

  @Override
  public void insertSync(final ImageDB model) {
    // Room's thread check runs before any blocking work begins.
    roomDatabase.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back;
    // otherwise endTransaction commits.
    roomDatabase.beginTransaction();
    try {
      imageInsertionAdapter.insert(model);
      roomDatabase.setTransactionSuccessful();
    } finally {
      roomDatabase.endTransaction();
    }
  }

  @Override
  public void insertSync(final List<ImageDB> models) {
    roomDatabase.assertNotSuspendingTransaction();
    roomDatabase.beginTransaction();
    try {
      // The whole list is written in one transaction, so one failing row rolls back all of them;
      // an empty list commits without changes.
      imageInsertionAdapter.insert(models);
      roomDatabase.setTransactionSuccessful();
    } finally {
      roomDatabase.endTransaction();
    }
  }

  @Override
  public void deleteSync(final ImageDB model) {
    roomDatabase.assertNotSuspendingTransaction();
    roomDatabase.beginTransaction();
    try {
      // If no row has this id, nothing is deleted and no error is raised.
      imageDeletionAdapter.handle(model);
      roomDatabase.setTransactionSuccessful();
    } finally {
      roomDatabase.endTransaction();
    }
  }

  @Override
  public void updateSync(final ImageDB model) {
    roomDatabase.assertNotSuspendingTransaction();
    roomDatabase.beginTransaction();
    try {
      // If no row has this id, no row changes and no error is raised; OR ABORT only matters on a
      // constraint conflict.
      imageUpdateAdapter.handle(model);
      roomDatabase.setTransactionSuccessful();
    } finally {
      roomDatabase.endTransaction();
    }
  }

  @Override
  public void deleteAllSync() {
    roomDatabase.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it returns to the shared pool even when execution throws.
    final SupportSQLiteStatement _stmt = deleteAllSyncStatement.acquire();
    roomDatabase.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      roomDatabase.setTransactionSuccessful();
    } finally {
      roomDatabase.endTransaction();
      deleteAllSyncStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByCustomerId(final String id) {
    roomDatabase.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByCustomerIdStatement.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so rows whose customer column is NULL are not
    // deleted by this method.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    roomDatabase.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      roomDatabase.setTransactionSuccessful();
    } finally {
      roomDatabase.endTransaction();
      deleteByCustomerIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByCustomerIdAndImageType(final String id, final ImageType imageType) {
    roomDatabase.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByCustomerIdAndImageTypeStatement.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 2;
    // The type goes through the same converter used on insert, so the compared integer matches the
    // stored one; a null result binds NULL and the delete matches nothing.
    final Integer _tmp = imageTypeConverter.convertImageTypeToInt(imageType);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    roomDatabase.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      roomDatabase.setTransactionSuccessful();
    } finally {
      roomDatabase.endTransaction();
      deleteByCustomerIdAndImageTypeStatement.release(_stmt);
    }
  }

  @Override
  public Single<List<ImageDB>> getAll() {
    final String _sql = "SELECT * FROM ImageDB";
    // The query takes no arguments, and building it does not touch the database; the query runs
    // each time the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom runs call() on subscription; an exception thrown inside it reaches the subscriber as
    // an error instead of being thrown to the caller.
    return RxRoom.createSingle(new Callable<List<ImageDB>>() {
      @Override
      public List<ImageDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
          // Column positions are looked up by name once per run instead of relying on the column
          // order that SELECT * returns.
          final int _cursorIndexOfImageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageServerId");
          final int _cursorIndexOfMainUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainUrl");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_customer_id");
          // Capacity is sized from the row count; an empty table yields an empty list, not an
          // error.
          final List<ImageDB> _result = new ArrayList<ImageDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ImageDB _item;
            final String _tmpImageServerId;
            _tmpImageServerId = _cursor.getString(_cursorIndexOfImageServerId);
            final String _tmpMainUrl;
            _tmpMainUrl = _cursor.getString(_cursorIndexOfMainUrl);
            final String _tmpThumbnailUrl;
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            final Integer _tmpImageType;
            // getInt returns 0 for a NULL column, so the null check keeps a stored NULL distinct
            // from a stored 0 before conversion.
            if (_cursor.isNull(_cursorIndexOfImageType)) {
              _tmpImageType = null;
            } else {
              _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
            }
            final ImageType _tmpImageType1;
            // A NULL column arrives here as null and is handled by the converter; a number becomes
            // the matching enum value.
            _tmpImageType1 = imageTypeConverter.convertIntToImageType(_tmpImageType);
            final String _tmpCustomerId;
            _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            _item = new ImageDB(_tmpImageServerId,_tmpMainUrl,_tmpThumbnailUrl,_tmpImageType1,_tmpCustomerId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays bound so a later subscription can
          // run the same query again.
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
  public Single<ImageDB> getById(final String id) {
    final String _sql = "SELECT * FROM ImageDB WHERE imageServerId = ?";
    // One argument slot is reserved for the id, and it is bound now, at call time, not at
    // subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<ImageDB>() {
      @Override
      public ImageDB call() throws Exception {
        final Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
          final int _cursorIndexOfImageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageServerId");
          final int _cursorIndexOfMainUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainUrl");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_customer_id");
          final ImageDB _result;
          // Only the first matching row is read; any further rows with the same id are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpImageServerId;
            _tmpImageServerId = _cursor.getString(_cursorIndexOfImageServerId);
            final String _tmpMainUrl;
            _tmpMainUrl = _cursor.getString(_cursorIndexOfMainUrl);
            final String _tmpThumbnailUrl;
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            final Integer _tmpImageType;
            if (_cursor.isNull(_cursorIndexOfImageType)) {
              _tmpImageType = null;
            } else {
              _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
            }
            final ImageType _tmpImageType1;
            _tmpImageType1 = imageTypeConverter.convertIntToImageType(_tmpImageType);
            final String _tmpCustomerId;
            _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            _result = new ImageDB(_tmpImageServerId,_tmpMainUrl,_tmpThumbnailUrl,_tmpImageType1,_tmpCustomerId);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing id becomes an error. For example, an unknown
          // id leads to EmptyResultSetException in onError, with the SQL text in the message.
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

  /**
   * Same lookup as getById but blocking: an unknown id returns null instead of signalling an
   * error.
   */
  @Override
  public ImageDB getByIdSync(final String id) {
    final String _sql = "SELECT * FROM ImageDB WHERE imageServerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    roomDatabase.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
    try {
      final int _cursorIndexOfImageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageServerId");
      final int _cursorIndexOfMainUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainUrl");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_customer_id");
      final ImageDB _result;
      if(_cursor.moveToFirst()) {
        final String _tmpImageServerId;
        _tmpImageServerId = _cursor.getString(_cursorIndexOfImageServerId);
        final String _tmpMainUrl;
        _tmpMainUrl = _cursor.getString(_cursorIndexOfMainUrl);
        final String _tmpThumbnailUrl;
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        final Integer _tmpImageType;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImageType = null;
        } else {
          _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
        }
        final ImageType _tmpImageType1;
        _tmpImageType1 = imageTypeConverter.convertIntToImageType(_tmpImageType);
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        _result = new ImageDB(_tmpImageServerId,_tmpMainUrl,_tmpThumbnailUrl,_tmpImageType1,_tmpCustomerId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released right away because this blocking call never reruns it.
      _statement.release();
    }
  }

  @Override
  public Single<List<ImageDB>> getByCustomerId(final String id) {
    // Rows are sorted first by the stored imageType integer and then by id, so images of the same
    // type stay together in a stable order.
    final String _sql = "SELECT * FROM ImageDB WHERE related_customer_id = ? ORDER BY imageType ASC, imageServerId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<List<ImageDB>>() {
      @Override
      public List<ImageDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
          final int _cursorIndexOfImageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageServerId");
          final int _cursorIndexOfMainUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainUrl");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_customer_id");
          final List<ImageDB> _result = new ArrayList<ImageDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ImageDB _item;
            final String _tmpImageServerId;
            _tmpImageServerId = _cursor.getString(_cursorIndexOfImageServerId);
            final String _tmpMainUrl;
            _tmpMainUrl = _cursor.getString(_cursorIndexOfMainUrl);
            final String _tmpThumbnailUrl;
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            final Integer _tmpImageType;
            if (_cursor.isNull(_cursorIndexOfImageType)) {
              _tmpImageType = null;
            } else {
              _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
            }
            final ImageType _tmpImageType1;
            _tmpImageType1 = imageTypeConverter.convertIntToImageType(_tmpImageType);
            final String _tmpCustomerId;
            _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            _item = new ImageDB(_tmpImageServerId,_tmpMainUrl,_tmpThumbnailUrl,_tmpImageType1,_tmpCustomerId);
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
  public List<ImageDB> getByCustomerIdSync(final String id) {
    // Unlike getByCustomerId, this query has no ORDER BY, so callers cannot rely on the order of
    // the returned rows.
    final String _sql = "SELECT * FROM ImageDB WHERE related_customer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    roomDatabase.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
    try {
      final int _cursorIndexOfImageServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageServerId");
      final int _cursorIndexOfMainUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainUrl");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_customer_id");
      // No matching rows give an empty list, never null.
      final List<ImageDB> _result = new ArrayList<ImageDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageDB _item;
        final String _tmpImageServerId;
        _tmpImageServerId = _cursor.getString(_cursorIndexOfImageServerId);
        final String _tmpMainUrl;
        _tmpMainUrl = _cursor.getString(_cursorIndexOfMainUrl);
        final String _tmpThumbnailUrl;
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        final Integer _tmpImageType;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImageType = null;
        } else {
          _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
        }
        final ImageType _tmpImageType1;
        _tmpImageType1 = imageTypeConverter.convertIntToImageType(_tmpImageType);
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        _item = new ImageDB(_tmpImageServerId,_tmpMainUrl,_tmpThumbnailUrl,_tmpImageType1,_tmpCustomerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both cursor and query object are freed before returning, on success or on an exception.
      _statement.release();
    }
  }
}
