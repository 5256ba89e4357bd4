/*
 * Inserts the given certification entities through the owner's certification insert adapter inside
 * one transaction and returns Unit, with a Sentry child span around the work whenever a parent
 * span exists.
 */
package app.database.certification;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.acquisition2.CertificationEntity;

public final class CertificationDeleteCallable implements Callable<Unit> {
	public final CertificationDaoImpl owner;
	public final CertificationEntity[] reports;
	public CertificationDeleteCallable(CertificationDaoImpl owner, CertificationEntity[] reports) {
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
		owner.database.beginTransaction();
		try {
			// How rows with an existing key are treated is set by the adapter's insert statement,
			// not here.
			owner.certificationInsertAdapter.insert(reports);
			owner.database.setTransactionSuccessful();
			if (_db_room_span != null) {
				_db_room_span.setStatus(SpanStatus.OK);
			}
			return Unit.INSTANCE;
		} finally {
			// Always ends the transaction, which commits only when setTransactionSuccessful ran
			// first.
			owner.database.endTransaction();
			if (_db_room_span != null) {
				_db_room_span.finish();
			}
		}
	}
}
