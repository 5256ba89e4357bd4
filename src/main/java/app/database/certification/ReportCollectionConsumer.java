package app.database.certification;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.acquisition2.RemoteFileEntity;

public final class ReportCollectionConsumer implements Function1<j0.a_2<String, ArrayList<RemoteFileEntity>>, Object> {
	public final CertificationDaoImpl owner;
	public ReportCollectionConsumer(CertificationDaoImpl owner) {this.owner = owner;}

	@Override
	public Object invoke(j0.a_2<String, ArrayList<RemoteFileEntity>> param) {
		// Forwards the map to the owner's loader and returns Unit, because Function1 must return a
		// value.
		owner.loadRemoteFiles(param);
		return Unit.INSTANCE;
	}
}
