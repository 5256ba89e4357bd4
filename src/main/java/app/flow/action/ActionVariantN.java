package app.flow.action;

import encoding.Attributes;

/**
 * Holds the given attributes by reference; this constructor sets no TYPE itself.
 */
public final class ActionVariantN extends BaseAction {
	public ActionVariantN(Attributes actionData) {
		super(actionData);
	}
}
