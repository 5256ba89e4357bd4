package app.flow.action;

import encoding.Attributes;

/**
 * Holds the given attributes by reference; this constructor sets no TYPE itself.
 */
public final class ActionVariantM extends BaseAction {
	public ActionVariantM(Attributes actionData) {
		super(actionData);
	}
}
