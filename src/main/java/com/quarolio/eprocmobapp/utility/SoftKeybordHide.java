/*
 * Walks a view tree recursively and gives each view that is not an EditText a touch listener that
 * hides the keyboard, so tapping anywhere but a text field closes it.
 */
package com.quarolio.eprocmobapp.utility;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/*HIDES THE SOFT KEYBOARD ON A TOUCH OUTSIDE AN EDITTEXT*/
public class SoftKeybordHide {

	public void setupUI(View view, final Activity activity) {
		if (view == null || activity == null) {
			return;
		}
		if (!(view instanceof EditText)) {
			// setOnTouchListener replaces any listener the view already had.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard(activity);
					// Returning false leaves the touch unconsumed, so clicks and scrolling still
					// reach the view.
					return false;
				}
			});
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				setupUI(((ViewGroup) view).getChildAt(i), activity);
			}
		}
	}

	private void hideSoftKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
