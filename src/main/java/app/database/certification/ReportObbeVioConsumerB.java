/*
 * Function1 adapter over the owner's attachment loader: invoke hands the LongSparseArray of
 * attachment lists, keyed by long id, to loadAcquisitionAttachments and returns Unit, so the array
 * is the only way results come back.
 */
package app.database.certification;

import androidx.collection.LongSparseArray;
import java.util.ArrayList;
import app.acquisition2.AcquisitionAttachmentEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReportObbeVioConsumerB implements Function1<LongSparseArray<ArrayList<AcquisitionAttachmentEntity>>, Unit> {
	public final CertificationDaoImpl owner;
	public ReportObbeVioConsumerB(CertificationDaoImpl owner) {this.owner = owner;}

	@Override
	public Unit invoke(LongSparseArray<ArrayList<AcquisitionAttachmentEntity>> param) {
		owner.loadAcquisitionAttachments(param);
		return Unit.INSTANCE;
	}
}
