/*
 * Inserts or replaces an ObbeVio snapshot row: bind fills eight placeholders in column order,
 * storing the four flags as integers.
 */
package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.ObbeVioSnapshotEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class ObbeVioSnapshotInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL for a snapshotId of 0, so such a snapshot is written without an
        // explicit key.
        return "INSERT OR REPLACE INTO `obbeVioSnapshots` (`snapshotId`,`token`,`name`,`workspaceToken`,`requiresUpload`,`canEditTitle`,`canEditNotes`,`canDuplicateObbeVio`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        final ObbeVioSnapshotEntity entity = (ObbeVioSnapshotEntity) o;
        statement.bindLong(1, entity.snapshotId);
        // token and name are bound with no null check, while workspaceToken binds NULL when null.
        statement.bindString(2, entity.token);
        statement.bindString(3, entity.name);
        if (entity.workspaceToken == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.workspaceToken);
        }
        // Each flag becomes 1 for true and 0 for false, so requiresUpload true with canEditTitle
        // false binds 1 and 0.
        final int _tmp = entity.requiresUpload ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.canEditTitle ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.canEditNotes ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3 = entity.canDuplicateObbeVio ? 1 : 0;
        statement.bindLong(8, _tmp_3);
    }

    public ObbeVioSnapshotInsertAdapter(RoomDatabase __db) {
        super(__db);
    }
}
