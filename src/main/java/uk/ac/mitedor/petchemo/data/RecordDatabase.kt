/*
 * Room database over records, medications, reminders and chemo medicines at schema version 2, with
 * one DAO per table. A single instance is built lazily and shared through the companion object.
 * Opening a version-1 database runs the migration that adds the medication starting date column.
 */
package uk.ac.mitedor.petchemo.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [Record::class, Medication::class, Reminder::class, ChemoMed::class], version = 2, exportSchema = false)
abstract class RecordDatabase : RoomDatabase() {
    abstract fun recordDao(): RecordDao
    abstract fun medicationDao(): MedicationDao
    abstract fun reminderDao(): ReminderDao
    abstract fun chemoDao(): ChemoMedDao

    companion object {
        @Volatile
        private var INSTANCE: RecordDatabase? = null
        fun getDatabase(context: Context): RecordDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock so a thread that waited does not build a second
                // instance.
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    RecordDatabase::class.java,
                    "Word_database"
                )
                    .addMigrations(MIGRATION_1_2)
                    .build()
                INSTANCE = instance
                return instance
            }
        }

        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing medication rows receive the fixed default given in this statement.
                database.execSQL("ALTER TABLE MEDICATION ADD `startingDate` INTEGER NOT NULL DEFAULT 1551711656369")
            }
        }
    }
}
