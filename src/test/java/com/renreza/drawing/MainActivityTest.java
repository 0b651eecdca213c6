/*
 * Robolectric tests drive MainActivity through its buttons, options menu and dialogs. They check
 * the status text, which seek bar is enabled, the view's paint colour, toasts, started intents and
 * whether the activity finishes. Every test builds a fresh activity with external storage mounted.
 * click() lets the main looper run after each click, so work posted by the click completes before
 * the assertions.
 */
package com.renreza.drawing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		// Storage is mounted before the activity is built so the share path can write a file; a
		// test may unmount it later.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Runs handlers that the click posted, so their effects are visible to the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String status() {
		return ((TextView) activity.findViewById(R.id.zhuangtai)).getText().toString();
	}

	@Test
	public void launchShowsAllViews() {
		// The static MainActivity.main field holds the running instance.
		assertSame(activity, MainActivity.main);
		assertEquals("绘制...", status());
		assertTrue(activity.findViewById(R.id.seekBar1).isEnabled());
		assertFalse(activity.findViewById(R.id.seekBar2).isEnabled());
		assertTrue(activity.findViewById(R.id.draw).getHeight() > 0);
	}

	@Test
	public void colourButtonsChooseColourAndImage() {
		int[] ids = {R.id.id_black, R.id.id_red, R.id.id_yellow, R.id.id_blue, R.id.id_green};
		int[] colours = {Color.BLACK, Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN};
		int[] plain = {R.drawable.black, R.drawable.red, R.drawable.yellow, R.drawable.blue, R.drawable.green};
		int[] chosen = {R.drawable.blackc, R.drawable.redc, R.drawable.yellowc, R.drawable.bluec, R.drawable.greenc};
		MyView view = (MyView) activity.findViewById(R.id.draw);
		for (int i = 0; i < ids.length; i++) {
			// The eraser is chosen before each colour, so every pass checks that picking a colour
			// leaves eraser mode: status back to drawing, brush bar enabled, eraser bar disabled.
			click(R.id.id_cazi);
			click(ids[i]);
			assertEquals(colours[i], view.paint.getColor());
			for (int j = 0; j < ids.length; j++) {
				// Comparing constant states checks that only the clicked button shows its chosen
				// drawable and every other button shows its plain one.
				assertSame(activity.getDrawable(i == j ? chosen[j] : plain[j]).getConstantState(),
						activity.findViewById(ids[j]).getBackground().getConstantState());
			}
			assertEquals("绘制...", status());
			assertTrue(activity.findViewById(R.id.seekBar1).isEnabled());
			assertFalse(activity.findViewById(R.id.seekBar2).isEnabled());
		}
	}

	@Test
	public void shareSavesWindowAndStartsChooser() {
		click(R.id.id_save);
		assertEquals("正在截图分享...", ShadowToast.getTextOfLatestToast());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent, and the image Uri is the stream extra of that inner
		// intent.
		Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		File file = new File(uri.getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "ScreenImage"), file.getParentFile());
		// The file name must be exactly fourteen digits followed by .png.
		assertTrue(file.getName().matches("\\d{14}\\.png"));
		assertTrue(file.length() > 0);
	}

	@Test
	public void shareReportsFailedSave() throws Exception {
		// A regular file at the ScreenImage path, where a directory is expected, makes the save
		// fail.
		new File(Environment.getExternalStorageDirectory(), "ScreenImage").createNewFile();
		click(R.id.id_save);
		assertEquals("系统版本版本不支持截图分享", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Saving with unmounted storage must fail the same way. A count of two shows that neither
		// failed attempt also showed the sharing toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		click(R.id.id_save);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("系统版本版本不支持截图分享", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void exitDialogStaysOrFinishes() {
		click(R.id.id_setting);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示:", shadowOf(alert).getTitle());
		// The positive button only closes the dialog, while the negative button toasts and
		// finishes the activity.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		click(R.id.id_setting);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("程序即将退出!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsMenuThanksOrExits() {
		// RoboMenu gives onCreateOptionsMenu a menu to inflate into without a real window.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.tuichu));
		assertTrue(shadowOf(activity).clickMenuItem(menu.findItem(R.id.guanzhu).getItemId()));
		assertEquals("感谢使用!", ShadowToast.getTextOfLatestToast());
		// Besides the toast, the thanks item opens a dialog whose content includes the id_im view.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.id_im));
		assertFalse(activity.isFinishing());
		shadowOf(activity).clickMenuItem(R.id.tuichu);
		assertEquals("程序即将退出!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
