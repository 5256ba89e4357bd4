/*
 * Callback run for a node with its acquisition stage and a handler.
 */
package ast;

import render.Acquisition;

import handlers.IconButtonLambda;

public interface NodeVisitor {
	void visit(com.vladsch.flexmark.util.ast.r_2 node, Acquisition nodeAcquisition, IconButtonLambda visitHandler);
}
