/*
 * Inflates a popup layout holding a text, wraps it in a PopupWindow sized to its content, and
 * shows it under an anchor view when asked; callers may register a dismiss listener.
 */
package com.quarolio.eprocmobapp.utility;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarolio.eprocmobapp.auctiontiger.R;

/*HELP BUBBLE SHOWN BELOW A VIEW; A TOUCH OUTSIDE IT DISMISSES IT*/
public class ChromeHelpPopup {
	private final PopupWindow window;
	private final View root;

	public ChromeHelpPopup(Context context, String text) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root = inflater.inflate(R.layout.popup, null);
		((TextView) root.findViewById(R.id.text)).setText(text);
		window = new PopupWindow(root, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable lets a touch outside the bubble
		// dismiss it, and a transparent one keeps the layout's own look.
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setTouchable(true);
		window.setFocusable(true);
	}

	public void show(View anchor) {
		// The down arrow is hidden on every show because showAsDropDown places the bubble under
		// the anchor.
		root.findViewById(R.id.arrow_down).setVisibility(View.GONE);
		window.showAsDropDown(anchor);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		window.setOnDismissListener(listener);
	}
}
