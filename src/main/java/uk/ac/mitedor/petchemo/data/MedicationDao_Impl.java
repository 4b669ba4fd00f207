/*
 * Writes Medication rows through three statement adapters built once in the constructor, and reads
 * them back either alone (getMed) or joined with their reminders. Each write method wraps its
 * adapter call in its own transaction. If any element of a batch throws, the transaction is never
 * marked successful, so the earlier elements are rolled back too. The joined reads all go through
 * __readMedicationAndReminders. It collects the medication ids from the cursor, fetches the
 * matching reminders with one IN query per chunk of ids, and then walks the cursor again to build
 * the results. The same __daysTypeConverter packs and unpacks days_of_week on every write and
 * read.
 */
package uk.ac.mitedor.petchemo.data;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import uk.ac.mitedor.petchemo.util.DaysTypeConverter;

/**
 * This class maps Medication objects to the MEDICATION table, and loads each medication's
 * reminders (reminders.medication = MEDICATION.id) for the MedicationAndReminders queries. The
 * days of the week are stored as one bitmask integer through DaysTypeConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MedicationDao_Impl implements MedicationDao {
  // Owns the transactions opened by every method here and the invalidation tracker that getAll
  // observes.
  private final RoomDatabase __db;

  // Compiled once and reused for every insert. insert asks it for the new rowid, while
  // insertNoReminders only runs it once per element.
  private final EntityInsertionAdapter __insertionAdapterOfMedication;

  // The insert binder, the update binder and both read paths all use this one instance, so a list
  // of days is stored and read back by the same conversion.
  private final DaysTypeConverter __daysTypeConverter = new DaysTypeConverter();

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMedication;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMedication;

  // Each adapter takes its SQL from createQuery and fills the placeholders in bind, so the index
  // order in every bind must match the column order of its query.
  public MedicationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMedication = new EntityInsertionAdapter<Medication>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 (a medication not stored yet) into NULL. id is the rowid alias
        // of the table, so SQLite then assigns a new id, and two new medications inserted one
        // after the other get different ids instead of the second clashing with the first. A
        // non-zero id is stored as given.
        return "INSERT OR ABORT INTO `MEDICATION`(`id`,`medication`,`formulation`,`dosage`,`frequency`,`interval`,`days_of_week`,`starting_date`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Medication value) {
        stmt.bindLong(1, value.getId());
        // The text columns are declared NOT NULL. Binding null here therefore makes INSERT OR
        // ABORT fail with a constraint error, which rolls back the whole transaction of insert or
        // insertNoReminders.
        if (value.getMedication() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMedication());
        }
        if (value.getFormulation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormulation());
        }
        if (value.getDosage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDosage());
        }
        if (value.getFrequency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFrequency());
        }
        stmt.bindLong(6, value.getInterval());
        final int _tmp;
        // days_of_week is stored as the integer the converter returns. The update binder below
        // does the same conversion, so an insert and an update of the same value store the same
        // number.
        _tmp = __daysTypeConverter.fromDays(value.getDaysOfWeek());
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getStartingDate());
        if (value.getNotes() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNotes());
        }
      }
    };
    this.__deletionAdapterOfMedication = new EntityDeletionOrUpdateAdapter<Medication>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched. The medication's reminders are not deleted with it.
        return "DELETE FROM `MEDICATION` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Medication value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMedication = new EntityDeletionOrUpdateAdapter<Medication>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all nine columns, including id with its own value, on the row matched by id. A
        // Medication whose id has no row changes nothing and raises no error.
        return "UPDATE OR ABORT `MEDICATION` SET `id` = ?,`medication` = ?,`formulation` = ?,`dosage` = ?,`frequency` = ?,`interval` = ?,`days_of_week` = ?,`starting_date` = ?,`notes` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Medication value) {
        stmt.bindLong(1, value.getId());
        if (value.getMedication() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMedication());
        }
        if (value.getFormulation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormulation());
        }
        if (value.getDosage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDosage());
        }
        if (value.getFrequency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFrequency());
        }
        stmt.bindLong(6, value.getInterval());
        final int _tmp;
        // Same conversion as the insert binder, so updating a row with unchanged days stores the
        // same integer again.
        _tmp = __daysTypeConverter.fromDays(value.getDaysOfWeek());
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getStartingDate());
        if (value.getNotes() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNotes());
        }
        // Index 10 is the WHERE placeholder and must stay last, after the nine SET values.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public long insert(final Medication medication) {
    // Throws when called from inside a suspending (coroutine) transaction, where this blocking
    // transaction must not be opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the rowid SQLite stored, so a Medication passed with id 0 comes
      // back with its newly assigned id. setTransactionSuccessful is only reached if the insert
      // did not throw.
      long _result = __insertionAdapterOfMedication.insertAndReturnId(medication);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if the transaction was marked successful; otherwise, for
      // example after an abort, it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertNoReminders(final Medication... medication) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element goes through the one compiled statement in one transaction. If any element
      // aborts, the ones before it are rolled back as well. No ids are returned, so a caller that
      // needs the new id uses insert instead.
      __insertionAdapterOfMedication.insert(medication);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Medication... medication) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element. Its count of affected rows is discarded,
      // so ids with no stored row are ignored silently.
      __deletionAdapterOfMedication.handleMultiple(medication);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Medication... medication) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One UPDATE per element in a single transaction. The affected-row count is discarded, so
      // unknown ids go unnoticed.
      __updateAdapterOfMedication.handleMultiple(medication);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MedicationAndReminders>> getAll() {
    final String _sql = "SELECT * FROM MEDICATION";
    // Acquired once, outside the callable, and reused on every rerun; with 0 arguments there is
    // nothing to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are observed, so a change to a medication or to any reminder reruns the query.
    // The true argument runs the callable inside a transaction, as @Transaction asks.
    return __db.getInvalidationTracker().createLiveData(new String[]{"reminders","MEDICATION"}, true, new Callable<List<MedicationAndReminders>>() {
      @Override
      public List<MedicationAndReminders> call() throws Exception {
        // The medication query and the reminder query run inside one transaction, so a write
        // landing between them cannot give a medication reminders from a later state.
        __db.beginTransaction();
        try {
          // true is passed on the reads that walk the cursor twice, through
          // __readMedicationAndReminders; the single-pass getMed passes false.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<MedicationAndReminders> _result = __readMedicationAndReminders(_cursor);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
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
  public List<MedicationAndReminders> getAllDirect() {
    // Same query and same join as getAll, run once on the caller's thread instead of being
    // observed.
    final String _sql = "SELECT * FROM MEDICATION";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final List<MedicationAndReminders> _result = __readMedicationAndReminders(_cursor);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Released here, unlike in getAll, because this statement serves this single call only.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Medication getMed(final int id) {
    final String _sql = "SELECT * FROM MEDICATION WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // No transaction is opened: there is a single query and no relation to load.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if SELECT * lacks a column, instead of returning -1 and
      // reading a wrong column later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMedication = CursorUtil.getColumnIndexOrThrow(_cursor, "medication");
      final int _cursorIndexOfFormulation = CursorUtil.getColumnIndexOrThrow(_cursor, "formulation");
      final int _cursorIndexOfDosage = CursorUtil.getColumnIndexOrThrow(_cursor, "dosage");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfDaysOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "days_of_week");
      final int _cursorIndexOfStartingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_date");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final Medication _result;
      // A missing id gives null, as Room returns for a single-row query that finds nothing.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMedication;
        _tmpMedication = _cursor.getString(_cursorIndexOfMedication);
        final String _tmpFormulation;
        _tmpFormulation = _cursor.getString(_cursorIndexOfFormulation);
        final String _tmpDosage;
        _tmpDosage = _cursor.getString(_cursorIndexOfDosage);
        final String _tmpFrequency;
        _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
        final int _tmpInterval;
        _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
        final List<Days> _tmpDaysOfWeek;
        final int _tmp;
        // The stored integer is turned back into a List of Days by the same converter that
        // produced it on insert or update.
        _tmp = _cursor.getInt(_cursorIndexOfDaysOfWeek);
        _tmpDaysOfWeek = __daysTypeConverter.toDays(_tmp);
        final long _tmpStartingDate;
        _tmpStartingDate = _cursor.getLong(_cursorIndexOfStartingDate);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _result = new Medication(_tmpId,_tmpMedication,_tmpFormulation,_tmpDosage,_tmpFrequency,_tmpInterval,_tmpDaysOfWeek,_tmpStartingDate,_tmpNotes);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement serves only this call, so it is released together with the cursor.
      _statement.release();
    }
  }

  @Override
  public MedicationAndReminders getMedAndReminder(final int id) {
    final String _sql = "SELECT * FROM MEDICATION WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // true because __readMedicationAndReminders rewinds and reads this cursor a second time.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Reuses the join reader, so the one medication comes back with its reminders already
        // attached.
        final List<MedicationAndReminders> _rows = __readMedicationAndReminders(_cursor);
        // id is the primary key, so there is at most one row. A missing id gives null.
        final MedicationAndReminders _result = _rows.isEmpty() ? null : _rows.get(0);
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

  /**
   * Reads every MEDICATION row of the cursor and attaches its reminders. The cursor is read twice:
   * once to collect the ids, then, after the reminders are fetched, to build the results. It must
   * be called inside a transaction so both reads see the same data.
   */
  private List<MedicationAndReminders> __readMedicationAndReminders(final Cursor _cursor) {
    // The nine column positions are looked up once and then used by both passes over the cursor.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfMedication = CursorUtil.getColumnIndexOrThrow(_cursor, "medication");
    final int _cursorIndexOfFormulation = CursorUtil.getColumnIndexOrThrow(_cursor, "formulation");
    final int _cursorIndexOfDosage = CursorUtil.getColumnIndexOrThrow(_cursor, "dosage");
    final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
    final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
    final int _cursorIndexOfDaysOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "days_of_week");
    final int _cursorIndexOfStartingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "starting_date");
    final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
    // Keyed by medication id. Each value starts as an empty list, which the fetch below fills. If
    // an id appears twice in the cursor, both rows share one list.
    final LongSparseArray<ArrayList<Reminder>> _collectionReminders = new LongSparseArray<ArrayList<Reminder>>();
    while (_cursor.moveToNext()) {
      // Rows with a null id get no list here; the second pass then gives them an empty one.
      if (!_cursor.isNull(_cursorIndexOfId)) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        ArrayList<Reminder> _tmpRemindersCollection = _collectionReminders.get(_tmpKey);
        if (_tmpRemindersCollection == null) {
          _tmpRemindersCollection = new ArrayList<Reminder>();
          _collectionReminders.put(_tmpKey, _tmpRemindersCollection);
        }
      }
    }
    // Rewinds to before the first row so that the second loop's first moveToNext lands on row 0.
    // Without this rewind the second pass would see no rows at all.
    _cursor.moveToPosition(-1);
    // Runs between the two passes, so every list is already filled before any
    // MedicationAndReminders is built around it.
    __fetchRelationshipremindersAsukAcMitedorPetchemoDataReminder(_collectionReminders);
    // Presized to the row count, since each row yields exactly one item.
    final List<MedicationAndReminders> _result = new ArrayList<MedicationAndReminders>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final MedicationAndReminders _item;
      final Medication _tmpMedication_1;
      final int _tmpId;
      _tmpId = _cursor.getInt(_cursorIndexOfId);
      final String _tmpMedication;
      _tmpMedication = _cursor.getString(_cursorIndexOfMedication);
      final String _tmpFormulation;
      _tmpFormulation = _cursor.getString(_cursorIndexOfFormulation);
      final String _tmpDosage;
      _tmpDosage = _cursor.getString(_cursorIndexOfDosage);
      final String _tmpFrequency;
      _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
      final int _tmpInterval;
      _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
      final List<Days> _tmpDaysOfWeek;
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfDaysOfWeek);
      _tmpDaysOfWeek = __daysTypeConverter.toDays(_tmp);
      final long _tmpStartingDate;
      _tmpStartingDate = _cursor.getLong(_cursorIndexOfStartingDate);
      final String _tmpNotes;
      _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
      _tmpMedication_1 = new Medication(_tmpId,_tmpMedication,_tmpFormulation,_tmpDosage,_tmpFrequency,_tmpInterval,_tmpDaysOfWeek,_tmpStartingDate,_tmpNotes);
      ArrayList<Reminder> _tmpRemindersCollection_1 = null;
      if (!_cursor.isNull(_cursorIndexOfId)) {
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        // This is the very list object the fetch filled, handed on without copying.
        _tmpRemindersCollection_1 = _collectionReminders.get(_tmpKey_1);
      }
      // A medication with no reminders gets an empty list, never null.
      if (_tmpRemindersCollection_1 == null) {
        _tmpRemindersCollection_1 = new ArrayList<Reminder>();
      }
      _item = new MedicationAndReminders(_tmpMedication_1,_tmpRemindersCollection_1);
      _result.add(_item);
    }
    return _result;
  }

  /**
   * Fills each list in the map with the reminders whose medication column equals the list's key.
   * The keys are bound as parameters of an IN (...) clause; maps larger than SQLite's bind
   * parameter limit are split into chunks and fetched one chunk at a time.
   */
  private void __fetchRelationshipremindersAsukAcMitedorPetchemoDataReminder(final LongSparseArray<ArrayList<Reminder>> _map) {
    // No medications means no reminders to load. Returning early also avoids building an IN ()
    // with no placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<Reminder>> _tmpInnerMap = new LongSparseArray<ArrayList<Reminder>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched at once and a fresh one started. The check after the loop sends
        // whatever is left over.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipremindersAsukAcMitedorPetchemoDataReminder(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Reminder>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipremindersAsukAcMitedorPetchemoDataReminder(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects only the four reminder columns, in a fixed order, restricted to the ids placed in
    // the IN clause below.
    _stringBuilder.append("SELECT `id`,`medication`,`hours`,`mins` FROM `reminders` WHERE `medication` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key, because the query has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in index order, matching the placeholders appended above one to one.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // A single pass over the cursor, so no copy is requested.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 rather than throwing. Without a medication column no row can be
      // matched to a key, so every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "medication");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMedication = CursorUtil.getColumnIndex(_cursor, "medication");
      final int _cursorIndexOfHours = CursorUtil.getColumnIndex(_cursor, "hours");
      final int _cursorIndexOfMins = CursorUtil.getColumnIndex(_cursor, "mins");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Null only for a row whose medication is not a key of this map, which the IN clause
          // already rules out.
          ArrayList<Reminder> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Reminder _item_1;
            final int _tmpId;
            // Each missing column falls back to 0 instead of failing, so the Reminder is still
            // built.
            if (_cursorIndexOfId == -1) {
              _tmpId = 0;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final long _tmpMedication;
            if (_cursorIndexOfMedication == -1) {
              _tmpMedication = 0;
            } else {
              _tmpMedication = _cursor.getLong(_cursorIndexOfMedication);
            }
            final int _tmpHours;
            if (_cursorIndexOfHours == -1) {
              _tmpHours = 0;
            } else {
              _tmpHours = _cursor.getInt(_cursorIndexOfHours);
            }
            final int _tmpMins;
            if (_cursorIndexOfMins == -1) {
              _tmpMins = 0;
            } else {
              _tmpMins = _cursor.getInt(_cursorIndexOfMins);
            }
            // Appended to the list held in _map, which is the same list later attached to its
            // medication.
            _item_1 = new Reminder(_tmpId,_tmpMedication,_tmpHours,_tmpMins);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }
}
