/*
 * Loads ad elements for a video and has a remote combine service splice them into one stream, then
 * reports the outcome through AdCallBack. getAdData fetches the ad list off the main thread with
 * an AsyncTask. In onPostExecute it joins the media URLs and passes them to combineRequest.
 * combineRequest POSTs the form and reports state 1 with a parsed AdModel, or 0 with null. The
 * combine handler keeps only segments the server flags as spliced and reports state 1 (combined),
 * 2 (combine failed) or 3 (no ads or the ad request failed).
 */
package com.lecloud.ad;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.lecloud.ad.types.BaseAdElement;
import com.lecloud.leutils.LeLog;
import com.lecloud.xutils.exception.HttpException;
import com.lecloud.xutils.http.HttpUtils;
import com.lecloud.xutils.http.RequestParams;
import com.lecloud.xutils.http.ResponseInfo;
import com.lecloud.xutils.http.callback.RequestCallBack;
import com.lecloud.xutils.http.client.HttpRequest;
import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.types.ArkAdReqParam;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class AdManager {

    private static final String TAG = "LetvAdManager";

    public static final String SERVER_URL = "http://ad-combine.example/m3u8api/";

    /**
     * Connection and socket read timeouts applied to each HttpUtils instance built in
     * combineRequest.
     */
    public static final int CONNECTION_TIMEOUT = 5000;
    public static final int SO_TIMEOUT = 8000;
    public static final int RETRY_COUNT = 0;
    public static final boolean DEBUG = false;

    public void getAdData(final Context context, final ArkAdReqParam adReParam, final String videoUrl, final AdCallBack callBack) {
        new AsyncTask<String, String, ArrayList<AdElementMime>>() {
            @Override
            protected ArrayList<AdElementMime> doInBackground(String... params) {
                long startTime = System.currentTimeMillis();
                LeLog.dPrint(TAG, "开始请求广告 arkId = " + adReParam.arkId);
                // Blocking network call, which is why it runs in doInBackground; a null result is
                // reported as state 3, the same as an empty list.
                ArrayList<AdElementMime> info = CommonAdDataService.getAdData(adReParam);
                LeLog.dPrint(TAG, "广告请求耗时  ： " + (System.currentTimeMillis() - startTime));
                return info;
            }

            @Override
            protected void onPostExecute(final ArrayList<AdElementMime> adInfo) {
                if (adInfo != null) {
                    if (adInfo.size() != 0) {
                        // Join the ad media URLs with "|" for the combine request
                        StringBuilder sb1 = new StringBuilder();
                        int size = adInfo.size();
                        // Each URL gets the fixed suffix and is separated by "|", with no trailing
                        // separator; for URLs a and b the result is
                        // "a&m3v=1&tss=ios|b&m3v=1&tss=ios".
                        for (int j = 0; j < size; j++) {
                            AdElementMime element = adInfo.get(j);
                            sb1.append(element.mediaFileUrl + "");
                            String tss = "&m3v=1&tss=ios";
                            sb1.append(tss);
                            if (j < adInfo.size() - 1) {
                                sb1.append("|");
                            }
                        }
                        LeLog.dPrint(TAG, "拼接地址 ： " + sb1.toString());
                        final long comStartTime = System.currentTimeMillis();
                        // The ad string goes as ahl and videoUrl as vl; atl is null, so that field
                        // is left out of the form.
                        combineRequest(context, sb1.toString(), videoUrl, null, new CombineBack() {
                            @Override
                            public void onEvent(int state, AdModel combine) {
                                // State 1 is only sent with a non-null model, so combine is safe
                                // to dereference here; an empty ahs string falls through to state
                                // 2.
                                if (state == 1 && !TextUtils.isEmpty(combine.getAhs())) {
                                    String[] ahsLens = combine.getAhs().split(",");
                                    ArrayList<BaseAdElement> adList = new ArrayList<BaseAdElement>();
                                    int duration = 0;
                                    // Flag k is matched to adInfo.get(k), so the server must
                                    // return one flag per joined URL, in the same order. For
                                    // "4,0", only the first element is kept, and duration is that
                                    // element's duration.
                                    for (int k = 0; k < ahsLens.length; k++) {
                                        if (ahsLens[k] != null && Integer.valueOf(ahsLens[k]) > 0) {
                                            adList.add(new BaseAdElement().createFromAdElementMime(adInfo.get(k)));
                                            duration += adInfo.get(k).duration;
                                        } else {
                                            LeLog.dPrint(TAG, "某段广告拼接失败" + adInfo.get(k).getShortPath());
                                        }
                                    }
                                    // If no segment was spliced, control falls through to the
                                    // state 2 report below.
                                    if (adList.size() > 0) {
                                        LeLog.dPrint(TAG, "广告拼接成功 广告个数 ： " + adList.size() + "  耗时 ：" + (System.currentTimeMillis() - comStartTime));
                                        callBack.onAdBack(1, combine.getMuri(), duration, adList);
                                        return;
                                    }
                                }
                                callBack.onAdBack(2, null, 0, null);
                                LeLog.dPrint(TAG, "广告拼接失败");
                            }
                        });
                    } else {
                        LeLog.dPrint(TAG, "广告不到广告 ");
                        callBack.onAdBack(3, null, 0, null);
                    }
                } else {
                    LeLog.dPrint(TAG, "请求广告失败");
                    callBack.onAdBack(3, null, 0, null);
                }
            }
        }.execute(null, null, null);
    }

    /**
     * Each non-null argument becomes a POST body field of the same name. The CombineBack receives
     * 1 with the parsed model, or 0 with null on a transport failure, a non-200 status or an
     * unparsable body.
     */
    public void combineRequest(Context context, String ahl, String vl, String atl, final CombineBack back) {
        RequestParams params = new RequestParams();
        if (ahl != null) {
            params.addBodyParameter("ahl", ahl);
        }
        if (vl != null) {
            params.addBodyParameter("vl", vl);
        }
        if (atl != null) {
            params.addBodyParameter("atl", atl);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configSoTimeout(SO_TIMEOUT);
        httpUtils.configTimeout(CONNECTION_TIMEOUT);
        httpUtils.send(HttpRequest.HttpMethod.POST, SERVER_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                LeLog.dPrint(TAG, "广告拼接请求失败 combine ad request failure " + s + " http:exception-" + e.getMessage());
                back.onEvent(0, null);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A 200 response whose body AdParser cannot turn into a model is still treated as
                // a failure.
                if (responseInfo != null && responseInfo.statusCode == 200) {
                    AdModel adModel = new AdParser().parseModel(responseInfo.result);
                    if (adModel != null) {
                        LeLog.dPrint(TAG, "广告拼接请求成功 ");
                        back.onEvent(1, adModel);
                        return;
                    }
                }
                LeLog.dPrint(TAG, "广告拼接失败 ");
                back.onEvent(0, null);
            }
        });
    }

}
