// Stand-in for Volley's com.android.volley.RequestQueue (modified Volley, not served). Requests run
// on a small thread pool: cache lookup by getCacheKey(), the network through the given Network
// (HttpURLConnection), the reply stored back in the cache, and every delivery posted to the main
// thread, where a request cancelled in the meantime is dropped.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Volley runs one cache thread and priority-ordered network threads and refreshes soft-expired
 * entries; here each request runs start to end on one pool thread, with no priority and no
 * soft-TTL refresh.
 */
public class RequestQueue {

	/** Performs one request over the network. */
	public interface Network {
		NetworkResponse performRequest(Request<?> request) throws VolleyError;
	}

	private final Cache mCache;
	private final Network mNetwork;
	private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();
	private final AtomicInteger mSequence = new AtomicInteger();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private ExecutorService mExecutor;

	public RequestQueue(Cache cache, Network network) {
		mCache = cache;
		mNetwork = network;
	}

	public synchronized void start() {
		if (mExecutor == null) {
			mExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
				private final AtomicInteger count = new AtomicInteger();

				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "Volley-" + count.incrementAndGet());
					t.setDaemon(true);
					return t;
				}
			});
		}
	}

	public synchronized void stop() {
		if (mExecutor != null) {
			mExecutor.shutdownNow();
			mExecutor = null;
		}
	}

	public Cache getCache() {
		return mCache;
	}

	public <T> Request<T> add(final Request<T> request) {
		request.setRequestQueue(this, mSequence.incrementAndGet());
		synchronized (mCurrentRequests) {
			mCurrentRequests.add(request);
		}
		// Volley holds added requests until start() is called; here add() starts the pool itself.
		start();
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				process(request);
			}
		});
		return request;
	}

	public void cancelAll(Object tag) {
		// Volley throws IllegalArgumentException for a null tag; this stub returns without
		// cancelling anything.
		if (tag == null) {
			return;
		}
		synchronized (mCurrentRequests) {
			for (Request<?> request : mCurrentRequests) {
				if (tag.equals(request.getTag())) {
					request.cancel();
				}
			}
		}
	}

	void finish(Request<?> request) {
		synchronized (mCurrentRequests) {
			mCurrentRequests.remove(request);
		}
	}

	private <T> void process(Request<T> request) {
		if (request.isCanceled()) {
			request.finish();
			return;
		}
		if (request.shouldCache() && !request.isSkipCache()) {
			Cache.Entry entry = mCache.get(request.getCacheKey());
			if (entry != null) {
				boolean fresh = !entry.isExpired();
				if (request.isCacheFirst() || fresh) {
					Response<T> cached = request.parseNetworkResponse(
							new NetworkResponse(200, entry.data, entry.responseHeaders, false, true));
					if (cached != null && cached.isSuccess()) {
						if (request.isCacheFirst()) {
							// the cached reply goes first; the network's follows
							cached.intermediate = true;
							postResponse(request, cached, false);
						} else {
							postResponse(request, cached, true);
							return;
						}
					}
				}
			}
		}
		try {
			NetworkResponse networkResponse = mNetwork.performRequest(request);
			Response<T> response = request.parseNetworkResponse(networkResponse);
			if (response == null) {
				postError(request, new ParseError(networkResponse));
				return;
			}
			if (response.isSuccess() && request.shouldCache() && response.cacheEntry != null
					&& response.isResultDatLegitimacy()) {
				mCache.put(request.getCacheKey(), response.cacheEntry);
			}
			postResponse(request, response, true);
		} catch (VolleyError error) {
			postError(request, request.parseNetworkError(error));
		} catch (RuntimeException e) {
			VolleyLog.e(e, "Unhandled exception %s", e.toString());
			postError(request, new VolleyError(e));
		}
	}

	private <T> void postResponse(final Request<T> request, final Response<T> response, final boolean last) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (request.isCanceled()) {
					request.finish();
					return;
				}
				if (response.isSuccess()) {
					request.deliverResponse(response.result);
				} else {
					request.deliverError(response.error);
				}
				if (last) {
					request.finish();
				}
			}
		});
	}

	private void postError(final Request<?> request, final VolleyError error) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!request.isCanceled()) {
					request.deliverError(error);
				}
				request.finish();
			}
		});
	}
}
