/*
 * Runs BodyPartsActivity and picks and unpicks parts in its grid while watching the clear button,
 * which is clickable only while some part is picked. It then follows the intent to
 * BodyPartsLookResultActivity, builds that screen from it and waits for its list to load the
 * parts.
 */
package com.mirara.gmmz.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The body-parts test: parts are picked and unpicked, and the result screen lists the parts. */
public class BodyPartsJobTest extends AppTestBase {

	@Test
	public void pickPartsThenLookAtTheResult() {
		BodyPartsActivity activity = Robolectric.buildActivity(BodyPartsActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// The count minus five is the first of the last five cells; with eight cells it would be
		// position 3.
		int first = grid.getAdapter().getCount() - 5; // the header row comes first
		grid.performItemClick(null, first, 0);
		assertTrue(activity.findViewById(R.id.clear_all_data).isClickable());
		// A second tap on the same cell unpicks it, and with nothing picked the clear button stops
		// taking clicks.
		grid.performItemClick(null, first, 0);
		assertFalse(activity.findViewById(R.id.clear_all_data).isClickable());

		activity.findViewById(R.id.look_details).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BodyPartsLookResultActivity.class.getName(), next.getComponent().getClassName());

		// The result screen is built from the very intent the first screen started, so it gets
		// whatever extras that screen put in.
		BodyPartsLookResultActivity result = Robolectric.buildActivity(BodyPartsLookResultActivity.class, next)
				.setup().get();
		ListView rows = (ListView) result.findViewById(R.id.frag_xlistview);
		// The list fills after a load, so the test waits for at least five rows past the headers
		// before tapping the first of them.
		waitUntil(5000, () -> rows.getAdapter() != null && rows.getAdapter().getCount() >= rows.getHeaderViewsCount() + 5);
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0); // a tap on a part does not fail
	}

	/** 清除数据 unpicks every picked part at once */
	@Test
	public void clearUnpicksThePickedParts() {
		BodyPartsActivity activity = Robolectric.buildActivity(BodyPartsActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		int first = grid.getAdapter().getCount() - 5; // the header row comes first
		grid.performItemClick(null, first, 0);
		grid.performItemClick(null, first + 1, 0);
		activity.findViewById(R.id.clear_all_data).performClick();
		assertFalse(activity.findViewById(R.id.clear_all_data).isClickable());
		// Clearing resets the cells' state as well as the button, so the next tap on the same cell
		// picks it again.
		grid.performItemClick(null, first, 0); // picked afresh, not unpicked
		assertTrue(activity.findViewById(R.id.clear_all_data).isClickable());
	}
}
