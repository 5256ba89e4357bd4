/*
 * Counts certifications by running a prepared Room query and returning the integer in the first
 * column of its first row, wrapped in a Sentry child span when a span is active.
 */
package app.database.certification;

import android.database.Cursor;

import com.zendaren.core.database.db.AppDatabase_Impl;

import io.sentry.ISpan;
import io.sentry.Sentry;

import androidx.room.util.DBUtil;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class CertificationCountQuery implements Callable<Integer>
{
    public final CertificationDaoImpl daoImpl;
    public final RoomSQLiteQuery query;

    public CertificationCountQuery(CertificationDaoImpl daoImpl, RoomSQLiteQuery query) {
        this.daoImpl = daoImpl;
        this.query = query;
    }

    @Override
    public final Integer call() throws Exception {

        // The child span is opened only when a span is active; unlike the details query, no OK
        // status is set on it before it is finished.
        ISpan _rootSpan = Sentry.getSpan();
        ISpan _sqlSpan = null;
        if (_rootSpan != null)
        {
            String _dbDescription = "com.zendaren.core.database.dao.CertificationDao";
            _sqlSpan = _rootSpan.startChild("db.sql.room",_dbDescription);

        }


        final AppDatabase_Impl _db = daoImpl.database;
        // Unlike the details query, this read has no _db.beginTransaction() and _db.endTransaction() around it.
        final Cursor _cursor = DBUtil.query(_db, query, false);
        try {
            final Integer _result;
            // An empty result yields 0 instead of null, so the Integer returned is never null; a
            // single row holding 7 gives 7.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
	        if (_sqlSpan != null)
		        _sqlSpan.finish();
            // query.release() runs after every call, even when the read throws.
            query.release();
        }
    }
}
