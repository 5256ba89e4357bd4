/*
 * Inserts or replaces an acquisitions row; bind fills the three placeholders in column order from
 * the entity's id, report id and type.
 */
package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.AcquisitionEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class AcquisitionInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // An acquisitionId of 0 becomes NULL through nullif, so no explicit key is written for it.
        return "INSERT OR REPLACE INTO `acquisitions` (`acquisitionId`,`reportId`,`acquisitionType`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        final AcquisitionEntity entity = (AcquisitionEntity) o;
        statement.bindLong(1, entity.acquisitionId);
        statement.bindString(2, entity.reportId);
        statement.bindString(3, entity.acquisitionType);
    }

    public AcquisitionInsertAdapter(RoomDatabase __db) {
        super(__db);
    }
}
