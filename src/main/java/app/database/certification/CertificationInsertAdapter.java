/*
 * Writes a certification as one row of nineteen columns: bind maps the entity's scalar fields to
 * placeholders 1 to 13 and flattens its three file records into column pairs 14 to 19. INSERT OR
 * REPLACE makes a row that conflicts with an existing one on a unique key replace it instead of
 * failing the insert.
 */
package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.CertificationEntity;
import app.acquisition2.FileMetadataEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class CertificationInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // The nineteen placeholders are positional: the n-th column here receives the value bound
        // at index n below, so both must change together.
        return "INSERT OR REPLACE INTO `certifications` (`reportId`,`userId`,`creationIsoDateTime`,`alias`,`type`,`status`,`notes`,`obbeVioToken`,`workspaceToken`,`reportJson`,`deletable`,`obbeVioSnapshotId`,`uploadStatus`,`report_relativeFileUri`,`report_sha256Hashcode`,`certification_relativeFileUri`,`certification_sha256Hashcode`,`reportData_relativeFileUri`,`reportData_sha256Hashcode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        final CertificationEntity entity = (CertificationEntity) o;
        // reportId, creationIsoDateTime and status are bound without a null check, so the entity
        // is expected to hold non-null values in them; every other text field binds NULL when
        // null.
        statement.bindString(1, entity.reportId);
        if (entity.userId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.userId);
        }
        statement.bindString(3, entity.creationIsoDateTime);
        if (entity.alias == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.alias);
        }
        if (entity.type == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.type);
        }
        statement.bindString(6, entity.status);
        if (entity.notes == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.notes);
        }
        if (entity.obbeVioToken == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.obbeVioToken);
        }
        if (entity.workspaceToken == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.workspaceToken);
        }
        if (entity.reportJson == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.reportJson);
        }
        // Booleans are stored as integers, true as 1 and false as 0, matching the details query,
        // which reads any nonzero value as true.
        final int _tmp = entity.deletable ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (entity.obbeVioSnapshotId == null) {
            statement.bindNull(12);
        } else {
            // The boxed snapshot id is unboxed for bindLong only after the null check, so a null
            // id is stored as NULL and 0 stays 0.
            statement.bindLong(12, entity.obbeVioSnapshotId);
        }
        if (entity.uploadStatus == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.uploadStatus);
        }
        final FileMetadataEntity _tmpReportFileMetadata = entity.reportFileMetadata;
        // The report file record is dereferenced directly, so it is expected to be non-null.
        statement.bindString(14, _tmpReportFileMetadata.relativeFileUri);
        statement.bindString(15, _tmpReportFileMetadata.sha256Hashcode);
        final FileMetadataEntity _tmpCertificationFileMetadata = entity.certificationFileMetadata;
        // A missing optional record writes NULL into both of its columns, which the details query
        // reads back as a null record.
        if (_tmpCertificationFileMetadata != null) {
            statement.bindString(16, _tmpCertificationFileMetadata.relativeFileUri);
            statement.bindString(17, _tmpCertificationFileMetadata.sha256Hashcode);
        } else {
            statement.bindNull(16);
            statement.bindNull(17);
        }
        final FileMetadataEntity _tmpReportDataFileMetadata = entity.reportDataFileMetadata;
        if (_tmpReportDataFileMetadata != null) {
            statement.bindString(18, _tmpReportDataFileMetadata.relativeFileUri);
            statement.bindString(19, _tmpReportDataFileMetadata.sha256Hashcode);
        } else {
            statement.bindNull(18);
            statement.bindNull(19);
        }
    }

    public CertificationInsertAdapter(RoomDatabase __db) {
        super(__db);
    }
}
