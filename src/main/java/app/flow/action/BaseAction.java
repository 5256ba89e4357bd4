package app.flow.action;

import encoding.AttributeKeys;
import encoding.Attributes;
import encoding.ReadableAttributes;

import holder.ActionHolder;

/**
 * Keeps the caller's Attributes object itself, so later changes show through getActionData.
 */
public abstract class BaseAction implements ActionHolder {
	public final Attributes actionData;
	public BaseAction() {
		this.actionData = new Attributes();
		actionData.setName(AttributeKeys.TYPE, "Action");
	}

	/**
	 * Stores the given object by reference and sets no TYPE, so the caller supplies it.
	 */
	public BaseAction(Attributes actionData) {
		this.actionData = actionData;
	}

	@Override
	public final ReadableAttributes getActionData() {
		return actionData;
	}
}
