/*
 * Inserts snapshot entities through the owner's snapshot insert adapter inside one transaction and
 * returns the ids that adapter reports, with a Sentry child span when a parent span exists.
 */
package app.database.certification;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.List;
import java.util.concurrent.Callable;

import app.acquisition2.ObbeVioSnapshotEntity;

public final class ReportListCallableB implements Callable<List<Long>> {
	public final ObbeVioSnapshotEntity[] items;
	public final CertificationDaoImpl owner;
	public ReportListCallableB(CertificationDaoImpl owner, ObbeVioSnapshotEntity[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public List<Long> call() {
		ISpan sentryTracer = Sentry.getSpan();
		ISpan _db_room_span = null;
		if (sentryTracer != null) {
			_db_room_span = sentryTracer.startChild("db.sql.room", "com.zendaren.core.database.dao.CertificationDao");
		}
		owner.database.beginTransaction();
		try {
			// An empty array still runs the full begin, mark and end sequence; a throw here rolls
			// back every snapshot inserted so far.
			List<Long> ids = owner.obbeVioSnapshotInsertAdapter.insertAndReturnIdsList(items);
			owner.database.setTransactionSuccessful();
			if (_db_room_span != null) {
				_db_room_span.setStatus(SpanStatus.OK);
			}
			return ids;
		} finally {
			owner.database.endTransaction();
			if (_db_room_span != null) {
				_db_room_span.finish();
			}
		}
	}
}
