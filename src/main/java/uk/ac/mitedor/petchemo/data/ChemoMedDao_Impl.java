/*
 * Room data access for the CHEMO_MEDICATIONS table, whose rows hold a single name column that also
 * keys deletes and updates. The constructor builds three prepared-statement adapters bound to one
 * RoomDatabase. The insert, delete and update methods each wrap one adapter call in a transaction
 * that commits only if the call returns normally. Both reads run the same SELECT and map each row
 * to a ChemoMed by name: get returns LiveData that is re-queried on table changes, and getDirect
 * returns a plain list on the caller's thread.
 */
package uk.ac.mitedor.petchemo.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ChemoMedDao_Impl implements ChemoMedDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfChemoMed;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChemoMed;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChemoMed;

  public ChemoMedDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfChemoMed = new EntityInsertionAdapter<ChemoMed>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with a unique constraint, the existing row is kept and the insert skipped,
        // as the DAO declares.
        return "INSERT OR IGNORE INTO `CHEMO_MEDICATIONS`(`name`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChemoMed value) {
        // A null name is bound as SQL NULL instead of being passed to bindString, so the
        // placeholder is always bound; every adapter repeats this check.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__deletionAdapterOfChemoMed = new EntityDeletionOrUpdateAdapter<ChemoMed>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on name alone, so this removes every row with that name; a null name
        // binds NULL, and "= NULL" matches no row.
        return "DELETE FROM `CHEMO_MEDICATIONS` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChemoMed value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__updateAdapterOfChemoMed = new EntityDeletionOrUpdateAdapter<ChemoMed>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception instead of
        // replacing or skipping rows.
        return "UPDATE OR ABORT `CHEMO_MEDICATIONS` SET `name` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChemoMed value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
  }

  @Override
  public void insert(final ChemoMed med) {
    db.beginTransaction();
    try {
      __insertionAdapterOfChemoMed.insert(med);
      // This line is reached only if the adapter call did not throw; the endTransaction in finally
      // then commits, or rolls back when this line was skipped.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final ChemoMed med) {
    db.beginTransaction();
    try {
      __deletionAdapterOfChemoMed.handle(med);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final ChemoMed med) {
    db.beginTransaction();
    try {
      __updateAdapterOfChemoMed.handle(med);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ChemoMed>> get() {
    final String _sql = "SELECT * FROM CHEMO_MEDICATIONS";
    // No arguments are bound because the query has no placeholders; the pooled statement is kept
    // for every re-run and released only by finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the query whenever the "CHEMO_MEDICATIONS" table is reported as changed, so observers
    // get a fresh list after each insert, delete or update made through this database.
    return db.getInvalidationTracker().createLiveData(new String[]{"CHEMO_MEDICATIONS"}, new Callable<List<ChemoMed>>() {
      @Override
      public List<ChemoMed> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is presized to the row count, and an empty table yields an empty list rather
          // than null.
          final List<ChemoMed> _result = new ArrayList<ChemoMed>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChemoMed _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new ChemoMed(_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object goes back to Room's pool only when this callable is garbage-collected,
        // because the LiveData reuses it on each re-query.
        _statement.release();
      }
    });
  }

  @Override
  public List<ChemoMed> getDirect() {
    final String _sql = "SELECT * FROM CHEMO_MEDICATIONS";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs synchronously and blocks the calling thread until every row has been read.
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<ChemoMed> _result = new ArrayList<ChemoMed>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChemoMed _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new ChemoMed(_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in get, the statement is used only once, so it is released here with the cursor,
      // even if reading a row throws.
      _statement.release();
    }
  }
}
