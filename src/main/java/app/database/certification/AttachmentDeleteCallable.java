/*
 * Deletes the given attachments as one database transaction through the owner's attachment delete
 * adapter, wrapped in a Sentry child span when a span is already active; failures surface only as
 * thrown exceptions, since the result is always Unit.
 */
package app.database.certification;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.acquisition2.AcquisitionAttachmentEntity;

public final class AttachmentDeleteCallable implements Callable<Unit> {
	public final AcquisitionAttachmentEntity[] attachments;
	public final CertificationDaoImpl owner;

	public AttachmentDeleteCallable(CertificationDaoImpl owner, AcquisitionAttachmentEntity[] attachments) {
		this.owner = owner;
		this.attachments = attachments;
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
			owner.attachmentDeleteAdapter.handleMultiple(attachments);
			// Success is marked only after every delete has run; if handleMultiple throws, the
			// finally block rolls the whole batch back and finishes the span without an OK status.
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
