package app.flow.action;

import encoding.AttributeKeys;
import encoding.Attributes;

public final class GoToAction extends BaseAction {
	public GoToAction() {
		super();
		// Must come after super(), which creates the attributes and sets TYPE first.
		actionData.setName(AttributeKeys.SUBTYPE, "GoTo");
	}

	public GoToAction(Attributes actionData) {
		super(actionData);
	}
}
