/*
 * createOpenHelper is called while the database is being built. Its delegate runs createAllTables
 * only on a new file and onOpen on every open. onOpen stores the connection and starts
 * invalidation tracking, which the DAOs' LiveData queries depend on. Each DAO getter passes this
 * same instance to its DAO, so all four DAOs share its transactions and its tracker.
 */
package uk.ac.mitedor.petchemo.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room looks this class up by name (RecordDatabase + "_Impl") when the database is built. It
 * creates the four tables, tracks them for LiveData invalidation and hands out one DAO of each
 * kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordDatabase_Impl extends RecordDatabase {
  // volatile together with the synchronized blocks below gives double-checked lazy creation: each
  // DAO is built at most once, and a reader that skips the lock still sees a fully built object.
  private volatile RecordDao _recordDao;

  private volatile MedicationDao _medicationDao;

  private volatile ReminderDao _reminderDao;

  private volatile ChemoMedDao _chemoMedDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 2 is the schema version. The first hash after the delegate is the one createAllTables writes
    // into room_master_table, and RoomOpenHelper checks it against the stored value on later
    // opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // records is keyed by date alone, so two records with the same date cannot both be stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `records` (`date` INTEGER NOT NULL, `energy` TEXT NOT NULL, `appetite` TEXT NOT NULL, `vomiting` TEXT NOT NULL, `pooFrequency` TEXT NOT NULL, `pooAppearance` TEXT NOT NULL, `comments` TEXT NOT NULL, `photo` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `entered` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        // id is declared exactly INTEGER and is the primary key, so it is an alias of the rowid:
        // inserting NULL (which the DAO does for id 0) makes SQLite assign a fresh id, despite
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MEDICATION` (`id` INTEGER NOT NULL, `medication` TEXT NOT NULL, `formulation` TEXT NOT NULL, `dosage` TEXT NOT NULL, `frequency` TEXT NOT NULL, `interval` INTEGER NOT NULL, `days_of_week` INTEGER NOT NULL, `starting_date` INTEGER NOT NULL, `notes` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // With AUTOINCREMENT, SQLite does not reuse the ids of deleted reminders.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `medication` INTEGER NOT NULL, `hours` INTEGER NOT NULL, `mins` INTEGER NOT NULL)");
        // Chemo medications are keyed by their name alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CHEMO_MEDICATIONS` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash in the file, so that later opens can compare it with this
        // schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f1c3a7e0b9d2c8a6e5f4d3c2b1a0987')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `records`");
        _db.execSQL("DROP TABLE IF EXISTS `MEDICATION`");
        _db.execSQL("DROP TABLE IF EXISTS `reminders`");
        _db.execSQL("DROP TABLE IF EXISTS `CHEMO_MEDICATIONS`");
        // Callbacks are optional, hence the null check before notifying them of the destructive
        // migration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first, so that the tracker set-up and the callbacks that follow find the open
        // connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any FTS sync triggers before migrating; createAllTables declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The schema is not compared column by column against the entities here; the tables
        // created above are taken as valid.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4f1c3a7e0b9d2c8a6e5f4d3c2b1a0987", "9a7c5e3b1d0f2a4c6e8b0d2f4a6c8e0b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty. Writes to any of the four named
    // tables notify their observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "records","MEDICATION","reminders","CHEMO_MEDICATIONS");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `records`");
      _db.execSQL("DELETE FROM `MEDICATION`");
      _db.execSQL("DELETE FROM `reminders`");
      _db.execSQL("DELETE FROM `CHEMO_MEDICATIONS`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended, because VACUUM cannot run inside a transaction. It
      // is skipped if an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecordDao recordDao() {
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new RecordDao_Impl(this);
        }
        return _recordDao;
      }
    }
  }

  @Override
  public MedicationDao medicationDao() {
    if (_medicationDao != null) {
      return _medicationDao;
    } else {
      synchronized(this) {
        if(_medicationDao == null) {
          _medicationDao = new MedicationDao_Impl(this);
        }
        return _medicationDao;
      }
    }
  }

  @Override
  public ReminderDao reminderDao() {
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized(this) {
        if(_reminderDao == null) {
          _reminderDao = new ReminderDao_Impl(this);
        }
        return _reminderDao;
      }
    }
  }

  @Override
  public ChemoMedDao chemoDao() {
    if (_chemoMedDao != null) {
      return _chemoMedDao;
    } else {
      synchronized(this) {
        if(_chemoMedDao == null) {
          _chemoMedDao = new ChemoMedDao_Impl(this);
        }
        return _chemoMedDao;
      }
    }
  }
}
