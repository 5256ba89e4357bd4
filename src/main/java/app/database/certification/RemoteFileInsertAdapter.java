/*
 * Inserts or replaces a remoteFiles row holding a report id and a type; bind fills the two
 * placeholders in that order.
 */
package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.RemoteFileEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class RemoteFileInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `remoteFiles` (`reportId`,`type`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        final RemoteFileEntity entity = (RemoteFileEntity) o;
        // Both values are bound without a null check, so the entity is expected to hold non-null
        // strings.
        statement.bindString(1, entity.reportId);
        statement.bindString(2, entity.type);
    }

    public RemoteFileInsertAdapter(RoomDatabase __db) {
        super(__db);
    }
}
