package ast;

import render.RendererConfig;

import java.util.function.Function;

import dependency.DependencyInfo;

/** Factory used to create instances of NodeVisitor */
public interface VisitorFactory extends Function<RendererConfig, NodeVisitor>, DependencyInfo {
	/**
	 * Builds a visitor from a render context; apply builds one from a RendererConfig.
	 */
	NodeVisitor create(HtmlNode.RenderContext renderContext);
}
