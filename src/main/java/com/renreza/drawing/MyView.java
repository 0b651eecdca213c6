/*
 * Draws finger strokes into an offscreen ARGB bitmap that onDraw copies onto the screen. A touch
 * down starts a new path, and each move or up extends it and strokes it onto the bitmap with the
 * shared public paint, which callers recolour, resize or switch to clearing. onSizeChanged must
 * run before any touch or draw, because both use the bitmap and its canvas.
 */
package com.renreza.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyView extends View {
	/**
	 * Public so that other code can set the colour, width and xfermode directly; a change takes
	 * effect on the next stroke.
	 */
	public Paint paint;
	private Path path = new Path();
	private Bitmap bitmap;
	private Canvas canvas;

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(1);
	}

	// Strokes go into the view's own bitmap, so that an eraser stroke really clears its pixels.
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	@Override
	protected void onDraw(Canvas c) {
		c.drawBitmap(bitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path.reset();
				path.moveTo(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				path.lineTo(x, y);
				// The whole path from the down point is stroked again on every event, not just the
				// newest segment.
				canvas.drawPath(path, paint);
				invalidate();
				break;
		}
		// Returning true claims the gesture, so the move and up events that follow are delivered
		// here too.
		return true;
	}

	// Eraser mode: strokes drawn after this clear pixels at the given width, until the caller
	// sets the xfermode back to null.
	public void clear(int width) {
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		paint.setStrokeWidth(width);
	}
}
