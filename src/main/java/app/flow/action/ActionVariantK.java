package app.flow.action;

import encoding.Attributes;

/**
 * Holds the given attributes by reference; this constructor sets no TYPE itself.
 */
public final class ActionVariantK extends BaseAction {
	public ActionVariantK(Attributes actionData) {
		super(actionData);
	}
}
