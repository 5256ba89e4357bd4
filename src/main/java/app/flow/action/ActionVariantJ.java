/*
 * BaseAction subclass that keeps the given dictionary and adds no members.
 */
package app.flow.action;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class ActionVariantJ extends BaseAction {
	public ActionVariantJ(COSDictionary actionData) {
		super(actionData);
	}
}
