package app.flow.action;

import encoding.Attributes;

/**
 * Holds the given attributes by reference; this constructor sets no TYPE itself.
 */
public final class ActionVariantE extends BaseAction {
	public ActionVariantE(Attributes actionData) {
		super(actionData);
	}
}
