/*
 * Drives the app's Volley request path against handlers registered on the shared stub server.
 * Requests go out through VolleyUtils, the no-cache adapter or RequestDataByVersion, and each
 * reply is parsed by the parser passed in. Replies land in the results or errors lists through the
 * listeners, or through the callbacks a test supplies. Each test waits on the main looper with
 * waitUntil, then checks what the app received and what the server logged. The handlers are
 * registered once per JVM, while initVolley runs before every test.
 */
package com.fendanor.volleybox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.bean.ProductsGongXiaoList;
import com.mirara.gmmz.android.ui.shortpost.bean.SendShortPostBean;
import com.mirara.gmmz.android.ui.shortpost.bean.SendShortPostParse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubReply;

/** The network path: VolleyUtils -> JSONObjectRequest -> the stand-in -> the app's parser. */
public class VolleyUtilsTest extends AppTestBase {

	private static final String URL = "http://misc.api.example/stub/volley/?c=mapi";
	/**
	 * Static so the handlers go onto the shared server only once, however many test instances
	 * JUnit creates.
	 */
	private static boolean sRegistered;

	/**
	 * Filled by the listeners as replies are delivered; tests poll their sizes to know when a
	 * reply or failure has come back.
	 */
	private final List<NetResult> results = new ArrayList<NetResult>();
	private final List<VolleyError> errors = new ArrayList<VolleyError>();
	private final Response.Listener<NetResult> listener = new Response.Listener<NetResult>() {
		@Override
		public void onResponse(NetResult response) {
			results.add(response);
		}
	};
	private final Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			errors.add(error);
		}
	};

	@Before
	public void setUp() {
		if (!sRegistered) {
			sRegistered = true;
			// td: how many requests reached this endpoint so far; fd: the kw parameter echoed
			server.on(null, "/stub/volley/", "mapi", null, null, (req, data) -> {
				// td counts the logged requests to this path, so it grows by one per request; that
				// lets the cache test tell an old reply from a fresh one.
				int n = 0;
				for (stubserver.StubRequest r : server.requests()) {
					n += r.path.equals("/stub/volley/") ? 1 : 0;
				}
				// rd is answered as sent, defaulting to "0", and kw comes back as fd, which the
				// first test reads through getFd.
				return StubReply.ok(req.param("rd", "0"),
						new JSONObject().put("td", String.valueOf(n)).put("fd", req.param("kw", "")));
			});
			// by-version endpoint: the local version "7" is current, so the reply carries no list
			server.on(null, "/stub/version/", null, null, null, (req, data) -> "7".equals(req.param("vnc"))
					? StubReply.ok("2506", new JSONObject().put("vnc", "7"))
					: StubReply.ok("2506", new JSONObject().put("vnc", "7").put("pfy", new org.json.JSONArray())));
		}
		VolleyUtils.getInstance().initVolley(RuntimeEnvironment.getApplication());
	}

	private static String post(String kw) {
		// Each call gets a different vnb. The cache test still hits its stored copy with such a
		// body, which shows vnb is not part of the cache key.
		return "rd=2236&kw=" + kw + "&vnb=" + System.nanoTime();
	}

	@Test
	public void requestReachesStandInAndComesBackParsed() {
		// "t1" and "deliver" are the last two arguments; the last comes back on the parsed bean as
		// getReqeustDeliveredTag.
		VolleyUtils.requestNetData(URL, post("a1"), new SendShortPostParse(), listener, errorListener, "t1", "deliver");
		// The wait also ends on an error, so a failure shows its text in the next assertion
		// instead of timing out.
		waitUntil(5000, () -> !results.isEmpty() || !errors.isEmpty());

		assertTrue(errors.toString(), errors.isEmpty());
		SendShortPostBean bean = (SendShortPostBean) results.get(0);
		assertEquals("a1", bean.getFd());
		assertEquals(NetResult.ResultType.NET, bean.getResultType());
		assertEquals("deliver", bean.getReqeustDeliveredTag());
		assertEquals("misc.api.example", server.requests().get(0).host);
		assertEquals("2236", server.requests().get(0).form.get("rd"));
		assertNotNull(server.requests().get(0).header("KIMISSENV"));
	}

	@Test
	public void cacheThenNetDeliversCachedFirstThenFresh() {
		// the first reply is stored under url + params without the version parameter
		VolleyUtils.requestNetData(URL, post("c1"), new SendShortPostParse(), listener, errorListener, "t2", null);
		waitUntil(5000, () -> results.size() == 1);
		String firstTd = ((SendShortPostBean) results.get(0)).getTd();

		// requestNetDataFirstCache delivers twice: first the stored copy, marked CATCH, then the
		// network reply, marked NET. That takes the list from 1 to 3 entries.
		VolleyUtils.requestNetDataFirstCache(URL, post("c1"), new SendShortPostParse(), listener, errorListener, "t2",
				null);
		waitUntil(5000, () -> results.size() == 3);

		SendShortPostBean cached = (SendShortPostBean) results.get(1);
		SendShortPostBean fresh = (SendShortPostBean) results.get(2);
		assertEquals(NetResult.ResultType.CATCH, cached.getResultType());
		assertEquals(firstTd, cached.getTd());
		assertEquals(NetResult.ResultType.NET, fresh.getResultType());
		// The server logged one more request in between, so with a first td of 1 the fresh reply
		// reads 2, while the cached one still reads 1.
		assertEquals(Integer.parseInt(firstTd) + 1, Integer.parseInt(fresh.getTd()));
	}

	@Test
	public void failedRequestReachesErrorPath() {
		final List<NetFailedResult> failures = new ArrayList<NetFailedResult>();
		// No handler is registered for this path, so the request must reach onFailed exactly once
		// and onSucceed never.
		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.api.example/no/such/endpoint", post("x"),
				"t3", new SendShortPostParse());
		request.setCallBack(new NetRequest.NetRequestCallback() {
			@Override
			public void onSucceed(NetResult netResult) {
				results.add(netResult);
			}

			@Override
			public void onFailed(NetFailedResult failedResult) {
				failures.add(failedResult);
			}
		});
		request.doRequest();
		waitUntil(5000, () -> !failures.isEmpty() || !results.isEmpty());

		assertTrue(results.isEmpty());
		assertEquals(1, failures.size());
		assertEquals("/no/such/endpoint", server.requests().get(0).path);
	}

	@Test
	public void byVersionResetsVersionWithoutCacheThenUsesCache() {
		final String url = "http://misc.api.example/stub/version/";
		final int[] resets = { 0 };
		// Local subclass with the callbacks RequestDataByVersion leaves open. onUpdateLocalVersion
		// counts its calls in resets and returns the body with vnc set to 1; the parser lambda
		// builds a ProductsGongXiaoList.
		class Request extends RequestDataByVersion {
			Request() {
				super(url, "rd=2506&vnc=7", "t4", json -> {
					ProductsGongXiaoList list = new ProductsGongXiaoList();
					list.parseJson(json);
					return list;
				});
			}

			@Override
			public String onUpdateLocalVersion() {
				resets[0]++;
				return "rd=2506&vnc=1";
			}

			@Override
			public void onFailed(VolleyError error) {
				errors.add(error);
			}

			@Override
			public void onSucceed(NetResult result) {
				results.add(result);
			}
		}
		// no cached copy yet: the version is reset and the list fetched again
		new Request().doRequest();
		waitUntil(5000, () -> !results.isEmpty() || !errors.isEmpty());
		assertEquals(1, resets[0]);
		// Request 0 sent vnc 7. The reset body went out as request 1 with vnc 1, which the handler
		// answers with a pfy list.
		assertEquals("1", server.requests().get(1).form.get("vnc"));
		assertEquals(NetResult.ResultType.NET, results.get(0).getResultType());

		// version still current: the cached list (key without vnc) is delivered
		new Request().doRequest();
		waitUntil(5000, () -> results.size() == 2 || !errors.isEmpty());
		assertTrue(errors.toString(), errors.isEmpty());
		assertEquals(1, resets[0]);
		// Three requests in all: the two of the first run and one version check with vnc 7. Its
		// reply has no pfy, so the cached list is delivered and no reset happens.
		assertEquals(3, server.requests().size());
		assertEquals(NetResult.ResultType.CATCH, results.get(1).getResultType());
		assertNotNull(((ProductsGongXiaoList) results.get(1)).getPfy());
	}
}
