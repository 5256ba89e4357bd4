package app.flow.action;

import encoding.Attributes;

/**
 * Holds the given attributes by reference; this constructor sets no TYPE itself.
 */
public final class ActionVariantO extends BaseAction {
	public ActionVariantO(Attributes actionData) {
		super(actionData);
	}
}
