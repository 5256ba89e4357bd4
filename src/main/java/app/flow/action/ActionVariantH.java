package app.flow.action;

import encoding.Attributes;

/**
 * Holds the given attributes by reference; this constructor sets no TYPE itself.
 */
public final class ActionVariantH extends BaseAction {
	public ActionVariantH(Attributes actionData) {
		super(actionData);
	}
}
