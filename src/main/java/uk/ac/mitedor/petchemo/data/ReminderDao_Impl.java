/*
 * Reads and writes reminder rows. Three statement adapters built in the constructor serve the
 * writes, and each write runs inside its own transaction. The three reads share __readReminders to
 * turn a cursor into Reminder objects. getRemindersForMedication returns LiveData that reruns its
 * query whenever the reminders table changes. getAllReminders and getRemindersForMedicationDirect
 * query once on the caller's thread. Both per-medication reads filter on the medication column,
 * the same column MedicationDao_Impl matches when it attaches reminders to medications.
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

/**
 * This class maps Reminder objects to the reminders table. Every method reads or writes the same
 * four columns (id, medication, hours, mins) in the same order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDao_Impl implements ReminderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfReminder;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfReminder;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfReminder;

  // Each adapter takes its SQL from createQuery and fills the placeholders in bind, so the bind
  // index order must follow the column order of each query.
  public ReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminder = new EntityInsertionAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // id is autoGenerate: nullif turns an id of 0 into NULL, so SQLite assigns a new id. A
        // non-zero id replaces the stored reminder with that id.
        return "INSERT OR REPLACE INTO `reminders`(`id`,`medication`,`hours`,`mins`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminder value) {
        // An id of 0 becomes NULL through nullif. medication is bound as a long, matching the
        // INTEGER column.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMedication());
        stmt.bindLong(3, value.getHours());
        stmt.bindLong(4, value.getMins());
      }
    };
    this.__deletionAdapterOfReminder = new EntityDeletionOrUpdateAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reminders` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminder value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfReminder = new EntityDeletionOrUpdateAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all four columns, including id with its own value, on the row matched by id. An
        // unknown id changes nothing and raises no error.
        return "UPDATE OR ABORT `reminders` SET `id` = ?,`medication` = ?,`hours` = ?,`mins` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminder value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMedication());
        stmt.bindLong(3, value.getHours());
        stmt.bindLong(4, value.getMins());
        // Index 5 is the WHERE placeholder and must stay last, after the four SET values.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(final Reminder reminder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR REPLACE, an existing id overwrites the stored row instead of failing, and
      // the rowid of the written row is returned.
      long _result = __insertionAdapterOfReminder.insertAndReturnId(reminder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Reminder... reminder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is deleted by id. The affected-row count is discarded, so ids with no row are
      // ignored.
      __deletionAdapterOfReminder.handleMultiple(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Reminder... reminder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One UPDATE per element, all in one transaction; if any element throws, every update in the
      // batch rolls back.
      __updateAdapterOfReminder.handleMultiple(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Reminder> getAllReminders() {
    final String _sql = "SELECT * FROM reminders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No transaction is opened: there is one query and one pass over its cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readReminders(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Reminder>> getRemindersForMedication(final long id) {
    final String _sql = "SELECT * FROM reminders WHERE medication = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here and kept bound for every rerun of the LiveData query, since the statement
    // lives as long as the callable.
    _statement.bindLong(_argIndex, id);
    // Any change to the reminders table reruns the query and emits a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"reminders"}, false, new Callable<List<Reminder>>() {
      @Override
      public List<Reminder> call() throws Exception {
        // Each rerun opens a new cursor on the shared statement and closes it before returning the
        // list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readReminders(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The statement is shared by every rerun of the callable and is released only once the
      // callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Reminder> getRemindersForMedicationDirect(final long id) {
    final String _sql = "SELECT * FROM reminders WHERE medication = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Same query as getRemindersForMedication, run once on the caller's thread, with the statement
    // released after the read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readReminders(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every row of the cursor into a Reminder. An empty result gives an empty list, never
   * null.
   */
  private static List<Reminder> __readReminders(final Cursor _cursor) {
    // getColumnIndexOrThrow throws if a column is missing, instead of returning -1 and reading a
    // wrong column.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfMedication = CursorUtil.getColumnIndexOrThrow(_cursor, "medication");
    final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
    final int _cursorIndexOfMins = CursorUtil.getColumnIndexOrThrow(_cursor, "mins");
    // Presized to the row count, since each row yields exactly one Reminder.
    final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final Reminder _item;
      final int _tmpId;
      _tmpId = _cursor.getInt(_cursorIndexOfId);
      final long _tmpMedication;
      // medication is read as a long to match the Reminder constructor and the long bound by the
      // writers.
      _tmpMedication = _cursor.getLong(_cursorIndexOfMedication);
      final int _tmpHours;
      _tmpHours = _cursor.getInt(_cursorIndexOfHours);
      final int _tmpMins;
      _tmpMins = _cursor.getInt(_cursorIndexOfMins);
      _item = new Reminder(_tmpId,_tmpMedication,_tmpHours,_tmpMins);
      _result.add(_item);
    }
    return _result;
  }
}
