package app.flow.action;

import encoding.Attributes;

/**
 * Holds the given attributes by reference; this constructor sets no TYPE itself.
 */
public final class ActionVariantB extends BaseAction {
	public ActionVariantB(Attributes actionData) {
		super(actionData);
	}
}
