/*
 * Inserts acquisition entities through the owner's acquisition insert adapter in one transaction
 * and returns the list of row ids produced, with an optional Sentry child span measuring the work.
 */
package app.database.certification;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.List;
import java.util.concurrent.Callable;

import app.acquisition2.AcquisitionEntity;

public final class ReportListCallable implements Callable<List<Long>> {
	public final AcquisitionEntity[] reports;
	public final CertificationDaoImpl owner;
	public ReportListCallable(CertificationDaoImpl owner, AcquisitionEntity[] reports) {
		this.owner = owner;
		this.reports = reports;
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
			// The ids are collected before the commit and are returned only after the finally
			// block has ended the transaction.
			List<Long> ids = owner.acquisitionInsertAdapter.insertAndReturnIdsList(reports);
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
