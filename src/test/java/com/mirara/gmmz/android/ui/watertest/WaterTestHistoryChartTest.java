/*
 * Opens ActivityWaterTestHistoryContent for the LIANJIA area as logged-in user 10001 and waits up
 * to five seconds for its line chart to fill. It then takes the startTime and endTime the screen
 * sent in its first 2003 request. MeterEndpoints.slotRecords counts the stored readings in that
 * window, and the test compares the count with the chart's points. The default time zone is
 * swapped for the test and restored in finally, so later tests see the original zone.
 */
package com.mirara.gmmz.android.ui.watertest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.github.mikephil.charting.charts.LineChart;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper.WaterTestType;
import com.mirara.gmmz.android.bean.UserLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import stubserver.MeterEndpoints;
import stubserver.StubRequest;

/** The per-area history chart: one point for each reading the stand-in holds in the shown period. */
public class WaterTestHistoryChartTest extends AppTestBase {

	@Test
	public void chartHasOnePointPerRecord() throws Exception {
		MeterEndpoints.clearPosted(); // only the sample readings: two today, in different hours, taken by six in the evening
		TimeZone zone = TimeZone.getDefault();
		// Picks a zone where the local hour is now 18, using an offset of floorMod(6 - UTC hour,
		// 24) - 12. At 09:00 UTC, floorMod(-3, 24) = 21, so the offset is +9, and 09:00 UTC is
		// 18:00 at +09:00. The offset always stays within -12..+11, so the readings taken by six
		// in the evening already lie in today.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(6 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24) - 12)));
		try {
			UserLogin user = new UserLogin();
			user.setUd("10001");
			user.setToken("token-10001");
			user.setSjs("sjs-10001");
			AppContext.getInstance().saveUserInfo(user);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWaterTestHistoryContent.class);
			intent.putExtra("buwei", WaterTestType.LIANJIA);
			final ActivityWaterTestHistoryContent activity = Robolectric.buildActivity(ActivityWaterTestHistoryContent.class,
					intent).setup().get();
			final LineChart chart = (LineChart) activity.findViewById(R.id.watertest_history_content_echart_linechart_1);
			// The chart is filled asynchronously, so the test polls until it holds a data set
			// instead of asserting right after setup.
			waitUntil(5000, () -> chart.getData() != null && chart.getData().getDataSetCount() > 0);

			StubRequest req = server.requests("2003").get(0);
			assertEquals("200", req.param("type")); // WaterTestType.LIANJIA's code
			// The count uses the same user, area and window as the screen's request. The
			// expectation therefore follows what was asked for, not a fixed day.
			int records = MeterEndpoints.slotRecords(server.data().object("watertest"), "10001", "LIANJIA",
					Long.parseLong(req.param("startTime")), Long.parseLong(req.param("endTime"))).size();
			assertEquals(2, records);
			assertEquals(records, chart.getData().getDataSetByIndex(0).getEntryCount());
			assertTrue(chart.getData().getXValCount() >= 23); // the day's hours, empty ones left as gaps
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
