/*
 * PDF GoTo action; the no-argument constructor adds Subtype GoTo to the base's new dictionary,
 * whose Type is Action.
 */
package app.flow.action;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSDictionary;

public final class GoToAction extends BaseAction {
	public GoToAction() {
		super();
		actionData.setName(COSName.SUBTYPE, "GoTo");
	}

	public GoToAction(COSDictionary actionData) {
		super(actionData);
	}
}
