/*
 * Wraps a given action dictionary; no entries are added or checked.
 */
package app.flow.action;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class ActionVariantO extends BaseAction {
	public ActionVariantO(COSDictionary actionData) {
		super(actionData);
	}
}
