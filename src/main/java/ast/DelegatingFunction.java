/*
 * Wraps a node renderer factory so it can take part in flexmark dependency ordering. apply
 * forwards to the wrapped factory, and getDelegates passes through the delegate set only when the
 * wrapped factory is itself delegating. getAfterDependents intersects that set with the factory
 * classes of the wrappers in pending, caches the result and drops pending, so the scan runs at
 * most once.
 */
package ast;

import com.vladsch.flexmark.html.renderer.DelegatingNodeRendererFactory;
import com.vladsch.flexmark.html.renderer.NodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRendererFactory;
import com.vladsch.flexmark.util.data.DataHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import com.vladsch.flexmark.util.dependency.Dependent;

/**
 * Function that delegates to a wrapped factory and collects which of the pending wrappers' factory classes
 * the wrapped factory supports.
 */
public final class DelegatingFunction implements Function<DataHolder, NodeRenderer>, Dependent, DelegatingNodeRendererFactory {
	public final NodeRendererFactory delegate;

	/**
	 * Remains null for good when the delegate reports no delegates, since pending is cleared
	 * either way.
	 */
	public HashSet<Class<?>> classSet = null;
	public ArrayList<DelegatingFunction> pending;

	public DelegatingFunction(ArrayList<DelegatingFunction> renderers, NodeRendererFactory r) {
		this.delegate = r;
		this.pending = renderers;
	}

	@Override
	public final NodeRenderer apply(DataHolder node) {
		return delegate.apply(node);
	}

	@Override
	public final boolean affectsGlobalScope() {
		return false;
	}

	@Override
	public final Set<Class<?>> getAfterDependents() {
		if (classSet == null && pending != null) {
			Set<Class<?>> s = getDelegates();

			if (s != null) {
				classSet = new HashSet<>();
				for (DelegatingFunction r : pending) {
					if (s.contains(r.delegate.getClass())) {
						classSet.add(r.delegate.getClass());
					}
				}
			}

			// Cleared even when no set was built, so later calls return the cached value without
			// rescanning.
			pending = null;
		}

		return classSet;
	}

	@Override
	public final Set<Class<?>> getBeforeDependents() {
		return null;
	}

	@Override
	public final Set<Class<?>> getDelegates() {
		if (delegate instanceof DelegatingNodeRendererFactory) {
			DelegatingNodeRendererFactory r = (DelegatingNodeRendererFactory) delegate;
			return r.getDelegates();
		} else {
			return null;
		}
	}

}
