/*
 * Kotlin Function1 wrapper around the owner's acquisition loader: invoke passes the String-keyed
 * map of acquisition lists to loadAcquisitions and returns Unit, so results can come back only
 * through the map.
 */
package app.database.certification;

import androidx.collection.ArrayMap;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.acquisition2.AcquisitionWithAttachments;

public final class ReportCollectionConsumerB implements Function1<ArrayMap<String, ArrayList<AcquisitionWithAttachments>>, Unit> {
	public final CertificationDaoImpl owner;
	public ReportCollectionConsumerB(CertificationDaoImpl owner) {this.owner = owner;}

	@Override
	public Unit invoke(ArrayMap<String, ArrayList<AcquisitionWithAttachments>> param) {
		owner.loadAcquisitions(param);
		return Unit.INSTANCE;
	}
}
