package ast;

import render.GoogleSignInAction;
import render.OptionalLambda;
import render.SignupSubmitAction;

import data.Options;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import dependency.DependencyInfo;

/**
 * Function that delegates to a wrapped factory and collects which of the pending wrappers' factory classes
 * the wrapped factory supports.
 */
public final class DelegatingFunction implements Function<Options, SignupSubmitAction>, DependencyInfo, OptionalLambda {
	public final GoogleSignInAction delegate;

	public HashSet<Class<?>> classSet = null;
	public ArrayList<DelegatingFunction> pending;

	public DelegatingFunction(ArrayList<DelegatingFunction> renderers, GoogleSignInAction r) {
		this.delegate = r;
		this.pending = renderers;
	}

	@Override
	public final SignupSubmitAction apply(Options node) {
		return delegate.apply(node);
	}

	@Override
	public final boolean isCacheable() {
		return false;
	}

	/**
	 * Computed once: pending is cleared after the first call, so later calls return the cached
	 * set. If the delegate supports nothing, the result stays null.
	 */
	@Override
	public final Set<Class<?>> getClassSet() {
		if (classSet == null && pending != null) {
			Set<Class<?>> s = getSupportedClasses();

			if (s != null) {
				classSet = new HashSet<>();
				for (DelegatingFunction r : pending) {
					// Exact runtime class match; a subclass of a supported class is not counted.
					if (s.contains(r.delegate.getClass())) {
						classSet.add(r.delegate.getClass());
					}
				}
			}

			pending = null;
		}

		return classSet;
	}

	@Override
	public final Set<Class<?>> getExcludedClasses() {
		return null;
	}

	@Override
	public final Set<Class<?>> getSupportedClasses() {
		// Null means the delegate declares no supported classes.
		if (delegate instanceof OptionalLambda) {
			OptionalLambda r = (OptionalLambda) delegate;
			return r.getSupportedClasses();
		} else {
			return null;
		}
	}

}
