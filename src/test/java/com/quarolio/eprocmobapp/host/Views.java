package com.quarolio.eprocmobapp.host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds the views that bid screens build in code, which have no ids. */
public class Views {

	/**
	 * The search is depth-first in child order with the root included, so index 0 is the first
	 * match in layout order.
	 */
	public static List<View> all(View root, Class<?> type) {
		List<View> found = new ArrayList<View>();
		collect(root, type, found);
		return found;
	}

	private static void collect(View view, Class<?> type, List<View> found) {
		if (type.isInstance(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	/** The texts of the visible text views under root, edit fields left out. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (View view : all(root, TextView.class)) {
			// EditText is a TextView, so it is left out explicitly. isShown also needs every
			// ancestor visible.
			if (!(view instanceof EditText) && view.isShown()) {
				texts.add(((TextView) view).getText().toString());
			}
		}
		return texts;
	}
}
