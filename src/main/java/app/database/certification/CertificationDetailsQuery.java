/*
 * Reads a certification and its related records inside one database transaction, in two steps over
 * the cursor. The first pass collects every row's reportId and snapshot id as keys in three maps,
 * the daoImpl loaders are then handed those maps, and the result is built from the first row
 * alone, looking its related records up in the same maps. The cursor is closed before the
 * transaction ends, and the Sentry span, when present, is finished last.
 */
package app.database.certification;

import android.database.Cursor;

import app.acquisition2.AcquisitionWithAttachments;
import app.acquisition2.CertificationEntity;
import app.acquisition2.CertificationWithAttachments;
import app.acquisition2.FileMetadataEntity;
import app.acquisition2.RemoteFileEntity;
import app.acquisition2.ObbeVioSnapshotEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Loads one certification with its remote files, acquisitions and ObbeVio snapshot. Only the
 * first row of the query becomes the result, and an empty cursor yields null.
 */
public final class CertificationDetailsQuery implements Callable<CertificationWithAttachments> {
    /**
     * Supplies the database and the three loader methods that the relation maps are passed to.
     */
    public final CertificationDaoImpl daoImpl;
    /**
     * Prepared statement run by call(); its rows must include every column named below.
     */
    public final RoomSQLiteQuery query;

    public CertificationDetailsQuery(CertificationDaoImpl daoImpl, RoomSQLiteQuery query) {
        this.daoImpl = daoImpl;
        this.query = query;
    }

    @Override
    public final CertificationWithAttachments call() throws Exception {
        // Span tracing is optional. When Sentry.getSpan() returns null, no span is made and every later
        // span call is skipped.
        ISpan _rootSpan = Sentry.getSpan();
        ISpan _sqlSpan = null;
        if (_rootSpan != null)
        {
            String _dbDescription = "com.zendaren.core.database.dao.CertificationDao";
            _sqlSpan = _rootSpan.startChild("db.sql.room",_dbDescription);

        }

        // Opening the transaction before the query keeps the main read and the three loader calls
        // inside the same transaction.
        final RoomDatabase _db = daoImpl.database;
        // Everything from here to the return runs between _db.beginTransaction() and the _db.endTransaction() in the outer
        // finally. _db.setTransactionSuccessful() is reached only if no step before it threw.
        _db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(_db, query, true);
            try {
                // Each index lookup throws if the column is absent from the result, so a query
                // that omits any of these nineteen columns fails here before any row is read.
                final int _cursorIndexOfReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportId");
                final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                final int _cursorIndexOfCreationIsoDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationIsoDateTime");
                final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
                final int _cursorIndexOfObbeVioToken = CursorUtil.getColumnIndexOrThrow(_cursor, "obbeVioToken");
                final int _cursorIndexOfWorkspaceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceToken");
                final int _cursorIndexOfReportJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reportJson");
                final int _cursorIndexOfDeletable = CursorUtil.getColumnIndexOrThrow(_cursor, "deletable");
                final int _cursorIndexOfObbeVioSnapshotId = CursorUtil.getColumnIndexOrThrow(_cursor, "obbeVioSnapshotId");
                final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
                // Columns prefixed report_, certification_ and reportData_ hold the three embedded
                // file records; their index variables carry no suffix, _1 and _2 in that order.
                final int _cursorIndexOfRelativeFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "report_relativeFileUri");
                final int _cursorIndexOfSha256Hashcode = CursorUtil.getColumnIndexOrThrow(_cursor, "report_sha256Hashcode");
                final int _cursorIndexOfRelativeFileUri_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "certification_relativeFileUri");
                final int _cursorIndexOfSha256Hashcode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "certification_sha256Hashcode");
                final int _cursorIndexOfRelativeFileUri_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reportData_relativeFileUri");
                final int _cursorIndexOfSha256Hashcode_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reportData_sha256Hashcode");
                // Keyed by reportId; each key gets an empty list in the first pass, so rows
                // sharing a reportId share one list.
                final ArrayMap<String, ArrayList<RemoteFileEntity>> _collectionRemoteFiles = new ArrayMap<>();
                final ArrayMap<String, ArrayList<AcquisitionWithAttachments>> _collectionAcquisitions = new ArrayMap<>();
                // Keyed by snapshot id; values start as null placeholders, and the lookup below
                // reads whatever the map holds after the loader call.
                final LongSparseArray<ObbeVioSnapshotEntity> _collectionObbeVioSnapshot = new LongSparseArray<ObbeVioSnapshotEntity>();
                // First pass: collect the relation keys so the related rows can be loaded in bulk.
                while (_cursor.moveToNext()) {
                    // containsKey keeps a repeated reportId from replacing the list already
                    // registered for it; rows for "r1", "r1", "r2" leave the map with two keys.
                    final String _key = _cursor.getString(_cursorIndexOfReportId);
                    if (!_collectionRemoteFiles.containsKey(_key)) {
                        _collectionRemoteFiles.put(_key, new ArrayList<RemoteFileEntity>());
                    }
                    // reportId is read a second time for the acquisitions map; both reads give the
                    // same value for the row.
                    final String _key_1 = _cursor.getString(_cursorIndexOfReportId);
                    if (!_collectionAcquisitions.containsKey(_key_1)) {
                        _collectionAcquisitions.put(_key_1, new ArrayList<AcquisitionWithAttachments>());
                    }
                    final Long _tmpKey;
                    // A NULL snapshot id adds no key, so a certification without a snapshot never
                    // reaches the snapshot map.
                    if (_cursor.isNull(_cursorIndexOfObbeVioSnapshotId)) {
                        _tmpKey = null;
                    } else {
                        // getLong is reached only after isNull is false, so a stored 0 becomes key
                        // 0 instead of being taken for NULL.
                        _tmpKey = _cursor.getLong(_cursorIndexOfObbeVioSnapshotId);
                    }
                    if (_tmpKey != null) {
                        _collectionObbeVioSnapshot.put(_tmpKey, null);
                    }
                }
                // Rewinds the cursor, which the first pass left past its last row.
                _cursor.moveToPosition(-1);
                // These run after the first pass has registered every key and before the lookups
                // below, which read these same map objects.
                daoImpl.loadRemoteFiles(_collectionRemoteFiles);
                daoImpl.loadAcquisitions(_collectionAcquisitions);
                daoImpl.loadObbeVioSnapshots(_collectionObbeVioSnapshot);
                final CertificationWithAttachments _result;
                // Only the first row becomes the result; any further rows added keys to the maps
                // and so to the loader calls, but are not returned.
                if (_cursor.moveToFirst()) {
                    final CertificationEntity _tmpCertificationEntity;
                    final String _tmpReportId;
                    // reportId, creationIsoDateTime and status are read without a NULL check,
                    // unlike the nullable text columns below.
                    _tmpReportId = _cursor.getString(_cursorIndexOfReportId);
                    final String _tmpUserId;
                    // Nullable text columns follow one pattern: isNull is checked first so that a
                    // NULL becomes Java null explicitly instead of depending on getString.
                    if (_cursor.isNull(_cursorIndexOfUserId)) {
                        _tmpUserId = null;
                    } else {
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                    }
                    final String _tmpCreationIsoDateTime;
                    _tmpCreationIsoDateTime = _cursor.getString(_cursorIndexOfCreationIsoDateTime);
                    final String _tmpAlias;
                    if (_cursor.isNull(_cursorIndexOfAlias)) {
                        _tmpAlias = null;
                    } else {
                        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                    }
                    final String _tmpType_1;
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType_1 = null;
                    } else {
                        _tmpType_1 = _cursor.getString(_cursorIndexOfType);
                    }
                    final String _tmpStatus;
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                    final String _tmpNotes;
                    if (_cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                    }
                    final String _tmpObbeVioToken;
                    if (_cursor.isNull(_cursorIndexOfObbeVioToken)) {
                        _tmpObbeVioToken = null;
                    } else {
                        _tmpObbeVioToken = _cursor.getString(_cursorIndexOfObbeVioToken);
                    }
                    final String _tmpWorkspaceToken_1;
                    if (_cursor.isNull(_cursorIndexOfWorkspaceToken)) {
                        _tmpWorkspaceToken_1 = null;
                    } else {
                        _tmpWorkspaceToken_1 = _cursor.getString(_cursorIndexOfWorkspaceToken);
                    }
                    final String _tmpReportJson;
                    if (_cursor.isNull(_cursorIndexOfReportJson)) {
                        _tmpReportJson = null;
                    } else {
                        _tmpReportJson = _cursor.getString(_cursorIndexOfReportJson);
                    }
                    final boolean _tmpDeletable;
                    final int _tmp;
                    // SQLite has no boolean type, so deletable is stored as an integer and any
                    // nonzero value reads as true: 0 gives false, while 1 or 2 give true.
                    _tmp = _cursor.getInt(_cursorIndexOfDeletable);
                    _tmpDeletable = _tmp != 0;
                    final Long _tmpObbeVioSnapshotId;
                    if (_cursor.isNull(_cursorIndexOfObbeVioSnapshotId)) {
                        _tmpObbeVioSnapshotId = null;
                    } else {
                        // The snapshot id is kept as a boxed Long so that NULL stays distinct from
                        // 0.
                        _tmpObbeVioSnapshotId = _cursor.getLong(_cursorIndexOfObbeVioSnapshotId);
                    }
                    final String _tmpUploadStatus;
                    if (_cursor.isNull(_cursorIndexOfUploadStatus)) {
                        _tmpUploadStatus = null;
                    } else {
                        _tmpUploadStatus = _cursor.getString(_cursorIndexOfUploadStatus);
                    }
                    final FileMetadataEntity _tmpReportFileMetadata;
                    final String _tmpRelativeFileUri;
                    // The report file record is built whatever its columns hold, even when both
                    // are NULL.
                    _tmpRelativeFileUri = _cursor.getString(_cursorIndexOfRelativeFileUri);
                    final String _tmpSha256Hashcode;
                    _tmpSha256Hashcode = _cursor.getString(_cursorIndexOfSha256Hashcode);
                    _tmpReportFileMetadata = new FileMetadataEntity(_tmpRelativeFileUri,_tmpSha256Hashcode);
                    final FileMetadataEntity _tmpCertificationFileMetadata;
                    // The certification file record is null only when both its columns are NULL;
                    // if just the hash is NULL, a record such as ("docs/c.pdf", null) is still
                    // built.
                    if (_cursor.isNull(_cursorIndexOfRelativeFileUri_1) && _cursor.isNull(_cursorIndexOfSha256Hashcode_1)) {
                        _tmpCertificationFileMetadata = null;
                    } else {
                        final String _tmpRelativeFileUri_1;
                        _tmpRelativeFileUri_1 = _cursor.getString(_cursorIndexOfRelativeFileUri_1);
                        final String _tmpSha256Hashcode_1;
                        _tmpSha256Hashcode_1 = _cursor.getString(_cursorIndexOfSha256Hashcode_1);
                        _tmpCertificationFileMetadata = new FileMetadataEntity(_tmpRelativeFileUri_1,_tmpSha256Hashcode_1);
                    }
                    final FileMetadataEntity _tmpReportDataFileMetadata;
                    // The same rule holds for the reportData record: one non-NULL column is enough
                    // to build it.
                    if (_cursor.isNull(_cursorIndexOfRelativeFileUri_2) && _cursor.isNull(_cursorIndexOfSha256Hashcode_2)) {
                        _tmpReportDataFileMetadata = null;
                    } else {
                        final String _tmpRelativeFileUri_2;
                        _tmpRelativeFileUri_2 = _cursor.getString(_cursorIndexOfRelativeFileUri_2);
                        final String _tmpSha256Hashcode_2;
                        _tmpSha256Hashcode_2 = _cursor.getString(_cursorIndexOfSha256Hashcode_2);
                        _tmpReportDataFileMetadata = new FileMetadataEntity(_tmpRelativeFileUri_2,_tmpSha256Hashcode_2);
                    }
                    // The constructor's argument order differs from the column order: the three
                    // file records come after status and before notes.
                    _tmpCertificationEntity = new CertificationEntity(_tmpReportId,_tmpUserId,_tmpCreationIsoDateTime,_tmpAlias,_tmpType_1,_tmpStatus,_tmpReportFileMetadata,_tmpCertificationFileMetadata,_tmpReportDataFileMetadata,_tmpNotes,_tmpObbeVioToken,_tmpWorkspaceToken_1,_tmpReportJson,_tmpDeletable,_tmpObbeVioSnapshotId,_tmpUploadStatus);
                    // Each lookup returns whatever list the map holds under this reportId after
                    // the loader calls; the first pass put one there.
                    final ArrayList<RemoteFileEntity> _tmpRemoteFilesCollection = _collectionRemoteFiles.get(_cursor.getString(_cursorIndexOfReportId));
                    final ArrayList<AcquisitionWithAttachments> _tmpAcquisitionsCollection = _collectionAcquisitions.get(_cursor.getString(_cursorIndexOfReportId));
                    // The snapshot id is read again from the same row to pick its entry from the
                    // snapshot map.
                    final Long _tmpKey_1;
                    if (_cursor.isNull(_cursorIndexOfObbeVioSnapshotId)) {
                        _tmpKey_1 = null;
                    } else {
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfObbeVioSnapshotId);
                    }
                    final ObbeVioSnapshotEntity _tmpObbeVioSnapshotCollection;
                    // Without a snapshot id the result carries no snapshot; with one, it gets the
                    // map's value, which stays the null placeholder unless the loader replaced it.
                    if (_tmpKey_1 != null) {
                        _tmpObbeVioSnapshotCollection = _collectionObbeVioSnapshot.get(_tmpKey_1);
                    } else {
                        _tmpObbeVioSnapshotCollection = null;
                    }
                    _result = new CertificationWithAttachments(_tmpCertificationEntity,_tmpRemoteFilesCollection,_tmpAcquisitionsCollection,_tmpObbeVioSnapshotCollection);
                } else {
                    // An empty cursor is not an error: the transaction is still marked successful
                    // and null is returned.
                    _result = null;
                }
                // This is reached only after the result is built, so a failure above skips it and
                // leaves only _db.endTransaction() to run.
                _db.setTransactionSuccessful();
                if (_sqlSpan != null)
                {
                    // The OK status is set only on this success path; when a step throws, the span
                    // is finished in the outer finally with no status set here.
                    _sqlSpan.setStatus(SpanStatus.OK);

                }
                return _result;
            } finally {
                // The cursor is closed before _db.endTransaction() runs, because this finally is nested inside
                // the outer one.
                _cursor.close();
            }

        } finally {
            // Runs whether or not the body threw, ending the transaction opened above; without the
            // successful mark its work is rolled back.
            _db.endTransaction();

            if (_sqlSpan != null)
                _sqlSpan.finish();
        }
    }

    @Override
    public final void finalize() {
        // query.release() runs here rather than after call(). CertificationCountQuery instead calls it
        // in its finally on every call.
        query.release();
    }
}
