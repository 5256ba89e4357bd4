/*
 * Inserts the given attachments in a single transaction through the owner's insert adapter and
 * returns the row ids that adapter reports, timing the work with a Sentry child span when one can
 * be started.
 */
package app.database.certification;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.List;
import java.util.concurrent.Callable;

import app.acquisition2.AcquisitionAttachmentEntity;

public final class AttachmentListCallable implements Callable<List<Long>> {
	public final CertificationDaoImpl owner;
	public final AcquisitionAttachmentEntity[] attachments;
	public AttachmentListCallable(CertificationDaoImpl owner, AcquisitionAttachmentEntity[] attachments) {
		this.owner = owner;
		this.attachments = attachments;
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
			// If any insert throws, success is never marked, so endTransaction discards the rows
			// already inserted and no id list is returned.
			List<Long> ids = owner.attachmentInsertAdapter.insertAndReturnIdsList(attachments);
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
