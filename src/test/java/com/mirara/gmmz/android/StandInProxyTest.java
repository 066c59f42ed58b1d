package com.mirara.gmmz.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The app's placeholder hosts reach the stand-in through the JVM proxy setting under Robolectric. */
public class StandInProxyTest extends AppTestBase {

	@Test
	public void placeholderHostReachesStandIn() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://misc.api.example/stub/ping?echo=hi").openConnection();
		assertEquals(200, c.getResponseCode());
		InputStream in = c.getInputStream();
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		assertTrue(body, body.contains("\"echo\":\"hi\""));
		assertEquals("misc.api.example", server.requests().get(0).host);
	}
}
