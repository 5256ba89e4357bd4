package ast;

import data.ValueSupplier;

import java.util.ArrayList;

public final class ArrayListSupplier implements ValueSupplier {

	@Override
	public final Object get() {
		// Each call returns a new empty list, so callers may mutate it.
		var obj = new ArrayList<>();
		return obj;
	}
}
