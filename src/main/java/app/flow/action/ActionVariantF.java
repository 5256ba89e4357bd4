package app.flow.action;

import encoding.Attributes;

/**
 * Holds the given attributes by reference; this constructor sets no TYPE itself.
 */
public final class ActionVariantF extends BaseAction {
	public ActionVariantF(Attributes actionData) {
		super(actionData);
	}
}
