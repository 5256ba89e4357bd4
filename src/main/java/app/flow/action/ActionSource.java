/*
 * Exposes a PDF action dictionary to PDFBox as COSObjectable without extending BaseAction;
 * getCOSObject returns the very dictionary passed in, and no Type entry is added.
 */
package app.flow.action;

import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSBase;

import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

public final class ActionSource implements COSObjectable {

	public final COSDictionary actionData;

	public ActionSource(COSDictionary actionData) {
		this.actionData = actionData;
	}

	@Override
	public final COSBase getCOSObject() {
		return actionData;
	}
}
