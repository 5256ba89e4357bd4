package app.flow.action;

import encoding.Attributes;

/**
 * Holds the given attributes by reference; this constructor sets no TYPE itself.
 */
public final class ActionVariantG extends BaseAction {
	public ActionVariantG(Attributes actionData) {
		super(actionData);
	}
}
