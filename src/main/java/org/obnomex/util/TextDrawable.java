/*
 * Drawable that paints one fixed string in white, bold, anti-aliased 50-pixel text, with alpha and
 * color filter passed straight to the paint. draw() ignores getBounds(). Because the text is
 * center-aligned, it is centered on x = 0 with its baseline at y = 19, so half of it lies left of
 * the canvas origin.
 */
package org.obnomex.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class TextDrawable extends Drawable {

	private final String text;
	private final Paint paint;

	public TextDrawable(String text) {

		this.text = text;

		this.paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(50f);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setTextAlign(Align.CENTER);
	}

	@Override
	public void draw(Canvas canvas) {

		canvas.drawText(text, 0f, 19f, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
