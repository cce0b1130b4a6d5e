/*
 * Click listener that dismisses the dialog it was built with, whichever view is clicked.
 */
package app.common.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;
	
	public DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
