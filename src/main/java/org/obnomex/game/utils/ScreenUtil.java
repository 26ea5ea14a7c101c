/*
 * Reads the display metrics of a context's resources to give screen width, screen height and
 * dp-to-pixel conversion.
 */
package org.obnomex.game.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

	public static int getWidthScreen(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getHeightScreen(Context context) {
		return metrics(context).heightPixels;
	}

	public static float convertDPToPixels(Context context, int dp) {
		// Multiplies by density, so 16 dp on a screen with density 2.0 gives 32.0 pixels,
		// unrounded.
		return dp * metrics(context).density;
	}

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
