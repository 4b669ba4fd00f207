/*
 * Maps Record objects to rows of the records table and back, through the RoomDatabase held in
 * __db. Writes go through three adapters built once in the constructor, each binding a Record's
 * fields to numbered placeholders, and every write method wraps its whole batch in one
 * transaction. Reads come in three forms: a paging factory, LiveData queries that re-run when the
 * records table changes, and direct calls that query once on the calling thread. Every read turns
 * each cursor row into a Record the same way, with the two booleans stored as 1 or 0 and read back
 * as true for any nonzero value.
 */
package uk.ac.mitedor.petchemo.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Apart from the database and the three adapters, no state is kept in fields; each query method
 * acquires its own statement, so nothing carries over between reads.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordDao_Impl implements RecordDao {
  // Every adapter and query runs against this database, which also supplies the transactions for
  // the write methods and the invalidation tracker behind the LiveData queries.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting a Record that clashes with an existing row overwrites
  // that row instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfRecord;

  // Deletes by date alone; no other field of the Record passed in affects which row goes.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRecord;

  // Rewrites every column of the row whose date matches the Record's date.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRecord;

  // All three adapters are built here; they compile their SQL when first used and then reuse it
  // for later calls.
  public RecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The placeholder order in each query string must match the bind indexes in its bind method,
    // so adding a column means changing both together.
    this.__insertionAdapterOfRecord = new EntityInsertionAdapter<Record>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `records`(`date`,`energy`,`appetite`,`vomiting`,`pooFrequency`,`pooAppearance`,`comments`,`photo`,`uploaded`,`entered`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Record value) {
        stmt.bindLong(1, value.getDate());
        // Nullable text fields are bound as SQL NULL rather than as empty strings, so the read
        // methods get null back for them.
        if (value.getEnergy() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEnergy());
        }
        if (value.getAppetite() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppetite());
        }
        if (value.getVomiting() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVomiting());
        }
        if (value.getPooFrequency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPooFrequency());
        }
        if (value.getPooAppearance() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPooAppearance());
        }
        if (value.getComments() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComments());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhoto());
        }
        final int _tmp;
        // Booleans are stored as integers: a Record with uploaded true and entered false binds 1
        // at index 9 and 0 at index 10.
        _tmp = value.getUploaded() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getEntered() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
      }
    };
    this.__deletionAdapterOfRecord = new EntityDeletionOrUpdateAdapter<Record>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `records` WHERE `date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Record value) {
        stmt.bindLong(1, value.getDate());
      }
    };
    this.__updateAdapterOfRecord = new EntityDeletionOrUpdateAdapter<Record>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement with an exception, and because
        // the caller holds a transaction the whole batch is then rolled back.
        return "UPDATE OR ABORT `records` SET `date` = ?,`energy` = ?,`appetite` = ?,`vomiting` = ?,`pooFrequency` = ?,`pooAppearance` = ?,`comments` = ?,`photo` = ?,`uploaded` = ?,`entered` = ? WHERE `date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Record value) {
        stmt.bindLong(1, value.getDate());
        if (value.getEnergy() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEnergy());
        }
        if (value.getAppetite() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppetite());
        }
        if (value.getVomiting() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVomiting());
        }
        if (value.getPooFrequency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPooFrequency());
        }
        if (value.getPooAppearance() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPooAppearance());
        }
        if (value.getComments() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComments());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhoto());
        }
        final int _tmp;
        _tmp = value.getUploaded() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getEntered() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // The eleventh placeholder is the WHERE key, taken from the same getDate as index 1, so an
        // update can never move a row to a new date: a Record with a changed date matches a
        // different row, or none, and then nothing changes.
        stmt.bindLong(11, value.getDate());
      }
    };
  }

  @Override
  public void insertRecords(Record... records) {
    // Running the batch in one transaction makes it all-or-nothing: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction must run even on failure, or the transaction would stay open on this
      // thread.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecords(Record... records) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per Record; the count of removed rows is dropped, and
      // a Record with no matching date removes nothing without raising an error.
      __deletionAdapterOfRecord.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecord(Record... records) {
    __db.beginTransaction();
    try {
      // The same all-or-nothing rule as the insert and delete batches applies; an empty array
      // commits an empty transaction.
      __updateAdapterOfRecord.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, Record> recordsByDate(long date) {
    // Returns rows dated at or before the argument, oldest first; for example, date 500 over rows
    // dated 100, 500 and 900 yields 100 then 500.
    final String _sql = "SELECT * from records WHERE date <= ? ORDER BY date ASC";
    // The statement is bound once here and shared by every data source the factory creates, so
    // each new source keeps the same date bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders are numbered from 1, as SQLite binding requires.
    _statement.bindLong(_argIndex, date);
    return new DataSource.Factory<Integer, Record>() {
      @Override
      public LimitOffsetDataSource<Record> create() {
        // LimitOffsetDataSource wraps the query with LIMIT and OFFSET to load one page at a time
        // and invalidates itself when the records table changes, after which the factory is asked
        // for a fresh source.
        return new LimitOffsetDataSource<Record>(__db, _statement, false, "records") {
          @Override
          protected List<Record> convertRows(Cursor cursor) {
            // Column indexes are looked up by name once per page rather than once per row;
            // getColumnIndexOrThrow fails at once if the cursor lacks a column this mapping
            // expects.
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfEnergy = CursorUtil.getColumnIndexOrThrow(cursor, "energy");
            final int _cursorIndexOfAppetite = CursorUtil.getColumnIndexOrThrow(cursor, "appetite");
            final int _cursorIndexOfVomiting = CursorUtil.getColumnIndexOrThrow(cursor, "vomiting");
            final int _cursorIndexOfPooFrequency = CursorUtil.getColumnIndexOrThrow(cursor, "pooFrequency");
            final int _cursorIndexOfPooAppearance = CursorUtil.getColumnIndexOrThrow(cursor, "pooAppearance");
            final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
            final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(cursor, "photo");
            final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded");
            final int _cursorIndexOfEntered = CursorUtil.getColumnIndexOrThrow(cursor, "entered");
            // The cursor's count sizes the list up front, so it does not grow while rows are
            // added.
            final List<Record> _result = new ArrayList<Record>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Record _item;
              final long _tmpDate;
              _tmpDate = cursor.getLong(_cursorIndexOfDate);
              final String _tmpEnergy;
              _tmpEnergy = cursor.getString(_cursorIndexOfEnergy);
              final String _tmpAppetite;
              _tmpAppetite = cursor.getString(_cursorIndexOfAppetite);
              final String _tmpVomiting;
              _tmpVomiting = cursor.getString(_cursorIndexOfVomiting);
              final String _tmpPooFrequency;
              _tmpPooFrequency = cursor.getString(_cursorIndexOfPooFrequency);
              final String _tmpPooAppearance;
              _tmpPooAppearance = cursor.getString(_cursorIndexOfPooAppearance);
              final String _tmpComments;
              _tmpComments = cursor.getString(_cursorIndexOfComments);
              final String _tmpPhoto;
              _tmpPhoto = cursor.getString(_cursorIndexOfPhoto);
              final boolean _tmpUploaded;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfUploaded);
              // Any nonzero integer counts as true, matching the 1 or 0 the adapters write.
              _tmpUploaded = _tmp != 0;
              final boolean _tmpEntered;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfEntered);
              _tmpEntered = _tmp_1 != 0;
              _item = new Record(_tmpDate,_tmpEnergy,_tmpAppetite,_tmpVomiting,_tmpPooFrequency,_tmpPooAppearance,_tmpComments,_tmpPhoto,_tmpUploaded,_tmpEntered);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public LiveData<List<Record>> loadAllRecords() {
    final String _sql = "SELECT * FROM records";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData re-runs call on a background executor whenever the records table is
    // invalidated, so observers receive a fresh full list after each write to that table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"records"}, new Callable<List<Record>>() {
      @Override
      public List<Record> call() throws Exception {
        // The SQL has no ORDER BY, so the list comes back in whatever order SQLite returns and
        // callers should not rely on it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "energy");
          final int _cursorIndexOfAppetite = CursorUtil.getColumnIndexOrThrow(_cursor, "appetite");
          final int _cursorIndexOfVomiting = CursorUtil.getColumnIndexOrThrow(_cursor, "vomiting");
          final int _cursorIndexOfPooFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "pooFrequency");
          final int _cursorIndexOfPooAppearance = CursorUtil.getColumnIndexOrThrow(_cursor, "pooAppearance");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
          final int _cursorIndexOfEntered = CursorUtil.getColumnIndexOrThrow(_cursor, "entered");
          final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
          // moveToNext starts before the first row, so an empty table skips the loop and yields an
          // empty list, never null.
          while(_cursor.moveToNext()) {
            final Record _item;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpEnergy;
            _tmpEnergy = _cursor.getString(_cursorIndexOfEnergy);
            final String _tmpAppetite;
            _tmpAppetite = _cursor.getString(_cursorIndexOfAppetite);
            final String _tmpVomiting;
            _tmpVomiting = _cursor.getString(_cursorIndexOfVomiting);
            final String _tmpPooFrequency;
            _tmpPooFrequency = _cursor.getString(_cursorIndexOfPooFrequency);
            final String _tmpPooAppearance;
            _tmpPooAppearance = _cursor.getString(_cursorIndexOfPooAppearance);
            final String _tmpComments;
            _tmpComments = _cursor.getString(_cursorIndexOfComments);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            final boolean _tmpUploaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUploaded);
            _tmpUploaded = _tmp != 0;
            final boolean _tmpEntered;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEntered);
            _tmpEntered = _tmp_1 != 0;
            _item = new Record(_tmpDate,_tmpEnergy,_tmpAppetite,_tmpVomiting,_tmpPooFrequency,_tmpPooAppearance,_tmpComments,_tmpPhoto,_tmpUploaded,_tmpEntered);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays acquired across every re-run of call, so it is released only when
        // this callable is collected, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Record> loadRecord(long date) {
    // Matches on the same date key that the delete and update adapters use.
    final String _sql = "SELECT * FROM records WHERE date = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    return __db.getInvalidationTracker().createLiveData(new String[]{"records"}, new Callable<Record>() {
      @Override
      public Record call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "energy");
          final int _cursorIndexOfAppetite = CursorUtil.getColumnIndexOrThrow(_cursor, "appetite");
          final int _cursorIndexOfVomiting = CursorUtil.getColumnIndexOrThrow(_cursor, "vomiting");
          final int _cursorIndexOfPooFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "pooFrequency");
          final int _cursorIndexOfPooAppearance = CursorUtil.getColumnIndexOrThrow(_cursor, "pooAppearance");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
          final int _cursorIndexOfEntered = CursorUtil.getColumnIndexOrThrow(_cursor, "entered");
          final Record _result;
          // Only the first row is read; when nothing matches, the LiveData emits null, so
          // observers must handle a missing record.
          if(_cursor.moveToFirst()) {
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpEnergy;
            _tmpEnergy = _cursor.getString(_cursorIndexOfEnergy);
            final String _tmpAppetite;
            _tmpAppetite = _cursor.getString(_cursorIndexOfAppetite);
            final String _tmpVomiting;
            _tmpVomiting = _cursor.getString(_cursorIndexOfVomiting);
            final String _tmpPooFrequency;
            _tmpPooFrequency = _cursor.getString(_cursorIndexOfPooFrequency);
            final String _tmpPooAppearance;
            _tmpPooAppearance = _cursor.getString(_cursorIndexOfPooAppearance);
            final String _tmpComments;
            _tmpComments = _cursor.getString(_cursorIndexOfComments);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            final boolean _tmpUploaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUploaded);
            _tmpUploaded = _tmp != 0;
            final boolean _tmpEntered;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEntered);
            _tmpEntered = _tmp_1 != 0;
            _result = new Record(_tmpDate,_tmpEnergy,_tmpAppetite,_tmpVomiting,_tmpPooFrequency,_tmpPooAppearance,_tmpComments,_tmpPhoto,_tmpUploaded,_tmpEntered);
          } else {
            _result = null;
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
  public LiveData<List<Record>> loadUnsent() {
    // Only rows entered and not uploaded are returned, as RecordDao declares.
    final String _sql = "SELECT * FROM records WHERE uploaded = 0 AND entered=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The filter is evaluated again on each re-run, so a row leaves the emitted list as soon as it
    // is saved with uploaded true, or with entered false.
    return __db.getInvalidationTracker().createLiveData(new String[]{"records"}, new Callable<List<Record>>() {
      @Override
      public List<Record> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "energy");
          final int _cursorIndexOfAppetite = CursorUtil.getColumnIndexOrThrow(_cursor, "appetite");
          final int _cursorIndexOfVomiting = CursorUtil.getColumnIndexOrThrow(_cursor, "vomiting");
          final int _cursorIndexOfPooFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "pooFrequency");
          final int _cursorIndexOfPooAppearance = CursorUtil.getColumnIndexOrThrow(_cursor, "pooAppearance");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
          final int _cursorIndexOfEntered = CursorUtil.getColumnIndexOrThrow(_cursor, "entered");
          final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Record _item;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpEnergy;
            _tmpEnergy = _cursor.getString(_cursorIndexOfEnergy);
            final String _tmpAppetite;
            _tmpAppetite = _cursor.getString(_cursorIndexOfAppetite);
            final String _tmpVomiting;
            _tmpVomiting = _cursor.getString(_cursorIndexOfVomiting);
            final String _tmpPooFrequency;
            _tmpPooFrequency = _cursor.getString(_cursorIndexOfPooFrequency);
            final String _tmpPooAppearance;
            _tmpPooAppearance = _cursor.getString(_cursorIndexOfPooAppearance);
            final String _tmpComments;
            _tmpComments = _cursor.getString(_cursorIndexOfComments);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            final boolean _tmpUploaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUploaded);
            _tmpUploaded = _tmp != 0;
            final boolean _tmpEntered;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEntered);
            _tmpEntered = _tmp_1 != 0;
            _item = new Record(_tmpDate,_tmpEnergy,_tmpAppetite,_tmpVomiting,_tmpPooFrequency,_tmpPooAppearance,_tmpComments,_tmpPhoto,_tmpUploaded,_tmpEntered);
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
  public List<Record> loadUnsentDirect() {
    // Applies the same filter as loadUnsent, but only once, and returns a plain list that does not
    // follow later changes.
    final String _sql = "SELECT * FROM records WHERE uploaded = 0 AND entered=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs right here on the calling thread, so this method blocks until every matching
    // row has been read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "energy");
      final int _cursorIndexOfAppetite = CursorUtil.getColumnIndexOrThrow(_cursor, "appetite");
      final int _cursorIndexOfVomiting = CursorUtil.getColumnIndexOrThrow(_cursor, "vomiting");
      final int _cursorIndexOfPooFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "pooFrequency");
      final int _cursorIndexOfPooAppearance = CursorUtil.getColumnIndexOrThrow(_cursor, "pooAppearance");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfEntered = CursorUtil.getColumnIndexOrThrow(_cursor, "entered");
      final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
      // An empty result skips this loop and returns an empty list rather than null.
      while(_cursor.moveToNext()) {
        final Record _item;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpEnergy;
        _tmpEnergy = _cursor.getString(_cursorIndexOfEnergy);
        final String _tmpAppetite;
        _tmpAppetite = _cursor.getString(_cursorIndexOfAppetite);
        final String _tmpVomiting;
        _tmpVomiting = _cursor.getString(_cursorIndexOfVomiting);
        final String _tmpPooFrequency;
        _tmpPooFrequency = _cursor.getString(_cursorIndexOfPooFrequency);
        final String _tmpPooAppearance;
        _tmpPooAppearance = _cursor.getString(_cursorIndexOfPooAppearance);
        final String _tmpComments;
        _tmpComments = _cursor.getString(_cursorIndexOfComments);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        final boolean _tmpUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp != 0;
        final boolean _tmpEntered;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEntered);
        _tmpEntered = _tmp_1 != 0;
        _item = new Record(_tmpDate,_tmpEnergy,_tmpAppetite,_tmpVomiting,_tmpPooFrequency,_tmpPooAppearance,_tmpComments,_tmpPhoto,_tmpUploaded,_tmpEntered);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData variants, this statement serves a single query, so it is released as
      // soon as the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public Record loadRecordDirect(long date) {
    final String _sql = "SELECT * FROM records WHERE date = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "energy");
      final int _cursorIndexOfAppetite = CursorUtil.getColumnIndexOrThrow(_cursor, "appetite");
      final int _cursorIndexOfVomiting = CursorUtil.getColumnIndexOrThrow(_cursor, "vomiting");
      final int _cursorIndexOfPooFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "pooFrequency");
      final int _cursorIndexOfPooAppearance = CursorUtil.getColumnIndexOrThrow(_cursor, "pooAppearance");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfEntered = CursorUtil.getColumnIndexOrThrow(_cursor, "entered");
      final Record _result;
      // A false result from moveToFirst is the only path to a null return; if several rows shared
      // a date, only the first would be read.
      if(_cursor.moveToFirst()) {
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpEnergy;
        _tmpEnergy = _cursor.getString(_cursorIndexOfEnergy);
        final String _tmpAppetite;
        _tmpAppetite = _cursor.getString(_cursorIndexOfAppetite);
        final String _tmpVomiting;
        _tmpVomiting = _cursor.getString(_cursorIndexOfVomiting);
        final String _tmpPooFrequency;
        _tmpPooFrequency = _cursor.getString(_cursorIndexOfPooFrequency);
        final String _tmpPooAppearance;
        _tmpPooAppearance = _cursor.getString(_cursorIndexOfPooAppearance);
        final String _tmpComments;
        _tmpComments = _cursor.getString(_cursorIndexOfComments);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        final boolean _tmpUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp != 0;
        final boolean _tmpEntered;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEntered);
        _tmpEntered = _tmp_1 != 0;
        _result = new Record(_tmpDate,_tmpEnergy,_tmpAppetite,_tmpVomiting,_tmpPooFrequency,_tmpPooAppearance,_tmpComments,_tmpPhoto,_tmpUploaded,_tmpEntered);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before its statement goes back to the pool, since a later acquire may
      // hand the same statement object out again.
      _statement.release();
    }
  }
}
