/*
 * Visits nodes only at the INITIAL acquisition stage, searching upward from the node for a
 * MarkerNode; other stages do nothing. The nested factory builds a new visitor from either a
 * renderer config or a render context.
 */
package ast;

import render.Acquisition;
import render.RendererConfig;

import handlers.IconButtonLambda;

public final class NodeVisitorImpl implements NodeVisitor {
	public static final NodeVisitorFactory FACTORY = new NodeVisitorFactory();

	@Override
	public final void visit(com.vladsch.flexmark.util.ast.r_2 node, Acquisition nodeAcquisition, IconButtonLambda visitHandler) {
		if (nodeAcquisition == Acquisition.INITIAL) {
			MarkerNode markerNode = null;
			// The search follows node.b, then the e field of each visited node, stopping at the
			// first MarkerNode or at null.
			com.vladsch.flexmark.util.ast.r_2 parent = node.b;

			while (parent != null) {
				if (MarkerNode.class.isInstance(parent)) {
					markerNode = (MarkerNode) parent;
					break;
				} else {
					parent = parent.e;
				}
			}

			// Only a found MarkerNode reaches the handler; without one the visit returns normally.
			if (markerNode != null) {
				visitHandler.handle(null);
				throw new NullPointerException();
			}
		}
	}

	public static final class MarkerNode extends com.vladsch.flexmark.util.ast.r_2 {
		@Override
		public final com.vladsch.flexmark.util.sequence.b_2[] A() {
			return com.vladsch.flexmark.util.ast.r_2.g;
		}
	}

	public static class NodeVisitorFactory implements BaseVisitorFactory {
		@Override
		public final NodeVisitor apply(RendererConfig wd) {
			return new NodeVisitorImpl();
		}

		@Override
		public final NodeVisitor create(HtmlNode.RenderContext renderContext) {
			return new NodeVisitorImpl();
		}
	}
}
