package app.flow.action;

import encoding.Attributes;

/**
 * Holds the given attributes by reference; this constructor sets no TYPE itself.
 */
public final class ActionVariantP extends BaseAction {
	public ActionVariantP(Attributes actionData) {
		super(actionData);
	}
}
