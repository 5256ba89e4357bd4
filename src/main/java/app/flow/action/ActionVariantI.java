package app.flow.action;

import encoding.Attributes;

/**
 * Holds the given attributes by reference; this constructor sets no TYPE itself.
 */
public final class ActionVariantI extends BaseAction {
	public ActionVariantI(Attributes actionData) {
		super(actionData);
	}
}
