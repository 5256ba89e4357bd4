package app.flow.action;

import encoding.Attributes;
import encoding.ReadableAttributes;

import holder.AttributesHolder;

/**
 * Exposes the given attributes by reference; unlike BaseAction, it never sets a TYPE.
 */
public final class ActionSource implements AttributesHolder {

	public final Attributes actionData;

	public ActionSource(Attributes actionData) {
		this.actionData = actionData;
	}

	@Override
	public final ReadableAttributes getActionData() {
		return actionData;
	}
}
