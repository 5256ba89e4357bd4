/*
 * Supplies a new, empty ArrayList on every call, as a flexmark not-null value.
 */
package ast;

import com.vladsch.flexmark.util.data.NotNullValueSupplier;

import java.util.ArrayList;

public final class ArrayListSupplier implements NotNullValueSupplier {

	@Override
	public final Object get() {
		var obj = new ArrayList<>();
		return obj;
	}
}
