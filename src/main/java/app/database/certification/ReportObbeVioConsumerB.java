package app.database.certification;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReportObbeVioConsumerB implements Function1<j0.t_2, Object> {
	public final CertificationDaoImpl owner;
	public ReportObbeVioConsumerB(CertificationDaoImpl owner) {this.owner = owner;}

	@Override
	public Object invoke(j0.t_2 param) {
		// Forwards to the owner's attachment loader and always returns Unit.
		owner.loadAcquisitionAttachments(param);
		return Unit.INSTANCE;
	}
}
