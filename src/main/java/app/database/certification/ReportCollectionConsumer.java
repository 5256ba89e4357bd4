/*
 * Adapts the owner's remote-file loader to a Kotlin Function1: invoke hands the String-keyed map
 * to loadRemoteFiles and returns Unit, so any loaded data travels back through that map.
 */
package app.database.certification;

import androidx.collection.ArrayMap;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.acquisition2.RemoteFileEntity;

public final class ReportCollectionConsumer implements Function1<ArrayMap<String, ArrayList<RemoteFileEntity>>, Unit> {
	public final CertificationDaoImpl owner;
	public ReportCollectionConsumer(CertificationDaoImpl owner) {this.owner = owner;}

	@Override
	public Unit invoke(ArrayMap<String, ArrayList<RemoteFileEntity>> param) {
		owner.loadRemoteFiles(param);
		return Unit.INSTANCE;
	}
}
