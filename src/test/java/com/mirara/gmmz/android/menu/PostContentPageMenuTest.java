/*
 * Builds a PostContentPageMenu inside a plain Robolectric activity, gives it ten page labels and a
 * listener that records the position passed to ok, and shows it. The tests type into its page
 * field and press ok. They check which entries are refused, which position is reported, and that
 * hiding leaves the menu GONE.
 */
package com.mirara.gmmz.android.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.mirara.gmmz.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The page-jump picker of the post screens: only a page that exists can be typed and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class PostContentPageMenuTest {

	/** The picker of ten pages, shown with page 3; ok reports its position into okPosition. */
	private static PostContentPageMenu shownMenu(final int[] okPosition) {
		// The menu is added to a set-up activity's window, so showing it and finding its child
		// views behave as they would on screen.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		PostContentPageMenu menu = new PostContentPageMenu(activity);
		root.addView(menu);
		// The labels run "1" to "10" with index 2 selected, so the field starts at "3".
		String[] pages = new String[10];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = String.valueOf(i + 1);
		}
		menu.setData(pages, 2);
		menu.setOnTextSelectListener(new PostContentPageMenu.OnTextSelectListener() {
			public void selecting(int array, String text) {
			}

			public void endSelect(int array, String text) {
			}

			public void ok(int array, String text) {
				okPosition[0] = array;
			}

			public void cancel() {
			}
		});
		menu.showMenu(false);
		// Running the main looper to idle lets any work posted by showMenu finish before
		// isMenuShow is read.
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	@Test
	public void typedPageOutOfRangeIsRefusedAndValidPageReportedOnOk() {
		final int[] okPosition = { -1 };
		PostContentPageMenu menu = shownMenu(okPosition);
		assertTrue(menu.isMenuShow());
		EditText page = (EditText) menu.findViewById(R.id.currenpage);
		assertEquals("3", page.getText().toString());

		// 12 is past the last page. Pressing ok clears the field, shows the toast and does not
		// call the listener, so okPosition keeps -1.
		page.setText("12");
		menu.findViewById(R.id.ok).performClick();
		assertEquals("", page.getText().toString());
		assertEquals(-1, okPosition[0]);
		assertEquals("输入的页数不能为空", ShadowToast.getTextOfLatestToast());

		page.setText("7");
		menu.findViewById(R.id.ok).performClick();
		// Page 7 is reported as position 6, counting from zero.
		assertEquals(6, okPosition[0]);

		menu.hideMenu(false);
		assertEquals(View.GONE, menu.getVisibility());
	}

	/** the shown page selected and typed over with another page: the typed page is kept and reported on ok */
	@Test
	public void aPageTypedOverTheShownOneIsKeptAndReportedOnOk() {
		final int[] okPosition = { -1 };
		PostContentPageMenu menu = shownMenu(okPosition);
		EditText page = (EditText) menu.findViewById(R.id.currenpage);
		assertEquals("3", page.getText().toString());

		// Replacing the single character of "3" acts like selecting it and typing 7. The field
		// must keep 7 rather than fall back to the shown page.
		page.getText().replace(0, 1, "7");
		assertEquals("7", page.getText().toString());
		menu.findViewById(R.id.ok).performClick();
		assertEquals(6, okPosition[0]);
	}
}
