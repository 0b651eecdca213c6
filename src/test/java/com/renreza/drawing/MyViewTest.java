/*
 * Native graphics mode makes drawing into bitmaps produce real pixels. Each test drags horizontal
 * strokes across MyView and reads pixels back from a rendering of the view to check colour, stroke
 * width and erasing.
 */
package com.renreza.drawing;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyViewTest {
	private MainActivity activity;
	private MyView view;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = (MyView) activity.findViewById(R.id.draw);
	}

	/**
	 * One gesture from x 20 through 100 to 200 at height y; all events share the same time t.
	 */
	private void drag(float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, y, 0));
	}

	private int pixel(int x, int y) {
		// Since onDraw only copies the view's bitmap, this rendering shows exactly what strokes
		// left in it.
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		return shown.getPixel(x, y);
	}

	@Test
	public void dragDrawsInChosenColour() {
		activity.findViewById(R.id.id_red).performClick();
		// With width 1 at y 100.5 the stroke covers rows 100.0 to 101.0, so row 100 is painted,
		// row 102 stays empty, and x 10 lies left of the start.
		drag(100.5f);
		assertEquals(Color.RED, pixel(60, 100));
		assertEquals(Color.RED, pixel(150, 100));
		assertEquals(0, pixel(150, 102));
		assertEquals(0, pixel(10, 100));
	}

	@Test
	public void brushBarSetsWidthAndLeavesEraser() {
		// The eraser is chosen first, so the checks show that moving the brush bar leaves eraser
		// mode by resetting the xfermode to null.
		activity.findViewById(R.id.id_cazi).performClick();
		((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(20);
		assertNull(view.paint.getXfermode());
		assertEquals(20f, view.paint.getStrokeWidth(), 0);
		activity.findViewById(R.id.id_blue).performClick();
		// Choosing a colour keeps the width the bar set.
		assertEquals(20f, view.paint.getStrokeWidth(), 0);
	}

	@Test
	public void eraserClearsStrokeUntilColourChosen() {
		drag(100.5f);
		assertEquals(Color.BLACK, pixel(150, 100));
		activity.findViewById(R.id.id_cazi).performClick();
		assertEquals("擦除...", ((TextView) activity.findViewById(R.id.zhuangtai)).getText().toString());
		assertTrue(activity.findViewById(R.id.seekBar2).isEnabled());
		assertFalse(activity.findViewById(R.id.seekBar1).isEnabled());
		// Switching to the eraser sets the width to 40 before any bar is touched.
		assertEquals(40f, view.paint.getStrokeWidth(), 0);
		// A 40-wide eraser stroke at row 110 spans rows 90 to 130 and covers the black stroke at
		// row 100.
		drag(110);
		assertEquals(0, pixel(150, 100));
		activity.findViewById(R.id.id_green).performClick();
		drag(100.5f);
		assertEquals(Color.GREEN, pixel(150, 100));
	}

	@Test
	public void eraserBarAddsThirty() {
		activity.findViewById(R.id.id_cazi).performClick();
		((SeekBar) activity.findViewById(R.id.seekBar2)).setProgress(20);
		assertNotNull(view.paint.getXfermode());
		// Progress 20 gives width 50, so the eraser width is progress plus thirty.
		assertEquals(50f, view.paint.getStrokeWidth(), 0);
	}
}
