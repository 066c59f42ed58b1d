/*
 * Runs the ad library's setup off the main thread: doInBackground hands off to initAd, which calls
 * CommonAdDataService.initAd with the stored context, a device id generated from it and fixed
 * arguments, and returns null.
 */
package com.letv.proxy;

import android.content.Context;
import android.os.AsyncTask;

import com.lecloud.leutils.DataUtils;
import com.letv.adlib.model.services.CommonAdDataService;

class AdInitTask extends AsyncTask<String ,Integer,String> {
    private final Context context;

    AdInitTask(Context startingContext){
        this.context = startingContext;
    }

    protected String initAd(String... params){
        CommonAdDataService.initAd(this.context, false, true, 2, DataUtils
                .generateDeviceId(this.context), "3", "32",
                "322", "4.0", "010510000");
        return null;
    }

    @Override
    protected String doInBackground(String... strings) {
        return initAd(strings);
    }

}
