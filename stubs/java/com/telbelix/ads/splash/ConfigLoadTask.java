// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.splash) that the first commit lacks: fetches
// the splash slot's platform config, caches it encrypted (key "/" cipher text, as MVPAdsSplashAd reads
// it) and, when asked (the Boolean argument), shows the first platform from it.
package com.telbelix.ads.splash;

import android.os.AsyncTask;

import com.telbelix.ads.util.AdRequestBuilder;
import com.telbelix.ads.util.AdUtils;
import com.telbelix.ads.util.Crypto;
import com.telbelix.ads.util.HttpResponse;

class ConfigLoadTask extends AsyncTask<Boolean, Void, String> {
	private final MVPAdsSplashAd ad;
	private boolean show;

	ConfigLoadTask(MVPAdsSplashAd ad) {
		this.ad = ad;
	}

	@Override
	protected String doInBackground(Boolean... params) {
		show = params.length > 0 && params[0];
		String body = AdRequestBuilder.build(ad.activity, 3, 0, 0);
		HttpResponse response = AdUtils.httpPost("https://sdk.ads.example/plat/" + ad.appId, body);
		if (response.getStatusCode() != 200 || response.getBody().isEmpty()) {
			return "";
		}
		try {
			Crypto crypto = Crypto.create(new byte[0]);
			AdUtils.writeFile(ad.activity, ad.configPath,
					Crypto.encodeBytes(crypto.getKey()) + "/" + crypto.encrypt(response.getBody()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response.getBody();
	}

	@Override
	protected void onPostExecute(String config) {
		if (!show) {
			return;
		}
		if (config.isEmpty()) {
			ad.listener.onAdFailed("MVP Splash config request failed");
			return;
		}
		ad.platforms.clear();
		ad.parseConfig(config);
		ad.platformIndex = 0;
		if (ad.platforms.isEmpty()) {
			ad.listener.onAdFailed("MVP Splash has no platform");
		} else {
			ad.showCurrentPlatform();
		}
	}
}
