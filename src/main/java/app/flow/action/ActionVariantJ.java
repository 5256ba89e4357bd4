package app.flow.action;

import encoding.Attributes;

/**
 * Holds the given attributes by reference; this constructor sets no TYPE itself.
 */
public final class ActionVariantJ extends BaseAction {
	public ActionVariantJ(Attributes actionData) {
		super(actionData);
	}
}
