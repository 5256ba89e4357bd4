/*
 * Maps a DelegatingFunction to the runtime class of its wrapped factory.
 */
package ast;

import java.util.function.Function;

public final class ClassExtractor implements Function {
	@Override
	public final Object apply(Object arg1) {
		return ((DelegatingFunction) arg1).delegate.getClass();
	}
}
