/*
 * Holds a window-placement helper that centres a window on the screen.
 */
package org.pririno.kurumix.common;

import java.awt.Window;

public final class Utils {

	public static void centralizeToScreen(Window window) {
		window.setLocationRelativeTo(null);
	}

}
