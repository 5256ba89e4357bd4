/*
 * Base for PDF action wrappers that PDFBox reads through COSObjectable. The no-argument
 * constructor creates a fresh dictionary whose Type is the name Action, while the other
 * constructor takes a dictionary as given and writes no Type entry.
 */
package app.flow.action;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSBase;

import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

/**
 * Keeps the caller's COSDictionary object itself, so later changes show through getCOSObject.
 */
public abstract class BaseAction implements COSObjectable {
	public final COSDictionary actionData;
	public BaseAction() {
		this.actionData = new COSDictionary();
		actionData.setName(COSName.TYPE, "Action");
	}

	public BaseAction(COSDictionary actionData) {
		this.actionData = actionData;
	}

	@Override
	public final COSBase getCOSObject() {
		return actionData;
	}
}
