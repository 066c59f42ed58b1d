/*
 * Turns each server text posted by WebSocketWorker into UI changes on the thread that created the
 * handler. It parses the text under "info" into a PushBean and switches on its type. Weak
 * references keep a destroyed activity from being held, and a message is dropped if either
 * reference is cleared. "say" adds chat lines, "ping" is answered with "pong", and "get" and
 * "login" update the counters and from_client_id.
 */
package com.mirara.gmmz.android.ui.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.mirara.gmmz.android.bean.push.ClientBean;
import com.mirara.gmmz.android.bean.push.PushBean;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

class MyHandler extends Handler {
    final WeakReference<LiveDetailActivity> activity;

    /**
     * LiveDetailActivity passes itself for both arguments, so both references point to the same
     * activity.
     */
    MyHandler(LiveDetailActivity activity, Activity activity1) {
        this.activity=new WeakReference<LiveDetailActivity>(activity);
        mActivityReference=new WeakReference<Activity>(activity1);
    }

    WeakReference<Activity> mActivityReference;

    @Override
    public void handleMessage(Message msg) {
        Activity homeActivity = mActivityReference.get();
        LiveDetailActivity activity = this.activity.get();
        if (homeActivity != null && activity != null) {
            try {
                PushBean bean=new PushBean();
                // produce is called on a fresh bean, and the returned object is the one used
                // below.
                PushBean content= bean.produce(new JSONObject(msg.getData().getString("info")));
                switch (content.getType()) {
                    case "say":
                        Log.d("tttt", "==内容=" + content.getContent());
                        // The first "say" seeds the lists and hands them to the adapter; later
                        // ones go through addMore and addMoreType. Every "say" gets type 1.
                        if (activity.pushBeans.size() == 0) {
                            activity.pushBeans.add(content);
                            activity.types.add(1);
                            activity.pushContentAdapter.setData(activity.pushBeans);
                            activity.pushContentAdapter.setDataType(activity.types);
                        }else{
                            activity.pushContentAdapter.addMore(content);
                            activity.pushContentAdapter.addMoreType(1);
                        }
                        break;
                    case "ping":
                        // A "pong" goes back only while the socket is open; otherwise the ping is
                        // ignored.
                        if(!activity.webSocketWorker.getConnection().isOpen()){
                            break;
                        }
                        ClientBean clientBean=new ClientBean();
                        clientBean.type="pong";
                        Gson gson=new Gson();
                        activity.webSocketWorker.send(gson.toJson(clientBean));
                        break;
                    // "get" and "login" do the same work: from_client_id, which later "say"
                    // messages carry, is taken from whichever arrives last.
                    case "get":
                        Log.d("tttt", "总人数====" +bean.getAll_user_num()+"====喜欢人数"+bean.getAll_like_num());
                        activity.userNumber.setText(content.getAll_user_num());
                        activity.likeNumber.setText(content.getAll_like_num());
                        activity.from_client_id=content.getFrom_client_id();
                        break;
                    case "login":
                        Log.d("tttt", "总人数====" + bean.getAll_user_num()+"====喜欢人数"+bean.getAll_like_num());
                        activity.userNumber.setText(content.getAll_user_num());
                        activity.likeNumber.setText(content.getAll_like_num());
                        activity.from_client_id=content.getFrom_client_id();
                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
