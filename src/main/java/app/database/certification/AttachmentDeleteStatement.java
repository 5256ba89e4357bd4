/*
 * Room delete adapter that removes rows from acquisitionAttachments by their attachmentId, binding
 * one entity's key into the statement for each entity handled.
 */
package app.database.certification;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.acquisition2.AcquisitionAttachmentEntity;

public final class AttachmentDeleteStatement extends androidx.room.EntityDeletionOrUpdateAdapter {
	public AttachmentDeleteStatement(androidx.room.RoomDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM `acquisitionAttachments` WHERE `attachmentId` = ?";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		// Casts each entity to AcquisitionAttachmentEntity, so any other type throws
		// ClassCastException, then binds its attachmentId to the single placeholder.
		statement.bindLong(1, ((AcquisitionAttachmentEntity) entity).attachmentId);
	}
}
