/*
 * Removes the given acquisition entities through the owner's acquisition delete adapter as one
 * transaction, returning Unit and tracing the work with a Sentry child span when one is active.
 */
package app.database.certification;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.acquisition2.AcquisitionEntity;

public final class ReportDeleteCallableB implements Callable<Unit> {
	public final AcquisitionEntity[] reports;
	public final CertificationDaoImpl owner;
	public ReportDeleteCallableB(CertificationDaoImpl owner, AcquisitionEntity[] reports) {
		this.owner = owner;
		this.reports = reports;
	}

	@Override
	public Unit call() {
		ISpan sentryTracer = Sentry.getSpan();
		ISpan _db_room_span = null;
		if (sentryTracer != null) {
			_db_room_span = sentryTracer.startChild("db.sql.room", "com.zendaren.core.database.dao.CertificationDao");
		}
		// The deletions take effect only when endTransaction commits after
		// setTransactionSuccessful; an exception from the adapter rolls all of them back.
		owner.database.beginTransaction();
		try {
			owner.acquisitionDeleteAdapter.handleMultiple(reports);
			owner.database.setTransactionSuccessful();
			if (_db_room_span != null) {
				_db_room_span.setStatus(SpanStatus.OK);
			}
			return Unit.INSTANCE;
		} finally {
			owner.database.endTransaction();
			if (_db_room_span != null) {
				_db_room_span.finish();
			}
		}
	}
}
