/*
 * Deletes an acquisitions row by its acquisitionId; bind places the entity's id into the single
 * placeholder of the DELETE statement, so no other field of the entity affects which row goes.
 */
package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.AcquisitionEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class AcquisitionDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `acquisitions` WHERE `acquisitionId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        statement.bindLong(1, ((AcquisitionEntity) o).acquisitionId);
    }

    public AcquisitionDeleteAdapter(RoomDatabase __db) {
        super(__db);
    }
}
