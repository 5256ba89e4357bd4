/*
 * Function1 adapter over the owner's snapshot loader: invoke passes the id-keyed LongSparseArray
 * to loadObbeVioSnapshots and returns Unit, so results come back only through the array.
 */
package app.database.certification;

import androidx.collection.LongSparseArray;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.acquisition2.ObbeVioSnapshotEntity;

public final class ReportObbeVioConsumer implements Function1<LongSparseArray<ObbeVioSnapshotEntity>, Unit> {
	public final CertificationDaoImpl owner;
	public ReportObbeVioConsumer(CertificationDaoImpl owner) {this.owner = owner;}

	@Override
	public Unit invoke(LongSparseArray<ObbeVioSnapshotEntity> param) {
		owner.loadObbeVioSnapshots(param);
		return Unit.INSTANCE;
	}
}
