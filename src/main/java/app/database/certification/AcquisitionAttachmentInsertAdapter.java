package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.AcquisitionAttachmentEntity;
import app.acquisition2.FileDataEntity;

import z3.k_2;
import z3.s_2;

/**
 * Writes acquisition attachments, flattening the file data into three columns.
 */
public final class AcquisitionAttachmentInsertAdapter extends k_2 {
    @Override
    public final String c() {
        // nullif turns a bound attachmentId of 0 into NULL, so an entity still holding id 0 does
        // not overwrite a row keyed 0.
        return "INSERT OR REPLACE INTO `acquisitionAttachments` (`attachmentId`,`acquisitionId`,`relativeFilePath`,`sha256`,`sourceDirectory`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void e(SupportSQLiteStatement statement,
            Object o) {
        final AcquisitionAttachmentEntity entity = (AcquisitionAttachmentEntity) o;
        statement.bindLong(1, entity.attachmentId);
        statement.bindLong(2, entity.acquisitionId);
        // fileData and its three strings are bound without null checks.
        final FileDataEntity _tmpFileData = entity.fileData;
        statement.bindString(3, _tmpFileData.relativeFilePath);
        statement.bindString(4, _tmpFileData.sha256);
        statement.bindString(5, _tmpFileData.sourceDirectory);
    }

    public AcquisitionAttachmentInsertAdapter(s_2 __db) {
        super(__db);
    }
}
