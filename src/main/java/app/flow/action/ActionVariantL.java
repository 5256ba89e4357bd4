package app.flow.action;

import encoding.Attributes;

/**
 * Holds the given attributes by reference; this constructor sets no TYPE itself.
 */
public final class ActionVariantL extends BaseAction {
	public ActionVariantL(Attributes actionData) {
		super(actionData);
	}
}
