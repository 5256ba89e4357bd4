package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.AcquisitionAttachmentEntity;

public final class AttachmentDeleteStatement extends z3.j_2 {
	public AttachmentDeleteStatement(z3.s_2 database) {
		super(database);
	}

	@Override
	public final String c() {
		return "DELETE FROM `acquisitionAttachments` WHERE `attachmentId` = ?";
	}

	@Override
	public final void e(SupportSQLiteStatement statement, Object entity) {
		// SQLite parameters are one-based, so index 1 is the single placeholder. A non-attachment
		// entity throws ClassCastException.
		statement.bindLong(1, ((AcquisitionAttachmentEntity) entity).attachmentId);
	}
}
