/*
 * Runs a certification query and builds one CertificationWithAttachments per result row, each
 * joined with its remote files, acquisitions and snapshot, all inside one transaction under an
 * optional Sentry span. The cursor is walked twice. The first pass gathers every report id and
 * snapshot id as map keys. Once the owner's three loaders have run on those maps, the second pass
 * builds each entity and picks its related objects out of the maps, so the per-row lookups issue
 * no further queries.
 */
package app.database.certification;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.acquisition2.AcquisitionWithAttachments;
import app.acquisition2.CertificationEntity;
import app.acquisition2.CertificationWithAttachments;
import app.acquisition2.FileMetadataEntity;
import app.acquisition2.RemoteFileEntity;
import app.acquisition2.ObbeVioSnapshotEntity;

public final class CertificationFullLoadCallable implements Callable<List<CertificationWithAttachments>> {
	/**
	 * Owned by this object until finalize; call only reads it, so the same callable can run more
	 * than once.
	 */
	public final RoomSQLiteQuery query;
	public final CertificationDaoImpl owner;

	public CertificationFullLoadCallable(CertificationDaoImpl owner, RoomSQLiteQuery query) {
		this.owner = owner;
		this.query = query;
	}

	@Override
	public List<CertificationWithAttachments> call() {
		ISpan sentryTracer = Sentry.getSpan();
		ISpan _db_room_span = null;
		if (sentryTracer != null) {
			_db_room_span = sentryTracer.startChild("db.sql.room", "com.zendaren.core.database.dao.CertificationDao");
		}
		// The transaction keeps the main query and the three relation loads reading the same
		// database state.
		this.owner.database.beginTransaction();
		try {
			Cursor _cursor = DBUtil.query(this.owner.database, query, true);
			try {
				// Each index is looked up by name once; a missing column throws
				// IllegalArgumentException before any row is read.
				final int reportId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportId");
				final int userId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
				final int creationIsoDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationIsoDateTime");
				final int alias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
				final int type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
				final int status = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
				final int notes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
				final int obbeVioToken = CursorUtil.getColumnIndexOrThrow(_cursor, "obbeVioToken");
				final int workspaceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceToken");
				final int reportJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reportJson");
				final int deletable = CursorUtil.getColumnIndexOrThrow(_cursor, "deletable");
				final int obbeVioSnapshotId = CursorUtil.getColumnIndexOrThrow(_cursor, "obbeVioSnapshotId");
				final int uploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStatus");
				final int reportRelativeFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "report_relativeFileUri");
				final int reportSha256Hashcode = CursorUtil.getColumnIndexOrThrow(_cursor, "report_sha256Hashcode");
				final int certificationRelativeFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "certification_relativeFileUri");
				final int certificationSha256Hashcode = CursorUtil.getColumnIndexOrThrow(_cursor, "certification_sha256Hashcode");
				final int reportDataRelativeFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "reportData_relativeFileUri");
				final int reportDataSha256Hashcode = CursorUtil.getColumnIndexOrThrow(_cursor, "reportData_sha256Hashcode");
				// Keyed by reportId; each list is created empty here, and that list object is what
				// the second pass later hands to the entity.
				ArrayMap<String, ArrayList<RemoteFileEntity>> _collectionFiles = new ArrayMap<>();
				ArrayMap<String, ArrayList<AcquisitionWithAttachments>> _collectionAttachment = new ArrayMap<>();
				// Entries start as null placeholders, one per distinct snapshot id; an id still
				// mapped to null after loading gives its rows a null snapshot.
				LongSparseArray<ObbeVioSnapshotEntity> _longsparsearrayObbeVioSnapshot = new LongSparseArray<>();
				// First pass: collect the keys of related rows so they can be loaded in bulk
				while (_cursor.moveToNext()) {
					final String _tmpKey;
					_tmpKey = _cursor.getString(reportId);
					// containsKey keeps the first list when several rows share a reportId, so
					// duplicates share one list instead of each replacing it.
					if (!_collectionFiles.containsKey(_tmpKey)) {
						_collectionFiles.put(_tmpKey, new ArrayList<>());
					}
					final String _tmpKey_1;
					_tmpKey_1 = _cursor.getString(reportId);
					if (!_collectionAttachment.containsKey(_tmpKey_1)) {
						_collectionAttachment.put(_tmpKey_1, new ArrayList<>());
					}
					final Long _tmpKey_2;
					if (_cursor.isNull(obbeVioSnapshotId)) {
						_tmpKey_2 = null;
					} else {
						_tmpKey_2 = _cursor.getLong(obbeVioSnapshotId);
					}
					// Rows without a snapshot id add no key, so the snapshot loader sees only ids
					// that occur in the result.
					if (_tmpKey_2 != null) {
						_longsparsearrayObbeVioSnapshot.put(_tmpKey_2, null);
					}
				}
				// Rewinds to before the first row so the second loop's moveToNext starts at row 0;
				// without it the second loop would see no rows.
				_cursor.moveToPosition(-1);
				// These calls must come after the first pass, since until then the maps hold only
				// keys with empty or null values.
				this.owner.loadRemoteFiles(_collectionFiles);
				this.owner.loadAcquisitions(_collectionAttachment);
				this.owner.loadObbeVioSnapshots(_longsparsearrayObbeVioSnapshot);
				final List<CertificationWithAttachments> _result = new ArrayList<>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final CertificationEntity _item;
					final String _tmpReportId;
					_tmpReportId = _cursor.getString(reportId);
					final String _tmpUserId;
					if (_cursor.isNull(userId)) {
						_tmpUserId = null;
					} else {
						_tmpUserId = _cursor.getString(userId);
					}
					final String _tmpCreationIsoDateTime;
					_tmpCreationIsoDateTime = _cursor.getString(creationIsoDateTime);
					final String _tmpAlias;
					if (_cursor.isNull(alias)) {
						_tmpAlias = null;
					} else {
						_tmpAlias = _cursor.getString(alias);
					}
					final String _tmpType;
					if (_cursor.isNull(type)) {
						_tmpType = null;
					} else {
						_tmpType = _cursor.getString(type);
					}
					final String _tmpStatus;
					_tmpStatus = _cursor.getString(status);
					final String _tmpNotes;
					if (_cursor.isNull(notes)) {
						_tmpNotes = null;
					} else {
						_tmpNotes = _cursor.getString(notes);
					}
					final String _tmpObbeVioToken;
					if (_cursor.isNull(obbeVioToken)) {
						_tmpObbeVioToken = null;
					} else {
						_tmpObbeVioToken = _cursor.getString(obbeVioToken);
					}
					final String _tmpWorkspaceToken;
					if (_cursor.isNull(workspaceToken)) {
						_tmpWorkspaceToken = null;
					} else {
						_tmpWorkspaceToken = _cursor.getString(workspaceToken);
					}
					final String _tmpReportJson;
					if (_cursor.isNull(reportJson)) {
						_tmpReportJson = null;
					} else {
						_tmpReportJson = _cursor.getString(reportJson);
					}
					final boolean _tmpDeletable;
					// Stored as an integer, and any non-zero value reads as true, so both 1 and 2
					// become true.
					_tmpDeletable = _cursor.getInt(deletable) != 0;
					final Long _tmpObbeVioSnapshotId;
					if (_cursor.isNull(obbeVioSnapshotId)) {
						_tmpObbeVioSnapshotId = null;
					} else {
						_tmpObbeVioSnapshotId = _cursor.getLong(obbeVioSnapshotId);
					}
					final String _tmpUploadStatus;
					if (_cursor.isNull(uploadStatus)) {
						_tmpUploadStatus = null;
					} else {
						_tmpUploadStatus = _cursor.getString(uploadStatus);
					}
					final FileMetadataEntity _tmpFileMetadata;
					final String _tmpRelativeFileUri;
					// The report file metadata is built unconditionally, unlike the two optional
					// ones below; a null column just yields a null field.
					_tmpRelativeFileUri = _cursor.getString(reportRelativeFileUri);
					final String _tmpSha256Hashcode;
					_tmpSha256Hashcode = _cursor.getString(reportSha256Hashcode);
					_tmpFileMetadata = new FileMetadataEntity(_tmpRelativeFileUri, _tmpSha256Hashcode);
					final FileMetadataEntity _tmpCertificationFileMetadata;
					// Null only when both columns are null; with just one null, for example uri
					// null and hash set, the result is FileMetadataEntity(null, hash).
					if (_cursor.isNull(certificationRelativeFileUri) && _cursor.isNull(certificationSha256Hashcode)) {
						_tmpCertificationFileMetadata = null;
					} else {
						final String _tmpRelativeFileUri_1;
						_tmpRelativeFileUri_1 = _cursor.getString(certificationRelativeFileUri);
						final String _tmpSha256Hashcode_1;
						_tmpSha256Hashcode_1 = _cursor.getString(certificationSha256Hashcode);
						_tmpCertificationFileMetadata = new FileMetadataEntity(_tmpRelativeFileUri_1, _tmpSha256Hashcode_1);
					}
					final FileMetadataEntity _tmpReportDataFileMetadata;
					if (_cursor.isNull(reportDataRelativeFileUri) && _cursor.isNull(reportDataSha256Hashcode)) {
						_tmpReportDataFileMetadata = null;
					} else {
						final String _tmpRelativeFileUri_2;
						_tmpRelativeFileUri_2 = _cursor.getString(reportDataRelativeFileUri);
						final String _tmpSha256Hashcode_2;
						_tmpSha256Hashcode_2 = _cursor.getString(reportDataSha256Hashcode);
						_tmpReportDataFileMetadata = new FileMetadataEntity(_tmpRelativeFileUri_2, _tmpSha256Hashcode_2);
					}
					_item = new CertificationEntity(_tmpReportId, _tmpUserId, _tmpCreationIsoDateTime, _tmpAlias, _tmpType, _tmpStatus, _tmpFileMetadata, _tmpCertificationFileMetadata, _tmpReportDataFileMetadata, _tmpNotes, _tmpObbeVioToken, _tmpWorkspaceToken, _tmpReportJson, _tmpDeletable, _tmpObbeVioSnapshotId, _tmpUploadStatus);
					final ArrayList<RemoteFileEntity> _tmpFilesCollection;
					final String _tmpKey_3;
					// The relation maps are read again with this row's reportId, so rows sharing
					// an id get the very same list object.
					_tmpKey_3 = _cursor.getString(reportId);
					_tmpFilesCollection = _collectionFiles.get(_tmpKey_3);
					final ArrayList<AcquisitionWithAttachments> _tmpAttachmentCollection;
					final String _tmpKey_4;
					_tmpKey_4 = _cursor.getString(reportId);
					_tmpAttachmentCollection = _collectionAttachment.get(_tmpKey_4);
					final ObbeVioSnapshotEntity _tmpObbeVioCollection;
					final Long _tmpKey_5;
					if (_cursor.isNull(obbeVioSnapshotId)) {
						_tmpKey_5 = null;
					} else {
						_tmpKey_5 = _cursor.getLong(obbeVioSnapshotId);
					}
					// A null snapshot id skips the lookup; an id that is present but was never
					// filled also yields null from get.
					if (_tmpKey_5 != null) {
						_tmpObbeVioCollection = _longsparsearrayObbeVioSnapshot.get(_tmpKey_5);
					} else {
						_tmpObbeVioCollection = null;
					}
					final CertificationWithAttachments _item_1;
					_item_1 = new CertificationWithAttachments(_item, _tmpFilesCollection, _tmpAttachmentCollection, _tmpObbeVioCollection);
					_result.add(_item_1);
				}
				// Reached only after every row is built; an exception while mapping skips it, so
				// endTransaction rolls back.
				owner.database.setTransactionSuccessful();
				if (_db_room_span != null) {
					_db_room_span.setStatus(SpanStatus.OK);
				}
				return _result;
			} finally {
				// Closes the cursor before the outer finally ends the transaction.
				_cursor.close();
			}
		} finally {
			owner.database.endTransaction();
			if (_db_room_span != null) {
				_db_room_span.finish();
			}
		}
	}

	@Override
	public final void finalize() {
		// Release waits until this callable is garbage-collected, because call never releases the
		// query itself; release hands the query back to Room's shared pool.
		query.release();
	}
}
