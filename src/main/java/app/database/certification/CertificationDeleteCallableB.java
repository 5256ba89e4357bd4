/*
 * Writes the given remote file entities through the owner's remote-file insert adapter in one
 * transaction and returns Unit, optionally traced by a Sentry child span.
 */
package app.database.certification;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.acquisition2.RemoteFileEntity;

public final class CertificationDeleteCallableB implements Callable<Unit> {
	public final RemoteFileEntity[] items;
	public final CertificationDaoImpl owner;
	public CertificationDeleteCallableB(CertificationDaoImpl owner, RemoteFileEntity[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public Unit call() {
		ISpan sentryTracer = Sentry.getSpan();
		ISpan _db_room_span = null;
		if (sentryTracer != null) {
			_db_room_span = sentryTracer.startChild("db.sql.room", "com.zendaren.core.database.dao.CertificationDao");
		}
		// Grouping the inserts in one transaction means a failure on any item leaves none of them
		// stored.
		owner.database.beginTransaction();
		try {
			owner.remoteFileInsertAdapter.insert(items);
			owner.database.setTransactionSuccessful();
			if (_db_room_span != null) {
				_db_room_span.setStatus(SpanStatus.OK);
			}
			// The span gets an OK status only on this path; after an exception it is finished with
			// no status set.
			return Unit.INSTANCE;
		} finally {
			owner.database.endTransaction();
			if (_db_room_span != null) {
				_db_room_span.finish();
			}
		}
	}
}
