/*
 * Reads and writes certifications and their related rows. Each write method passes its array, with
 * this instance, to a callable run through CoroutinesRoom.execute inside a transaction, and the
 * three sync methods run theirs through withTransaction. Reads select certification rows, and the
 * load methods below fill in their relations: remote files and acquisitions by reportId,
 * attachments by acquisitionId from inside loadAcquisitions, and snapshots by snapshotId. Each
 * loader fills a map that is already keyed by parent id, so rows whose parent is not in the map
 * are ignored.
 */
package app.database.certification;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import com.zendaren.core.database.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import app.acquisition2.AcquisitionAttachmentEntity;
import app.acquisition2.AcquisitionEntity;
import app.acquisition2.AcquisitionWithAttachments;
import app.acquisition2.CertificationEntity;
import app.acquisition2.CertificationWithAttachments;
import app.acquisition2.FileDataEntity;
import app.acquisition2.ObbeVioSnapshotEntity;
import app.acquisition2.RemoteFileEntity;

/**
 * The certification DAO of AppDatabase_Impl. Writes run through the adapters inside the callables
 * beside this class; reads load a certification with its remote files, acquisitions (with their
 * attachments) and ObbeVio snapshot through the relation loaders below.
 */
public final class CertificationDaoImpl extends SyncRepository {
    /** Tables that a certification read touches, so a write to any of them re-runs a Flow query. */
    private static final String[] TABLES = {"certifications", "remoteFiles", "acquisitions", "acquisitionAttachments", "obbeVioSnapshots"};

    /**
     * All nine handles share one database. They are created once in the constructor and, being
     * final, are never reassigned.
     */
    public final AppDatabase_Impl database;
    public final CertificationInsertAdapter certificationInsertAdapter;
    public final AcquisitionInsertAdapter acquisitionInsertAdapter;
    public final AcquisitionAttachmentInsertAdapter attachmentInsertAdapter;
    public final ObbeVioSnapshotInsertAdapter obbeVioSnapshotInsertAdapter;
    public final RemoteFileInsertAdapter remoteFileInsertAdapter;
    public final CertificationDeleteAdapter certificationDeleteAdapter;
    public final AcquisitionDeleteAdapter acquisitionDeleteAdapter;
    public final AttachmentDeleteStatement attachmentDeleteAdapter;

    public CertificationDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        this.certificationInsertAdapter = new CertificationInsertAdapter(database);
        this.acquisitionInsertAdapter = new AcquisitionInsertAdapter(database);
        this.attachmentInsertAdapter = new AcquisitionAttachmentInsertAdapter(database);
        this.obbeVioSnapshotInsertAdapter = new ObbeVioSnapshotInsertAdapter(database);
        this.remoteFileInsertAdapter = new RemoteFileInsertAdapter(database);
        this.certificationDeleteAdapter = new CertificationDeleteAdapter(database);
        this.acquisitionDeleteAdapter = new AcquisitionDeleteAdapter(database);
        this.attachmentDeleteAdapter = new AttachmentDeleteStatement(database);
    }

    /**
     * true runs the callable inside a transaction, so a failure partway through an array writes
     * none of it. The same holds for each write method below.
     */
    @Override
    public Object uploadCertifications(CertificationEntity[] certifications, Continuation<? super Object> $completion) {
        return CoroutinesRoom.execute(database, true, new ReportDeleteCallable(this, certifications), $completion);
    }

    @Override
    public Object uploadRequests(AcquisitionEntity[] requests, Continuation<? super Object> $completion) {
        return CoroutinesRoom.execute(database, true, new ReportDeleteCallableB(this, requests), $completion);
    }

    @Override
    public Object uploadResults(AcquisitionAttachmentEntity[] results, Continuation<? super Object> $completion) {
        return CoroutinesRoom.execute(database, true, new AttachmentDeleteCallable(this, results), $completion);
    }

    @Override
    public Object uploadRequestIds(AcquisitionEntity[] requests, Continuation<? super List<Long>> $completion) {
        // This method and createObbeVioSnapshots resolve to the List<Long> their callable returns,
        // not to an untyped Object.
        return CoroutinesRoom.execute(database, true, new ReportListCallable(this, requests), $completion);
    }

    @Override
    public Object uploadAttachmentRequests(AcquisitionAttachmentEntity[] attachments, Continuation<? super Object> $completion) {
        return CoroutinesRoom.execute(database, true, new AttachmentListCallable(this, attachments), $completion);
    }

    @Override
    public Object uploadCertificationRequests(CertificationEntity[] certifications, Continuation<? super Object> $completion) {
        return CoroutinesRoom.execute(database, true, new CertificationDeleteCallable(this, certifications), $completion);
    }

    @Override
    public Object uploadRemoteFiles(RemoteFileEntity[] files, Continuation<? super Object> $completion) {
        return CoroutinesRoom.execute(database, true, new CertificationDeleteCallableB(this, files), $completion);
    }

    @Override
    public Object createObbeVioSnapshots(ObbeVioSnapshotEntity[] snapshots, Continuation<? super List<Long>> $completion) {
        return CoroutinesRoom.execute(database, true, new ReportListCallableB(this, snapshots), $completion);
    }

    @Override
    public Object syncCertifications(CertificationWithAttachments[] certifications, Continuation<? super Unit> $completion) {
        // withTransaction runs the suspending block as one transaction, so a sync that fails
        // midway rolls back all of its writes.
        return RoomDatabaseKt.withTransaction(database, new CertificationRelationLoaderC(this, certifications), $completion);
    }

    @Override
    public Object syncAcquisitions(AcquisitionWithAttachments[] acquisitions, Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(database, new CertificationRelationLoaderA(this, acquisitions), $completion);
    }

    @Override
    public Object syncAll(CertificationWithAttachments[] certifications, Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(database, new CertificationRelationLoaderB(this, certifications), $completion);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ArrayList<CertificationWithAttachments> getCertifications(String userId, String workspaceToken) {
        // Runs synchronously on the calling thread, outside any transaction or coroutine. The cast
        // relies on CertificationFullLoadCallable.call returning an ArrayList. A null
        // workspaceToken selects the certifications with no workspace.
        return (ArrayList<CertificationWithAttachments>) new CertificationFullLoadCallable(this,
                query("SELECT * FROM `certifications` WHERE `userId` = ? AND `workspaceToken` IS ?", userId, workspaceToken)).call();
    }

    @Override
    public CertificationWithAttachments createEntry(String userId, String reportId) {
        // call() may throw checked exceptions, but this method declares none.
        try {
            return new CertificationDetailsQuery(this, query("SELECT * FROM `certifications` WHERE `userId` = ? AND `reportId` = ?", userId, reportId)).call();
        } catch (RuntimeException e) {
            // Runtime exceptions pass through unchanged; any other exception is wrapped in a
            // RuntimeException below.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Flow<CertificationWithAttachments> findRecord(String userId, String reportId) {
        // The flow re-runs the query whenever any table in TABLES is written. A change to an
        // attachment or a snapshot therefore re-emits the certification too.
        return CoroutinesRoom.createFlow(database, true, TABLES,
                new CertificationDetailsQuery(this, query("SELECT * FROM `certifications` WHERE `userId` = ? AND `reportId` = ?", userId, reportId)));
    }

    @Override
    public Object countEntries(String userId, String workspaceToken, Continuation<? super Integer> $completion) {
        // false because a single COUNT needs no transaction. The cancellation signal lets a
        // cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new CertificationCountQuery(this,
                query("SELECT COUNT(*) FROM `certifications` WHERE `userId` = ? AND `workspaceToken` IS ?", userId, workspaceToken)), $completion);
    }

    @Override
    public Flow<List<CertificationWithAttachments>> findRecordByKey(String userId, String workspaceToken, String search) {
        // IFNULL turns a NULL alias into an empty string so LIKE can test it. search is bound
        // exactly as given, so the caller supplies the wildcards. For example, '%' matches every
        // row, including rows with no alias, while an empty search matches only empty or missing
        // aliases.
        return CoroutinesRoom.createFlow(database, true, TABLES, new CertificationFullLoadCallable(this,
                query("SELECT * FROM `certifications` WHERE `userId` = ? AND `workspaceToken` IS ? AND IFNULL(`alias`, '') LIKE ?", userId, workspaceToken, search)));
    }

    /** Binds each value in order; a null binds SQL NULL, which `IS ?` matches. */
    private static RoomSQLiteQuery query(String sql, String... args) {
        // acquire takes a statement sized for args.length placeholders. Bind indices start at 1,
        // so args[0] fills the first ?.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                _statement.bindNull(i + 1);
            } else {
                _statement.bindString(i + 1, args[i]);
            }
        }
        return _statement;
    }

    /** Runs "sql (?,?,...)" with one placeholder per key, for the relation loaders. */
    private Cursor queryIn(String sql, Collection<?> keys) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(sql);
        // appendPlaceholders writes n comma-separated ?, so three keys give IN (?,?,?) once the
        // parenthesis is closed. This is why each sql argument ends with IN (.
        StringUtil.appendPlaceholders(_stringBuilder, keys.size());
        _stringBuilder.append(")");
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), keys.size());
        int _argIndex = 1;
        for (Object _item : keys) {
            // Keys here are either ids held as Long, which bind as integers, or reportId strings.
            if (_item instanceof Long) {
                _stmt.bindLong(_argIndex++, (Long) _item);
            } else {
                _stmt.bindString(_argIndex++, (String) _item);
            }
        }
        // The cursor comes back open, and each loader closes it with try-with-resources.
        return DBUtil.query(database, _stmt, false, null);
    }

    /**
     * Copies the sparse array's keys in index order, which is ascending, so they can be bound into
     * an IN list.
     */
    private static List<Long> keys(LongSparseArray<?> map) {
        final List<Long> _keys = new ArrayList<>(map.size());
        for (int i = 0; i < map.size(); i++) {
            _keys.add(map.keyAt(i));
        }
        return _keys;
    }

    /**
     * Appends remote files to each reportId's list in _map. A list must already be in the map,
     * because rows are only added to existing entries.
     */
    public void loadRemoteFiles(ArrayMap<String, ArrayList<RemoteFileEntity>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Above the bind-parameter limit, RelationUtil splits the map into chunks under that limit
        // and passes them to ReportCollectionConsumer; true marks the relation as list-valued.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchArrayMap(_map, true, new ReportCollectionConsumer(this));
            return;
        }
        try (Cursor _cursor = queryIn("SELECT `reportId`,`type` FROM `remoteFiles` WHERE `reportId` IN (", _map.keySet())) {
            while (_cursor.moveToNext()) {
                final ArrayList<RemoteFileEntity> _tmpRelation = _map.get(_cursor.getString(0));
                if (_tmpRelation != null) {
                    _tmpRelation.add(new RemoteFileEntity(_cursor.getString(0), _cursor.getString(1)));
                }
            }
        }
    }

    public void loadAcquisitions(ArrayMap<String, ArrayList<AcquisitionWithAttachments>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchArrayMap(_map, true, new ReportCollectionConsumerB(this));
            return;
        }
        try (Cursor _cursor = queryIn("SELECT `acquisitionId`,`reportId`,`acquisitionType` FROM `acquisitions` WHERE `reportId` IN (", _map.keySet())) {
            // First pass collects the acquisition ids so their attachments load in bulk.
            final LongSparseArray<ArrayList<AcquisitionAttachmentEntity>> _attachments = new LongSparseArray<>();
            // First pass: every acquisition id gets an empty list, so an acquisition without
            // attachments still ends up with an empty list rather than null.
            while (_cursor.moveToNext()) {
                _attachments.put(_cursor.getLong(0), new ArrayList<>());
            }
            // Rewinds to before the first row so the second pass reads the same rows again.
            _cursor.moveToPosition(-1);
            // Attachments must load before the second pass, which gives each acquisition the list
            // filled here.
            loadAcquisitionAttachments(_attachments);
            while (_cursor.moveToNext()) {
                final ArrayList<AcquisitionWithAttachments> _tmpRelation = _map.get(_cursor.getString(1));
                if (_tmpRelation != null) {
                    // Column 1 is reportId, column 0 acquisitionId and column 2 acquisitionType,
                    // matching the SELECT.
                    final AcquisitionEntity _acquisition = new AcquisitionEntity(_cursor.getString(1), _cursor.getLong(0), _cursor.getString(2));
                    _tmpRelation.add(new AcquisitionWithAttachments(_acquisition, _attachments.get(_cursor.getLong(0))));
                }
            }
        }
    }

    public void loadAcquisitionAttachments(LongSparseArray<ArrayList<AcquisitionAttachmentEntity>> _map) {
        // An empty map would build IN (), so the method returns early, as the other loaders also
        // do.
        if (_map.size() == 0) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchLongSparseArray(_map, true, new ReportObbeVioConsumerB(this));
            return;
        }
        try (Cursor _cursor = queryIn("SELECT `attachmentId`,`acquisitionId`,`relativeFilePath`,`sha256`,`sourceDirectory` FROM `acquisitionAttachments` WHERE `acquisitionId` IN (", keys(_map))) {
            while (_cursor.moveToNext()) {
                // Column 1 is acquisitionId, and columns 2 to 4 become the file data: path, sha256
                // and source directory.
                final ArrayList<AcquisitionAttachmentEntity> _tmpRelation = _map.get(_cursor.getLong(1));
                if (_tmpRelation != null) {
                    final FileDataEntity _fileData = new FileDataEntity(_cursor.getString(2), _cursor.getString(3), _cursor.getString(4));
                    _tmpRelation.add(new AcquisitionAttachmentEntity(_cursor.getLong(0), _cursor.getLong(1), _fileData));
                }
            }
        }
    }

    public void loadObbeVioSnapshots(LongSparseArray<ObbeVioSnapshotEntity> _map) {
        if (_map.size() == 0) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // false because each key holds one snapshot, not a list.
            RelationUtil.recursiveFetchLongSparseArray(_map, false, new ReportObbeVioConsumer(this));
            return;
        }
        try (Cursor _cursor = queryIn("SELECT `snapshotId`,`token`,`name`,`workspaceToken`,`requiresUpload`,`canEditTitle`,`canEditNotes`,`canDuplicateObbeVio` FROM `obbeVioSnapshots` WHERE `snapshotId` IN (", keys(_map))) {
            while (_cursor.moveToNext()) {
                final long _key = _cursor.getLong(0);
                // Replaces the value in place for each requested key. A snapshotId with no row
                // keeps whatever value the caller stored.
                if (_map.containsKey(_key)) {
                    // workspaceToken may be NULL and stays null. The four flag columns read as
                    // true for any nonzero value.
                    _map.put(_key, new ObbeVioSnapshotEntity(_key, _cursor.getString(1), _cursor.getString(2),
                            _cursor.isNull(3) ? null : _cursor.getString(3), _cursor.getInt(4) != 0,
                            _cursor.getInt(5) != 0, _cursor.getInt(6) != 0, _cursor.getInt(7) != 0));
                }
            }
        }
    }
}
