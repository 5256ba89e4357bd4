/*
 * Writes an acquisition attachment row through Room: createQuery supplies an insert-or-replace
 * statement and bind fills its five placeholders from the entity, flattening its file data into
 * three columns.
 */
package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.AcquisitionAttachmentEntity;
import app.acquisition2.FileDataEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class AcquisitionAttachmentInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an attachmentId of 0 into NULL, so an entity with id 0 is inserted
        // without an explicit key, while any other id is written as given.
        return "INSERT OR REPLACE INTO `acquisitionAttachments` (`attachmentId`,`acquisitionId`,`relativeFilePath`,`sha256`,`sourceDirectory`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement,
            Object o) {
        final AcquisitionAttachmentEntity entity = (AcquisitionAttachmentEntity) o;
        statement.bindLong(1, entity.attachmentId);
        statement.bindLong(2, entity.acquisitionId);
        // fileData is read without a null check, so it and its three strings are expected to be
        // non-null.
        final FileDataEntity _tmpFileData = entity.fileData;
        statement.bindString(3, _tmpFileData.relativeFilePath);
        statement.bindString(4, _tmpFileData.sha256);
        statement.bindString(5, _tmpFileData.sourceDirectory);
    }

    public AcquisitionAttachmentInsertAdapter(RoomDatabase __db) {
        super(__db);
    }
}
