package ast;

import data.ValueSupplier;

import java.util.HashMap;

public final class HashMapSupplier implements ValueSupplier {
	
	@Override
	public final Object get() {
		// Each call returns a new empty map, so callers may mutate it.
		var obj = new HashMap<>();
		return obj;
	}
}
