/*
 * Builds the form-encoded parameter strings for the app's numbered server endpoints, and sends
 * prepared requests through the shared Volley queue. Nearly every builder fills a fresh HashMap
 * with an "rd" endpoint number and a platform value of "2", usually adds the channel code, and
 * adds the login fields un, sjs and ud from the AppContext singleton when the user is logged in.
 * The map then goes to converMapParamToStr, which URL-encodes it into "key=value&..." text. A
 * caller hands that text and a URL to requestNetData, which tags the request with a caller object
 * so cancelRequest can later be called with that same object. The two follow builders return the
 * raw map instead of a string, and showEEErorr turns a server status code string into a toast.
 */
package com.mirara.gmmz.android.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.JSONObjectRequest;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.utils.CommonUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址辅助类
 */
public class APIHelperTwo {

    /**
     * Base addresses of the search, header-info and event services; no builder in this class reads
     * them, and requestNetData takes its URL as a separate argument, so these are public constants
     * for use elsewhere.
     */
    public static final String URL_HOME_SEARCH = "http://so.beautyapp.example/index.php"; // 首页搜索
    public static final String URL_HEADER_1_5 = "http://misc.beautyapp.example/common/mapi/v150/?"; // 1.5头部信息
    public static final String URL_HEADER_1_5_1 = "http://misc.beautyapp.example/common/mapi/v151/?"; // 1.5.1头部信息
    public static final String URL_HEADER_2_5_0 = "http://misc.beautyapp.example/common/mapi/v250/?"; // 2.5.0头部信息
    public static final String URL_HEADER_2_0_0 = "http://misc.beautyapp.example/common/mapi/v200/?"; // 2.0.0头部信息
    public static final String URL_EADER_INFORMATION = "http://m.beautyapp.example/files/eventapi.php"; // 活动推送
    public static final String URL_HEADER_2_2_0 = " http://misc.beautyapp.example/common/?"; // 2.2.0头部信息
    public static final String URL_HEADER_1_3 = "http://misc.beautyapp.example/common/?c=mapi"; // 1.3之前的头部信息
    public static final String URL_HEADER_1_3_1 = "http://misc.beautyapp.example/common/?c=mapi&"; // 头部信息


    /**
     * 取消请求
     *
     * @param context
     */
    public static void cancelRequest(Object context) {
        // Cancels through the shared VolleyUtils singleton; pass the same object that was given as
        // requestContext to requestNetData, because requestNetData sets that object as the
        // request's tag.
        VolleyUtils.getInstance().cancelRequest(context);
    }


    /**
     * 短帖发帖接口rd=2231
     *
     * @param fd    版块id
     * @param ue    是否选择地址
     * @param tt    标题
     * @param masg  内容
     * @param isShort   是否是短帖
     * @param firstImg  短帖缩略图
     *
     */

    public static String sendShortPostMessage(String fd, String ue, String tt, String masg,int isShort,String firstImg) {
        // Every post field, not only the credentials, is added inside the login check, so for a
        // logged-out user the result carries only rd, platform and channel. isShort is sent as its
        // decimal text, for example 1 becomes "is_short=1". An empty firstImg is turned into two
        // spaces by converMapParamToStr and sent as "firstImg=++".
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2231");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        // isLogin is read once per call, so the login fields and the content fields are either all
        // present or all absent in the returned string.
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("fd", fd);
            params.put("ue",ue);
            params.put("tt", tt);
            params.put("msg", masg);
            params.put("is_short",String.valueOf(isShort));
            params.put("firstImg",firstImg);
        }
        return converMapParamToStr(params);
    }



    /**
     * 编辑帖子接口rd=2234
     *
     * @param pd    帖子id
     * @param td    版块id
     * @param tt    标题
     * @param masg   内容
     * @param isShort 是否是短帖
     * @param firstImg  短帖缩略图
     *
     */
    public static String sendShortEditTopicMessage(String pd, String td, String tt, String masg,int isShort,String firstImg) {
        // Same shape as sendShortPostMessage but with rd 2234. The post id goes under "pd" and the
        // board id under "td" instead of "fd", and again every field is added only for a logged-in
        // user.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2234");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("td", td);
            params.put("pd", pd);
            params.put("tt", tt);
            params.put("msg", masg);
            params.put("is_short",String.valueOf(isShort));
            params.put("firstImg",firstImg);
        }

        return converMapParamToStr(params);
    }




    /**
     * 发帖接口rd=2231
     *
     * @param fd    版块id
     * @param ue    是否选择地址
     * @param tt    标题
     * @param masg  内容
     *
     */

    public static String sendNewTopicMessage(String fd, String ue, String tt, String masg) {
        // Differs from sendShortPostMessage only by leaving out is_short and firstImg, so the
        // server receives the same rd 2231 without the short-post fields.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2231");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("fd", fd);
            params.put("ue",ue);
            params.put("tt", tt);
            params.put("msg", masg);
        }
        return converMapParamToStr(params);
    }


    /**
     * 活动发帖接口rd=2231
     *
     * @param fd    版块id
     * @param ue    是否选择地址
     * @param tt    标题
     * @param masg  内容
     * @param is_activity   活动id
     *
     */

    public static String sendNewTopicMessageWebView(String fd, String ue, String tt, String masg,String is_activity) {
        // The activity id travels under the key "activityid"; the rest matches
        // sendNewTopicMessage, including rd 2231 and the login-only content fields.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2231");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("fd", fd);
            params.put("ue",ue);
            params.put("tt", tt);
            params.put("msg", masg);
            params.put("activityid",is_activity);
        }
        return converMapParamToStr(params);
    }


    /**
     * 发帖接口rd=415
     *
     * @param fd    版块id
     * @param tt    标题
     * @param masg  内容
     *
     */

    public static String sendTopicMessage(String fd, String ue, String tt, String masg) {
        // Uses rd 415 with the same keys as sendNewTopicMessage, including ue, and the same rule
        // that content is only added for a logged-in user.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "415");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("fd", fd);
            params.put("ue",ue);
            params.put("tt", tt);
            params.put("msg", masg);
        }
        return converMapParamToStr(params);
    }


    /**
     * 编辑帖子接口 rd=2234
     *
     * @param pd    帖子id
     * @param td    版块id
     * @param tt    标题
     * @param masg   内容
     *
     */
    public static String sendEditTopicMessage(String pd, String td, String tt, String masg) {
        // Sends the same keys as sendShortEditTopicMessage, minus is_short and firstImg, under rd
        // 2234.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2234");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("td", td);
            params.put("pd", pd);
            params.put("tt", tt);
            params.put("msg", masg);
        }

        return converMapParamToStr(params);
    }


    /**
     * 获取待编辑帖子信息 rd=2233
     *
     * @param pd    帖子id
     * @param td    版块id
     *
     */
    public static String editTopicMessage(String pd, String td) {
        // Only pd and td travel besides the shared fields, and both are dropped along with the
        // credentials when the user is logged out.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2233");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("td", td);
            params.put("pd", pd);
        }

        return converMapParamToStr(params);
    }


    /**
     * 获取待编辑短帖信息 rd=2233
     *
     * @param pd    帖子id
     * @param td    版块id
     *
     */
    public static String editShortPostTopicMessage(String pd, String td) {
        // Builds exactly the same map as editTopicMessage, so both return the same string for the
        // same arguments, up to HashMap ordering; nothing in the parameters marks the post as
        // short.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2233");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("td", td);
            params.put("pd", pd);
        }

        return converMapParamToStr(params);
    }




    /**
     * 回复贴子接口 rd=2232
     *
     * @param td    帖子id
     * @param qd    回复的帖子id
     * @param ue    回复的帖子作者id
     * @param tt    回复的帖子标题
     * @param masg   内容
     *
     */
    public static String replyNewTopicMessage(String td, String qd, String ue, String tt, String masg) {
        // Unlike the post builders, each optional field is checked, and an empty input is replaced
        // by "". The keys qd, ue, tt and msg are therefore always present for a logged-in user.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2232");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("td", td);


            // Storing "" has the same effect on the wire as storing the empty input, because
            // converMapParamToStr turns any empty value into two spaces. For example, an empty qd
            // is sent as "qd=++".
            if (!StringUtils.isEmpty(qd)) {
                params.put("qd", qd);
            } else {
                params.put("qd", "");
            }

            if (!StringUtils.isEmpty(ue)) {
                params.put("ue", ue);
            } else {
                params.put("ue", "");
            }

            if (!StringUtils.isEmpty(tt)) {
                params.put("tt", tt);
            } else {
                params.put("tt", "");
            }

            if (!StringUtils.isEmpty(masg)) {
                params.put("msg", masg);
            } else {
                params.put("msg", "");
            }

        }
        return converMapParamToStr(params);
    }


    /**
     * 回复贴子接口 rd=416
     *
     * @param td    帖子id
     * @param qd    回复的帖子id
     * @param ue    回复的帖子作者id
     * @param tt    回复的帖子标题
     * @param masg   内容
     *
     */
    public static String replyTopicMessage(String td, String qd, String ue, String tt, String masg) {
        // The rd 416 counterpart of replyNewTopicMessage, with identical keys and identical
        // empty-value handling.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "416");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("td", td);


            if (!StringUtils.isEmpty(qd)) {
                params.put("qd", qd);
            } else {
                params.put("qd", "");
            }

            if (!StringUtils.isEmpty(ue)) {
                params.put("ue", ue);
            } else {
                params.put("ue", "");
            }

            if (!StringUtils.isEmpty(tt)) {
                params.put("tt", tt);
            } else {
                params.put("tt", "");
            }

            if (!StringUtils.isEmpty(masg)) {
                params.put("msg", masg);
            } else {
                params.put("msg", "");
            }

        }
        return converMapParamToStr(params);
    }


    /**
     * 获取群信息 rd=413
     * @param tag  版块id（fd）
     * @return
     */
    public static String getNineTimeGroupNewTopicParaters(int ie, String tag) {
        // The tag argument is the board id and is sent under "fd", while the key "tag" has a fixed
        // value. ie is sent as decimal text, for example 3 gives "ie=3". No login fields are
        // added.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "413");
        params.put("platform", "2");
        params.put("ie", String.valueOf(ie));
        params.put("fd", tag);
        params.put("tag", "1");  //最新tag=1
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        return converMapParamToStr(params);
    }

    /**
     * 获取群信息 rd=413
     * @param tag  版块id（fd）
     * @return
     */
    public static String getNineTimeGroupMarrowParaters(int ie,String tag) {
        // Identical to getNineTimeGroupNewTopicParaters except for the fixed tag value, so the two
        // differ on the wire only in that key.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "413");
        params.put("platform", "2");
        params.put("ie", String.valueOf(ie));
        params.put("fd", tag);
        params.put("tag", "2"); //精华tag=2
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        return converMapParamToStr(params);
    }
    /**
     * 获取群信息 rd=412
     * @return
     */
    public static String getNineTimeGroupParaters() {
        // vnh is always "0", and no ie or login fields are sent.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "412");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        params.put("vnh", String.valueOf(0));

        return converMapParamToStr(params);
    }

    /**
     * rd=411 九时爆料话题loadmore
     */
    public static String getNineTopicLoadmoreParaters(int id, String type) {
        // The type code is mapped: "1" to lastpost, "2" to digest and "3" to dateline. Any other
        // value, including null, leaves the type key out entirely, because the equals calls are
        // made on the literals. ie carries id as decimal text.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "411");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        params.put("ie", String.valueOf(id));
        if ("1".equals(type)) {
            params.put("type", "lastpost");
        } else if ("2".equals(type)) {
            params.put("type", "digest");
        } else if ("3".equals(type)) {
            params.put("type", "dateline");
        }

        return converMapParamToStr(params);
    }

    /**
     * rd=410 九时爆料话题刷新
     */
    public static String getNineTopicParaters(String type) {
        // The refresh counterpart of getNineTopicLoadmoreParaters. It uses the same type mapping
        // and the same rule of omitting type for unknown codes, with vnh "0" in place of ie.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "410");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        params.put("vnh", String.valueOf(0));
        if ("1".equals(type)) {
            params.put("type", "lastpost");
        } else if ("2".equals(type)) {
            params.put("type", "digest");
        } else if ("3".equals(type)) {
            params.put("type", "dateline");
        }
        
        return converMapParamToStr(params);
    }


    /**
     * 获取聊天历史记录 rd=2908
     */
    public static String getTimeChatHistory(int surveyId,int responseid,String mesgUserId) {
        // surveyId becomes start_time and responseid becomes end_time through string
        // concatenation, for example 0 gives "start_time=0". mesgUserId is sent under "id". There
        // is no channel and there are no login fields.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2908");
        params.put("platform", "2");
        params.put("start_time",surveyId+"");
        params.put("end_time",responseid+"");
            params.put("id", mesgUserId);
        return converMapParamToStr(params);
    }
    /**
     * 获取活动动态 rd=555
     */
    public static String getGroupHappenings(int ie) {
        // version is a fixed string here, and ie is sent whether or not the user is logged in.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "555");
        params.put("ie",""+ie);
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        params.put("version","2.7.1");
        return converMapParamToStr(params);
    }
    /**
     * 获取活动动态未读消息个数rd=556
     * @param feedLastestTimestamp
     * @param activityLastestId
     * @return
     */
    public static String getUnReadHappeningsCount(String feedLastestTimestamp,String activityLastestId) {
        // Both values, feedLastestTimestamp and activityLastestId, are sent only together with the
        // credentials. A logged-out call carries only rd, platform and channel.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "556");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("feedLastestTimestamp", feedLastestTimestamp);
            params.put("activityLastestId", activityLastestId);
        }
        return converMapParamToStr(params);
    }
    /**
     * 获取报名信息 rd=540
     * @param ie
     * @return
     */
    public static String getFriendsRegistration(int ie) {
        // ie is added before the login check, so it is always present; the credentials are added
        // only for a logged-in user.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "540");
        params.put("ie",""+ie);
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
        }
        return converMapParamToStr(params);
    }
    /**
     * 获取用户报名信息rd=551
     * @return
     */
    public static String getRegistrationButtonMessage() {
        // When the user is logged out, this shows a not-logged-in toast through UIHelper and still
        // returns a string with only rd, platform and channel. The caller cannot tell from the
        // return value that the toast was shown.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "551");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
        }else {
            UIHelper.showAppToast(AppContext.getInstance(), "您还没有登陆");
        }
        return converMapParamToStr(params);
    }

    /**
     * 用户报名接口rd=550
     * @return
     */
    public static String getRegistrationMessage() {
        // Same construction and the same logged-out toast as getRegistrationButtonMessage, with rd
        // 550.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "550");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
        }else {
            UIHelper.showAppToast(AppContext.getInstance(), "您还没有登陆");
        }
            return converMapParamToStr(params);
    }

    /**
     * 获取私信和服务消息 rd=90
     * @return
     */
    public static String getAppServiceMessage() {
        // Both message builders use rd 90 and differ only in one flag, vnpro here and vnpri in
        // getAppPrivateMessage. Both set vnbuy to "1", and neither adds login fields.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "90");
        params.put("platform", "2");
        params.put("vnpro", "1");
        params.put("vnbuy", "1");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        return converMapParamToStr(params);
    }

    /**
     * 获取私信和服务消息 rd=90
     * @return
     */
    public static String getAppPrivateMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "90");
        params.put("platform", "2");
        params.put("vnpri", "1");
        params.put("vnbuy", "1");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        return converMapParamToStr(params);
    }

    /**
     * 意见反馈接口 rd=504
     * @return
     */
    public static String getFeedBackMessage(String content,String contact) {
        // content and contact are sent only alongside the logged-in user id, without un or sjs,
        // and source is fixed to "2". A logged-out call shows a toast and returns only rd,
        // platform and channel.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "504");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("content", content);
            params.put("contact", contact);
            params.put("source", "2");
        }else {
            UIHelper.showAppToast(AppContext.getInstance(), "您还没有登陆");
        }
        return converMapParamToStr(params);
    }
    /**
     * Uses rd 2802 like getDataforActivityNewhome, but this builder also sends the channel code,
     * added after the login block.
     */
    public static String getGroupHappeningNew() {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2802");
        params.put("platform", "2");
        if (AppContext.getInstance().isLogin()) {
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
        }
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        return converMapParamToStr(params);
    }



    /**
     * ie is added after the login block, so it is present whether or not the user is logged in; no
     * channel code is sent.
     */
    public static String getGirlFriendDataInfo(int ie) {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2803");
        params.put("platform", "2");
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
        }

        params.put("ie",String.valueOf(ie));
        return converMapParamToStr(params);
    }

    /**
     * Same rd 2802 as getGroupHappeningNew but without channel, so the two strings differ only by
     * that key.
     */
    public static  String getDataforActivityNewhome() {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2802");
        params.put("platform", "2");
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
        }

        return converMapParamToStr(params);
    }

    /**
     * Feedback builder with rd 2739, carrying tel and wx in place of contact. It follows the same
     * rules as getFeedBackMessage: fields only when logged in, otherwise a toast and a reduced
     * string.
     */
    public static String getNewFeedBackMessage(String content,String tel,String wx) {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2739");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("content", content);
            params.put("tel", tel);
            params.put("wx", wx);
            params.put("source", "2");
        }else {
            UIHelper.showAppToast(AppContext.getInstance(), "您还没有登陆");
        }
        return converMapParamToStr(params);
    }


    /**
     * 个人信息接口 rd=251
     * @return
     */
    public static String getPersonalData() {
        // Carries only the shared fields, so the user being read is the logged-in one identified
        // by ud.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "251");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
        }
        return converMapParamToStr(params);
    }

    /**
     * 改变相册背景 rd=252
     * @return
     */
    public static String getPhotoBackground(String ud,String ux,String sex,String fd,String fad,String ux_province) {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "252");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
        }
        return converMapParamToStr(params);
    }
    /**
     * 改变头像 rd=253
     * @return
     */
    public static String getPhotoHeaderImage(String ud,String ux,String sex,String fd,String fad,String ux_province) {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "253");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
        }
        return converMapParamToStr(params);
    }

    /**
     * 提交个人信息接口 rd=254
     * @return
     */
    public static String getPersonalSubmitData(String bh,String fud,String fad,String xsy, String mry,String ux) {
        // All six profile values travel only with the credentials; when logged out, none of bh,
        // fud, fad, xsy, mry or ux is sent.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "254");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("bh",bh);
            params.put("fud",fud);
            params.put("fad",fad);
            params.put("xsy",xsy);
            params.put("mry",mry);
            params.put("ux",ux);
        }
        return converMapParamToStr(params);
    }


    /**
     * 获取个人信息接口 rd=250
     * @param otherUserId  用户id，为空时取当前用户
     * @return
     */
    public static String getPersonalMessage(String otherUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "250");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
        }
        // oud falls back to the current user id when otherUserId is empty, so passing "" or the
        // user's own id gives the same request. This line runs outside the login check, so oud is
        // always present.
        params.put("oud",StringUtils.isEmpty(otherUserId) ? AppContext.getInstance().getUserId_2() : otherUserId);
        return converMapParamToStr(params);
    }
    /**
     * rd=501
     * @return
     */
    public static String getExcitAppComment() {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "501");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        return converMapParamToStr(params);
    }
    /**
     * page is added after the login block and always sent, and no channel code is added.
     */
    public static String getJinghusDianPing(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2804");
        params.put("platform", "2");
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
        }
        params.put("page",String.valueOf(page));
        return converMapParamToStr(params);
    }


    /**
     * rd=201
     * @param ie  页码
     * @param oud 用户id，为空时取当前用户
     *
     * @return
     */
    public static String getUsedParams(int ie,String oud) {
        // Here the viewed user goes under ud rather than oud. ud names either oud or the current
        // user, while un and sjs still belong to the logged-in user. ud is put only on this line,
        // so nothing overwrites it.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "201");
        params.put("ie",""+ie);
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
        }
        params.put("ud", StringUtils.isEmpty(oud) ? AppContext.getInstance().getUserId_2() : oud);
        return converMapParamToStr(params);
    }

    /**
     * 获取贴子回复信息 rd=451
     * @param ie  页码
     * @param otherUserId
     * @return
     */
    public static String getMyReplyTopicParams(int ie, String otherUserId) {
        // No credentials are added. ud is otherUserId, or the current user id when that is empty,
        // and ie carries the page as decimal text.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "451");
        params.put("ie",""+ie);
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        params.put("ud",StringUtils.isEmpty(otherUserId) ? AppContext.getInstance().getUserId_2() : otherUserId);
        return converMapParamToStr(params);
    }


    /**
     * 获取心愿单 rd=71
     * @param ie  页码
     * @param otherUserId
     * @return
     */
    public static String getWantSeeParams(int ie, String otherUserId) {
        // Same pattern as getUsedParams with rd 71: the token fields are added only when logged
        // in, and ud falls back to the current user.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "71");
        params.put("ie",""+ie);
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
        }
        params.put("ud",StringUtils.isEmpty(otherUserId) ? AppContext.getInstance().getUserId_2() : otherUserId);
        return converMapParamToStr(params);
    }

    /**
     * 获取我的帖子 rd=450
     * @param ie  页码
     * @param otherUserId
     * @return
     */
    public static String getMyTopicParams(int ie, String otherUserId) {
        // Same as getMyReplyTopicParams but with rd 450, with no token fields and the same
        // fallback for ud.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "450");
        params.put("ie",""+ie);
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        params.put("ud",StringUtils.isEmpty(otherUserId) ? AppContext.getInstance().getUserId_2() : otherUserId);
        return converMapParamToStr(params);
    }

    /**
     * 获取粉丝列表 rd=472
     * @param ie  页码
     * @param oud 用户id，为空时取当前用户
     * @return
     */
    public static String getFansList(int ie,String oud) {
        // ud identifies the viewer and is sent only when logged in, while oud identifies the
        // listed user and falls back to the viewer. For example, a logged-in call with an empty
        // oud sends the same id under both keys.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "472");
        params.put("platform", "2");
        params.put("ie",String.valueOf(ie));
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("ud", AppContext.getInstance().getUserId_2());
        }
        params.put("oud",StringUtils.isEmpty(oud) ? AppContext.getInstance().getUserId_2() : oud);
        return converMapParamToStr(params);
    }

    /**
     * 用户关注/取消关注api rd=470
     * @param otherUserId 被关注用户id
     * @param isFollow
     * @return
     */
    public static Map<String,String> getFansWatchParams(String otherUserId,boolean isFollow) {
        // Returns the map itself, not an encoded string, so empty values are not replaced by two
        // spaces unless the caller passes the map through converMapParamToStr. type is "1" when
        // isFollow is true and "2" otherwise. A logged-out call returns only rd, platform and
        // channel.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "470");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("oud", otherUserId);
            if(isFollow) {
                params.put("type", "1");
            }else {
                params.put("type", "2");
            }
        }
        return params;
    }

    /**
     * 用户关注/取消关注api rd=470
     * @param otherUserId 被关注用户id
     * @return
     */
    public static Map<String,String> getFansWatchParamsNew(String otherUserId,int id) {
        // Sends id verbatim as the type, for example 2 gives "2", so the caller chooses the code
        // directly instead of through a boolean. It also returns the raw map.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "470");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("oud", otherUserId);
            params.put("type", String.valueOf(id));
        }
        return params;
    }


    /**
     * 发起允许新浪授权链接的api rd=520
     * @return
     */
    public static String isSinaOpenParam() {
        // osType and platform are both fixed to "2", and no login fields are sent.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "520");
        params.put("osType", "2");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        return converMapParamToStr(params);
    }

    /**
     * 获取关注列表 rd=471
     * @return
     */
    public static String getWatchList(int ie,String otherUserId) {
        // Same construction as getFansList with rd 471: ud is sent only when logged in, and oud
        // falls back to the current user.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "471");
        params.put("platform", "2");
        params.put("ie",String.valueOf(ie));
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("ud", AppContext.getInstance().getUserId_2());
        }
        params.put("oud",StringUtils.isEmpty(otherUserId) ? AppContext.getInstance().getUserId_2() : otherUserId);
        return converMapParamToStr(params);
    }

    /**
     * 获取参数
     *
     * @return
     */
    public static String getAbsParamters() {
        // Carries only rd, with no platform, channel or login fields.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2916");
        return converMapParamToStr(params);
    }


    /**
     * Sends the mobile number and code with platform only; there is no channel and there are no
     * login fields.
     */
    public static String getPhone_login(String mobile,String code) {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2402");
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("platform", "2");
        return converMapParamToStr(params);
    }


    /**
     * The login type is sent under "le", alongside platform and channel.
     */
    public static String getUserRegistParaters(String loginType) {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "61");
        params.put("platform", "2");
        params.put("le", loginType);
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        return converMapParamToStr(params);
    }


    /**
     * Sends mobile and username under rd 2403, with no channel or login fields.
     */
    public static String getUserRegistUserNameParatersNew(String mobile, String username) {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2403");
        params.put("platform", "2");
        params.put("mobile", mobile);
        params.put("username", username);
        return converMapParamToStr(params);
    }




    /**
     * 注册接口rd=62
     * @param loginType
     * @return
     */
    public static String getUserRegistUserNameParaters(String userLogo, String nickName, String tokens, String loginType) {
        // The avatar value goes under "ul" and the nickname under "ux".
        Map<String, String> params = new HashMap<>();
        params.put("rd", "62");
        params.put("platform", "2");
        params.put("le", loginType);
        params.put("ul", userLogo);

        Log.d("tttt",userLogo+"===========头像");

        params.put("ux", nickName);
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        // tokens is sent under "at" only when loginType equals "2"; for any other value, including
        // null, the key is left out.
        if ("2".equals(loginType)) {
            params.put("at", tokens);
        }
        return converMapParamToStr(params);
    }

    /**
     * 获取验证码 rd=2401
     * @return
     */
    public static String getSecurity_Code(String mobile,String kmsign) {
        // Carries the c and a pair alongside rd 2401 and has no platform field. The same pair
        // appears in getTwoOpenApp.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2401");
        params.put("c", "Mapi_AndroidAppVisitLog");
        params.put("a", "VisitLog");
        params.put("mobile", mobile);
        params.put("kmsign", kmsign);

        return converMapParamToStr(params);
    }

    /**
     * 推送消息接口 rd=2738
     * @return
     */
    public static String getTuiSongMessage(String kmsign,String type,String id) {
        // kmsign is sent under the key "md", not "kmsign", together with type and id.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2738");
        params.put("md", kmsign);
        params.put("platform", "2");
        params.put("type", type);
        params.put("id", id);

        return converMapParamToStr(params);

    }
    /**
     * 上传安装信息，取不到的值用"==="代替
     * @return
     */
    public static String getDeviceId(String time,String screenResolution,String kmsign) {
        // Each device field falls back to "===" when its CommonUtil getter returns null, and each
        // such getter is called twice, once for the test and once for the value. Because "===" is
        // not empty, converMapParamToStr sends it as "%3D%3D%3D" rather than two spaces. time and
        // kmsign have no fallback, and no rd is sent.
        Map<String, String> params = new HashMap<>();
        params.put("c", "Mapi_AndroidAppVisitLog");
        params.put("a", "InstallLog");
        params.put("time", time);
        params.put("packageName", "com.mirara.gmmz.android");
        params.put("appVersion", CommonUtil.getVersionName(AppContext.getInstance()) == null ? "===" : CommonUtil.getVersionName(AppContext.getInstance()));
        params.put("channelName", CommonUtil.getChannelCode(AppContext.getInstance()) == null ? "===" : CommonUtil.getChannelCode(AppContext.getInstance()));
        params.put("cpuName", CommonUtil.getCPUHard() == null ? "===" : CommonUtil.getCPUHard());
        params.put("ScreenResolution", screenResolution == null ? "===" : screenResolution);
        params.put("netName", CommonUtil.getApnType(AppContext.getInstance()) == null ? "===" : CommonUtil.getApnType(AppContext.getInstance()));
        params.put("systemVersion", CommonUtil.getVersionRELEASE() == null ? "===" : CommonUtil.getVersionRELEASE());
        params.put("deviceName", CommonUtil.getMODEL() == null ? "===" : CommonUtil.getMODEL());
        params.put("imei", CommonUtil.getIMEI(AppContext.getInstance()) == null ? "===" : CommonUtil.getIMEI(AppContext.getInstance()));
        params.put("imsi", CommonUtil.getIMSI(AppContext.getInstance()) == null ? "===" : CommonUtil.getIMSI(AppContext.getInstance()));
        params.put("mac", CommonUtil.getMacAddress(AppContext.getInstance()) == null ? "===" : CommonUtil.getMacAddress(AppContext.getInstance()));
        params.put("kmsign", kmsign);

        return converMapParamToStr(params);

    }
    /**
     * 获取皮肤信息 rd=2006
     *
     * @return
     */
    public static String getSkin() {
        // Sends only rd 2006, platform and channel.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2006");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));

        return converMapParamToStr(params);

    }
    /**
     * 获取系统时间
     *
     * @return
     */
    public static String getTimestamp() {
        // Sends only the c and a pair, with no rd or platform.
        Map<String, String> params = new HashMap<>();
        params.put("c", "Mapi_AndroidAppVisitLog");
        params.put("a", "GetSystemTime");
        return converMapParamToStr(params);

    }
    /**
     * 上传访问记录
     *
     * @return
     */
    public static String  getTwoOpenApp(String deviceId,String time,String kmsign) {
        // Uses the same c and a pair as getSecurity_Code, but sends deviceId, time and kmsign
        // instead of rd and mobile.
        Map<String, String> params = new HashMap<>();
        params.put("c", "Mapi_AndroidAppVisitLog");
        params.put("a", "VisitLog");
        params.put("deviceId", deviceId);
        params.put("time", time);
        params.put("kmsign", kmsign);
        return converMapParamToStr(params);

    }



    /**
     * 保存皮肤检测个人信息 rd=2005
     *
     * @return
     */
    public static String getSaveSkinTestPersonalDataMessage(String gender,String birthyear,
                                                         String birthmonth,String birthday,String fuzhiId,
                                                         String province,String city) {
        // All seven skin-test fields travel only with the credentials. A logged-out call sends
        // none of gender, birth date, fuzhiId or location.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2005");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("gender",gender);
            params.put("birthyear",birthyear);
            params.put("birthmonth",birthmonth);
            params.put("birthday",birthday);
            params.put("fuzhiId",fuzhiId);
            params.put("province",province);
            params.put("city",city);
        }
        return converMapParamToStr(params);

    }


    /**
     * 获取皮肤检测 rd=2606
     *
     * @return
     */
    public static String getHaveCardTestTabb() {
        // Carries only rd, platform and the login fields, with no channel.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2606");
        params.put("platform", "2");
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
        }
        return converMapParamToStr(params);

    }

    /**
     * 获取皮肤检测 rd=2602
     *
     * @return
     */
    public static String getNoCardTestTabb(String ie) {
        // ie is a String here and is added after the login block, so it is always sent.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2602");
        params.put("platform", "2");
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
            params.put("ud", AppContext.getInstance().getUserId_2());
        }
        params.put("ie",ie);
        return converMapParamToStr(params);

    }



    /**
     * The credentials are read without an isLogin check, so they are added whatever the login
     * state. showSuggestData is fixed to "1".
     */
    public static String sendSkinTestResult(String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2410");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        params.put("un", AppContext.getInstance().getUserToken());
        params.put("sjs", AppContext.getInstance().getUserTokenSJS());
        params.put("ud", AppContext.getInstance().getUserId_2());
        params.put("msg", msg);
        params.put("showSuggestData", "1");
        return converMapParamToStr(params);
    }



    /**
     * 获取皮肤检测结果记录 rd=2411
     *
     * @return
     */
    public static String getHistorySkinTestResult(String start,String size) {
        // start is sent under the key "part" and size under "ie". The credentials are added
        // without a login check.
        Map<String, String> params = new HashMap<>();
        params.put("rd", "2411");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        params.put("un", AppContext.getInstance().getUserToken());
        params.put("sjs", AppContext.getInstance().getUserTokenSJS());
        params.put("ud", AppContext.getInstance().getUserId_2());
        params.put("part", start);
        params.put("ie", size);
        return converMapParamToStr(params);
    }

    /**
     * 删除皮肤检测结果记录 rd=2412
     *
     * @return
     */
    public static String removeHistorySkinTestResultItem(String id) {
        // The credentials are added without a login check, and id names the record to remove.
        Map<String, String> params = new HashMap<>();
        params.put("rd","2412");
        params.put("platform","2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        params.put("un",AppContext.getInstance().getUserToken());
        params.put("sjs",AppContext.getInstance().getUserTokenSJS());
        params.put("ud",AppContext.getInstance().getUserId_2());
        params.put("id",id);
        return converMapParamToStr(params);
    }

    /**
     * 获取直播权限信息
     *
     * @return
     */
    public static String getLivePermissions() {
        // Carries only rd 2902, platform and the login fields.
        Map<String, String> params = new HashMap<>();
        params.put("rd","2902");
        params.put("platform","2");
        if (AppContext.getInstance().isLogin()) {
            params.put("un",AppContext.getInstance().getUserToken());
            params.put("sjs",AppContext.getInstance().getUserTokenSJS());
            params.put("ud",AppContext.getInstance().getUserId_2());
        }

        return converMapParamToStr(params);
    }

    /**
     * id and streamId are added before the login block, so they are sent even when logged out.
     */
    public static String getLiveOpenTag(String id,String streamId) {
        Map<String, String> params = new HashMap<>();
        params.put("rd","2912");
        params.put("platform","2");
        params.put("id",id);
        params.put("streamId",streamId);

        if (AppContext.getInstance().isLogin()) {
            params.put("un",AppContext.getInstance().getUserToken());
            params.put("sjs",AppContext.getInstance().getUserTokenSJS());
            params.put("ud",AppContext.getInstance().getUserId_2());
        }

        return converMapParamToStr(params);
    }

    /**
     * id is always sent; the credentials are added only for a logged-in user.
     */
    public static String getQingQiuZhiBo(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("rd","2914");
        params.put("platform","2");
        params.put("id",id);

        if (AppContext.getInstance().isLogin()) {
            params.put("un",AppContext.getInstance().getUserToken());
            params.put("sjs",AppContext.getInstance().getUserTokenSJS());
            params.put("ud",AppContext.getInstance().getUserId_2());
        }

        return converMapParamToStr(params);
    }


    /**
     * 直播页面
     * @param page
     * @return
     */
    public static String getLivetrailer(int page) {
        // page is added after the login block as decimal text and is always present.
        Map<String, String> params = new HashMap<>();
        params.put("rd","2904");
        params.put("platform","2");

        if (AppContext.getInstance().isLogin()) {
            params.put("un",AppContext.getInstance().getUserToken());
            params.put("sjs",AppContext.getInstance().getUserTokenSJS());
            params.put("ud",AppContext.getInstance().getUserId_2());
        }
        params.put("page",String.valueOf(page));
        return converMapParamToStr(params);
    }


     /**
      * 直播回放页面
     * @param surveyId
     * @return
     */
    public static String getLiveOrPlayBack(int surveyId) {
        // surveyId is sent under the key "page", not under its own name.
        Map<String, String> params = new HashMap<>();
        params.put("rd","2905");
        params.put("platform","2");

        if (AppContext.getInstance().isLogin()) {
            params.put("un",AppContext.getInstance().getUserToken());
            params.put("sjs",AppContext.getInstance().getUserTokenSJS());
            params.put("ud",AppContext.getInstance().getUserId_2());
        }
        params.put("page",String.valueOf(surveyId));
        return converMapParamToStr(params);
    }
    /**
     * 直播预告界面详情
     * @param tid
     * @return
     */
    public static String getLiveTrailerDetails(String tid){
        // tid is sent under "id" after the login block.
        Map<String,String> params =new HashMap<>();
        params.put("rd","2906");
        params.put("platform","2");

        if (AppContext.getInstance().isLogin()){
            params.put("un",AppContext.getInstance().getUserToken());
            params.put("sjs",AppContext.getInstance().getUserTokenSJS());
            params.put("ud",AppContext.getInstance().getUserId_2());
        }
        params.put("id",tid);
        return converMapParamToStr(params);

    }

    /**
     * 直播推流地址
     * @return
     */
    public static String getLivepushStreamPath(){
        // Carries only rd 2903, platform and the login fields.
        Map<String,String> params =new HashMap<>();
        params.put("rd","2903");
        params.put("platform","2");

        if (AppContext.getInstance().isLogin()){
            params.put("un",AppContext.getInstance().getUserToken());
            params.put("sjs",AppContext.getInstance().getUserTokenSJS());
            params.put("ud",AppContext.getInstance().getUserId_2());
        }
        return converMapParamToStr(params);

    }

    /**
     * Carries only rd 2701, platform and the login fields, with no channel.
     */
    public static String getChooseBrandInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("rd","2701");
        params.put("platform","2");
        if (AppContext.getInstance().isLogin()) {
            params.put("un",AppContext.getInstance().getUserToken());
            params.put("sjs",AppContext.getInstance().getUserTokenSJS());
            params.put("ud",AppContext.getInstance().getUserId_2());
        }

        return converMapParamToStr(params);
    }

    /**
     * id is added after the login block and is always sent.
     */
    public static String getLivePlayBackDetails(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("rd","2907");
        params.put("platform","2");
        if (AppContext.getInstance().isLogin()) {
            params.put("un",AppContext.getInstance().getUserToken());
            params.put("sjs",AppContext.getInstance().getUserTokenSJS());
            params.put("ud",AppContext.getInstance().getUserId_2());
        }
        params.put("id",id);
        return converMapParamToStr(params);
    }

    /**
     * Carries only rd and id, with no platform, channel or login fields.
     */
    public static String getDoingWebViewMessage(String id){
        Map<String,String> params =new HashMap<>();
        params.put("rd","2430");
        params.put("id",id);
        return converMapParamToStr(params);
    }


    /**
     * roomId is sent under "streamId", the same key getLiveOpenTag uses for its stream argument.
     */
    public static String PostEndLive(String id,String roomId){
        Map<String,String> params =new HashMap<>();
        params.put("rd","2913");
        params.put("platform","2");
        params.put("id",id);
        params.put("streamId",roomId);
        if (AppContext.getInstance().isLogin()) {
            params.put("un",AppContext.getInstance().getUserToken());
            params.put("sjs",AppContext.getInstance().getUserTokenSJS());
            params.put("ud",AppContext.getInstance().getUserId_2());
        }
        return converMapParamToStr(params);
    }

    /**
     * id is always sent; the credentials are added only for a logged-in user.
     */
    public static String getDaataForEndLive(String id){
        Map<String,String> params =new HashMap<>();
        params.put("rd","2910");
        params.put("platform","2");
        params.put("id",id);
        if (AppContext.getInstance().isLogin()) {
            params.put("un",AppContext.getInstance().getUserToken());
            params.put("sjs",AppContext.getInstance().getUserTokenSJS());
            params.put("ud",AppContext.getInstance().getUserId_2());
        }
        return converMapParamToStr(params);

    }

    /**
     * page is turned into text by concatenation, for example 2 gives "page=2". No login fields are
     * added.
     */
    public static String getLearnMakeUpItem(String tagId,int page) {
        Map<String, String> params = new HashMap<>();
        params.put("rd","2503");
        params.put("tagId",tagId);
        params.put("platform","2");
        params.put("page",""+page);
        return converMapParamToStr(params);
    }

    /**
     * Carries only rd 2502 and platform.
     */
    public static String getLearnMakeUp() {
        Map<String, String> params = new HashMap<>();
        params.put("rd","2502");
        params.put("platform","2");
        return converMapParamToStr(params);
    }

    /**
     * ie is always sent, the credentials only when logged in, and the channel is added last.
     */
    public static String getMakeUpsListVideo(int ie) {
        Map<String, String> params = new HashMap<>();
        params.put("rd","2420");
        params.put("ie",""+ie);
        params.put("platform","2");
        if (AppContext.getInstance().isLogin()) {
            params.put("ud", AppContext.getInstance().getUserId_2());
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
        }
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        return converMapParamToStr(params);
    }
    /**
     * ud falls back to the current user id when otherUserId is empty, while un and sjs belong to
     * the logged-in user.
     */
    public static String getBrandParams(String otherUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "203");
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
        }
        params.put("ud", StringUtils.isEmpty(otherUserId) ? AppContext.getInstance().getUserId_2() : otherUserId);
        return converMapParamToStr(params);
    }

    /**
     * Same fallback for ud as getBrandParams, plus ie as decimal text.
     */
    public static String getCommentsParams(int ie, String otherUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "204");
        params.put("ie",""+ie);
        params.put("platform", "2");
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
        }
        params.put("ud",StringUtils.isEmpty(otherUserId) ? AppContext.getInstance().getUserId_2() : otherUserId);

        return converMapParamToStr(params);
    }


    /**
     * ss is sent as given; an empty ss becomes two spaces in converMapParamToStr. ud falls back to
     * the current user.
     */
    public static String getBaoParams(int ie, String otherUserId,String ss) {
        Map<String, String> params = new HashMap<>();
        params.put("rd", "200");
        params.put("ie",""+ie);
        params.put("platform", "2");
        params.put("ss",ss);
        params.put("channel", CommonUtil.getChannelCode(AppContext.getInstance()));
        if (AppContext.getInstance().isLogin()) {
            params.put("un", AppContext.getInstance().getUserToken());
            params.put("sjs", AppContext.getInstance().getUserTokenSJS());
        }
        params.put("ud",StringUtils.isEmpty(otherUserId) ? AppContext.getInstance().getUserId_2() : otherUserId);

        return converMapParamToStr(params);
    }




    /**
     * 将参数Map拼接为URL编码的请求参数字符串，空值以两个空格代替
     * @param params
     * @return
     */
    public static String converMapParamToStr(Map<String, String> params) {
        // Walks the map's entries in HashMap order, which is not fixed, so the key order in the
        // output can vary. For example, {rd=90, vnpro=1} may give "rd=90&vnpro=1" or
        // "vnpro=1&rd=90". A null or empty map returns "".
        StringBuilder dataparams = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                // Values that StringUtils.isEmpty reports as empty become two spaces, which
                // URLEncoder encodes as "++". As a result, every key is followed by a non-empty
                // value.
                if (StringUtils.isEmpty(value)) {
                    value = "  ";
                }
                // The one-argument URLEncoder.encode uses the platform default charset. Keys are
                // appended without encoding, and every pair ends with '&'.
                dataparams.append(entry.getKey()).append('=').append(URLEncoder.encode(value)).append('&');
            }
            // Drops the trailing '&'. The map is non-empty here, so at least one '&' was appended;
            // for example "rd=90&" becomes "rd=90".
            dataparams.deleteCharAt(dataparams.length() - 1);
        }
        return dataparams.toString();
    }


    /**
     * Wraps the URL, the encoded parameter string, the result factory and both listeners in a
     * JSONObjectRequest, then hands it to the VolleyUtils singleton.
     */
    public static void requestNetData(String url, String dataparams, NetResultFactory netResultFactory, Listener<NetResult> resultListener, ErrorListener errorListener, Object requestContext) {

        // 设置请求
        final JSONObjectRequest request = new JSONObjectRequest(1, url, dataparams,
                netResultFactory, resultListener, errorListener);
        // 设置标签
        request.setTag(requestContext);
        // 发出请求
        try {
            // If queuing throws AppException, the stack trace is printed and the method returns
            // normally, so no exception reaches the caller.
            VolleyUtils.getInstance().addReequest(request);
        } catch (com.fendanor.utils.AppException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a toast only for the codes 1, 16, 200, 201, 202, 203, 300, 301 and 400. For example,
     * "201" shows a wrong-password message and "400" an expired-token message. Any other code
     * shows nothing, and s must not be null because equals is called on it.
     */
    public static void showEEErorr(Context context,String s){
        if(s.equals("1")){
            UIHelper.showAppToast(context, "无错误");
        }else if(s.equals("16")){
            UIHelper.showAppToast(context, "服务器操作失败");
        }else if(s.equals("200")){
            UIHelper.showAppToast(context, "尚未登录");
        }else if(s.equals("201")){
            UIHelper.showAppToast(context, "密码错误");
        }else if(s.equals("202")){
            UIHelper.showAppToast(context, "用户名不存在");
        }else if(s.equals("203")){
            UIHelper.showAppToast(context, "未知原因的登录失败");
        }else if(s.equals("300")){
            UIHelper.showAppToast(context, "绑定第三方失败");
        }else if(s.equals("301")){
            UIHelper.showAppToast(context, "此用户名已经被使用");
        }else if(s.equals("400")){
            UIHelper.showAppToast(context, "使用的Token已过期");
        }
    }

	
}
