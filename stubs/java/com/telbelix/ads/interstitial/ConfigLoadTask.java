// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.interstitial) that the first commit lacks:
// fetches the interstitial slot's platform list (falling back to the encrypted cache, "key/cipher
// text", when the server does not answer 200), caches it, fills MVPAdsInterstitialAd.platforms and
// tells its handler.
package com.telbelix.ads.interstitial;

import android.os.AsyncTask;

import com.telbelix.ads.util.AdRequestBuilder;
import com.telbelix.ads.util.AdUtils;
import com.telbelix.ads.util.Crypto;
import com.telbelix.ads.util.HttpResponse;
import com.telbelix.ads.util.PlatformConfig;

import org.json.JSONArray;
import org.json.JSONObject;

class ConfigLoadTask extends AsyncTask<Void, Void, String> {
	private final MVPAdsInterstitialAd ad;

	ConfigLoadTask(MVPAdsInterstitialAd ad) {
		this.ad = ad;
	}

	@Override
	protected String doInBackground(Void... params) {
		String body = AdRequestBuilder.build(ad.activity, 2, 0, 0);
		HttpResponse response = AdUtils.httpPost("https://sdk.ads.example/plat/" + ad.slotId, body);
		String config = "";
		if (response.getStatusCode() == 200) {
			config = response.getBody();
		} else {
			String saved = AdUtils.readFile(ad.activity, ad.configPath);
			try {
				if (!saved.isEmpty()) {
					config = Crypto.withKey(Crypto.decodeKey(saved.substring(0, saved.indexOf("/"))))
							.decrypt(saved.substring(saved.indexOf("/") + 1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!config.isEmpty()) {
			try {
				Crypto crypto = Crypto.create(new byte[0]);
				AdUtils.writeFile(ad.activity, ad.configPath,
						Crypto.encodeBytes(crypto.getKey()) + "/" + crypto.encrypt(config));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(String config) {
		ad.platforms.clear();
		try {
			JSONArray list = new JSONObject(config).getJSONArray("platforms");
			for (int i = 0; i < list.length(); i++) {
				JSONObject p = list.getJSONObject(i);
				PlatformConfig pc = new PlatformConfig();
				pc.setPlatform(Integer.parseInt(p.getString("platform")));
				pc.setAppId(p.getString("app_id"));
				pc.setSlotId(p.getString("slot_id"));
				ad.platforms.put(i, pc);
			}
		} catch (Exception e) {
			ad.handler.obtainMessage(InterstitialHandler.CONFIG_FAILED, "MVP Interstitial has no config").sendToTarget();
			return;
		}
		ad.handler.sendEmptyMessage(InterstitialHandler.CONFIG_READY);
	}
}
