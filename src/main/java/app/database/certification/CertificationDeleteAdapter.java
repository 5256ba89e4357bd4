/*
 * Deletes a certifications row by reportId; bind puts the entity's reportId into the single
 * placeholder with bindString and no null check, so the id is expected to be non-null.
 */
package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.CertificationEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class CertificationDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `certifications` WHERE `reportId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        statement.bindString(1, ((CertificationEntity) o).reportId);
    }

    public CertificationDeleteAdapter(RoomDatabase __db) {
        super(__db);
    }
}
