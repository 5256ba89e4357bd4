package app.database.certification;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.acquisition2.ObbeVioSnapshotEntity;

public final class ReportObbeVioConsumer implements Function1<j0.t_2<ObbeVioSnapshotEntity>, Object> {
	public final CertificationDaoImpl owner;
	public ReportObbeVioConsumer(CertificationDaoImpl owner) {this.owner = owner;}

	@Override
	public Object invoke(j0.t_2<ObbeVioSnapshotEntity> param) {
		// Forwards to the owner's snapshot loader. The result is always Unit, never the loaded
		// data.
		owner.loadObbeVioSnapshots(param);
		return Unit.INSTANCE;
	}
}
