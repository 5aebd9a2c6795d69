package com.quarolio.eprocmobapp.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow leaves the tab widget empty; these shadows implement nothing,
 * so the framework's TabHost and TabSpec run as they are.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/**
	 * TabSpec needs its own empty shadow as well, so Robolectric's TabSpec shadow does not apply.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
