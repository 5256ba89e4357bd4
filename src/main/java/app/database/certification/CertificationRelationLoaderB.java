/*
 * Holds the owner and certifications with attachments as a Function1 taking a Continuation; invoke
 * forwards both, plus the continuation, to SyncRepository.persistCertificationsWithAttachments and
 * returns its result unchanged, possibly the coroutine suspension marker.
 */
package app.database.certification;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import app.acquisition2.CertificationWithAttachments;

public final class CertificationRelationLoaderB implements Function1<Continuation<? super Unit>, Object> {
	public final CertificationDaoImpl owner;
	public final CertificationWithAttachments[] items;
	public CertificationRelationLoaderB(CertificationDaoImpl owner, CertificationWithAttachments[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public Object invoke(Continuation<? super Unit> continuation) {
		return SyncRepository.persistCertificationsWithAttachments(owner, items, continuation);
	}
}
