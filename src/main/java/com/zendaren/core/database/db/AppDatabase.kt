/*
 * Declares the abstract Room database that exposes the certification DAO, and builds it. create
 * opens the file through the supplied open-helper factory, which defaults to
 * EncryptedOpenHelperFactory, so tests or callers can pass another factory. It also registers the
 * three hand-written steps next to the auto-migrations the implementation lists.
 */
package com.zendaren.core.database.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.database.certification.SyncRepository
import app.security.EncryptedOpenHelperFactory
import db.migrations.DeletableColumnMigrations
import db.migrations.PriceColumnsMigrations
import db.migrations.ReportMigrations

abstract class AppDatabase : RoomDatabase() {
    /**
     * AppDatabase_Impl backs this with one lazily built CertificationDaoImpl, returned under the
     * SyncRepository type.
     */
    abstract val certificationDao: SyncRepository

    companion object {
        /**
         * The app's database file, encrypted by SQLCipher. AppDatabase_Impl lists the one-step
         * migrations; the three written by hand (4→5, 13→14, 18→19) are added here.
         */
        fun create(context: Context, factory: SupportSQLiteOpenHelper.Factory = EncryptedOpenHelperFactory(context)): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "zendaren.db")
                .openHelperFactory(factory)
                .addMigrations(PriceColumnsMigrations.migration, ReportMigrations.migration, DeletableColumnMigrations.migration)
                .build()
    }
}
