package com.zendaren.core.database.db

import androidx.room.RoomDatabase
import app.database.certification.SyncRepository

/**
 * Its concrete subclass is AppDatabase_Impl, which builds the accessor on first use.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract val certificationDao: SyncRepository
}
