/*
 * Supplies a new, empty HashMap on every call, as a flexmark not-null value.
 */
package ast;

import com.vladsch.flexmark.util.data.NotNullValueSupplier;

import java.util.HashMap;

public final class HashMapSupplier implements NotNullValueSupplier {
	
	@Override
	public final Object get() {
		var obj = new HashMap<>();
		return obj;
	}
}
