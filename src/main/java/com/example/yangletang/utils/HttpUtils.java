/*
 * Wraps the app's server endpoints as static methods that build a URL from the ip/DOMAIN base,
 * attach form or query parameters, send the request asynchronously and hand the outcome to a
 * listener the caller supplies. Most methods create a fresh loopj AsyncHttpClient and give it the
 * cookie store returned by MyApplication's initCookieStore(null); checkAllTopic uses xUtils and
 * Gson through getCommonCallback instead. Response bytes are decoded as UTF-8 and parsed into a
 * JSONObject, and a failed request or an unparsable body is usually reported by calling the
 * listener with null. Each listener exposes isDestroyed, which is checked right before delivery so
 * that late results are dropped rather than handed to a caller that has gone away. dolikeCancel,
 * doLike, getAllCelebrityType and getHealthData wrap the shared get, post and delete helpers and
 * turn their JSON into typed results.
 */
package com.example.yangletang.utils;

import android.util.Log;

import com.example.yangletang.application.MyApplication;
import com.example.yangletang.module.BasicRespondBean;
import com.example.yangletang.module.bean.DynamicData;
import com.example.yangletang.module.bean.TopicResult;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.example.yangletang.yltinterface.HttpResponseListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class HttpUtils {
    private static final String service = "";

    public static final String REGISTER = "register";//注册
    public static final String LOGIN = "login";// 登陆

    /**
     * Base address that endpoint paths are appended to. It ends with a slash, so relative paths
     * such as "users/getAll" are joined to it with no separator.
     */
    public static final String ip = "http://app.example/";
    /**
     * Same value as ip under another name. post builds DOMAIN + url while get and delete build ip
     * + url, so both produce the same absolute address.
     */
    public static final String DOMAIN = ip;

    /**
     * Prefixes used to turn stored image file names into full URLs; all four share the
     * upload/enterprice/image path under the base.
     */
    public static final String ImgRoot = ip + "upload/enterprice/image/";
    public static final String USER_HEAD_ROOT = ip + "upload/enterprice/image/";
    public static final String FORUM_IMG_ROOT = DOMAIN + "/upload/enterprice/image/";
    public static final String ACTIVITIES_IMG_ROOT = DOMAIN + "upload/enterprice/image/";
    /*健康记录类型所对应的值*/
    public static final int PAI_BIAN = 0;
    /**
     * These continue the numbering from PAI_BIAN (0). The private getHealthData switches on these
     * exact values, so changing one changes which branch, and which text, a caller gets for a
     * given type.
     */
    public static final int QING_XU = 1;
    public static final int YUN_DONG = 2;
    public static final int YIN_SHUI_LIANG = 3;
    public static final int SHI_YU = 4;

    /**
     * One shared instance serves getCommonCallback and getHealthData. Gson instances are
     * thread-safe, so callbacks arriving on different threads can use it together.
     */
    static private Gson gson = new Gson();

    /**
     * Receives raw response text. OnStringGet(null) means the request or decoding failed, and
     * isDestroyed lets the caller stop delivery once it no longer wants results.
     */
    public interface OnStringGetListener {
        void OnStringGet(String Detail);

        boolean isDestroyed();
    }

    /**
     * The listener most methods report to. onJsonGet gets the parsed body, or null for a network
     * error, a non-success status or a body that is not a JSON object.
     */
    public interface OnJsonGetListener {
        void onJsonGet(JSONObject json);

        boolean isDestroyed();
    }

    /**
     * Receives the display text built by getHealthData from a health record, or placeholder text
     * when no usable record came back.
     */
    public interface OnHealthDataGetListener {
        void onHealthDataGet(String healthData);

        boolean isDestroyed();
    }

    /**
     * Receives a time in milliseconds since the epoch; getSystemTime calls it synchronously.
     */
    public interface OnSystemTimeGetListener {
        void onSystemTimeGet(long millis);

        boolean isDestroyed();
    }

    /**
     * Receives the id/name pairs built by getAllCelebrityType, or null when the request or parsing
     * failed.
     */
    public interface OnCelebrityTypeListGetListener {
        void onCelebrityTypeGet(ArrayList<Map<String, String>> HotCelebrityTypesList);

        boolean isDestroyed();
    }

    /**
     * In dolikeCancel and doLike, returnCode is always HttpURLConnection.HTTP_OK (200), even on
     * failure. result carries the response's integer "status" field, or -1 when no usable response
     * arrived, so callers must check result rather than returnCode.
     */
    public interface OnResultGetListener {
        void onResultGet(int returnCode, int result);

        boolean isDestroyed();
    }

    /*
    * xUtils通用回调，将返回的json解析为对应实体
    */
    public static <Bean extends BasicRespondBean> CommonCallback<String> getCommonCallback(
            final Class<Bean> clz, final HttpResponseListener<Bean> httpResponseListener) {
        // Builds an xUtils callback that deserializes the body into clz with the shared Gson and
        // passes the bean to the listener. Any error reaches the listener as a bare onFailure()
        // with no cause attached.
        return new CommonCallback<String>() {

            @Override
            public void onSuccess(String response) {
                Log.e("responed。。:" + clz.getName(), response);
                // Gson returns null for an empty body, and that null is passed to onSuccess
                // unchanged. Malformed JSON throws a JsonSyntaxException, which this method does
                // not catch.
                Bean tb = gson.fromJson(response, clz);
                httpResponseListener.onSuccess(tb);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                try {  //getMessage()可能为空，Log.e会因此抛出异常，放在try里面，之后仍调用httpResponseListener.onFailure()
                    Log.e("实体" + clz.getSimpleName().toString() + " 错误原因", throwable.getMessage());
                } catch (Exception e) {
                    Log.e("实体" + clz.getSimpleName().toString() + " 错误原因", e.getMessage());
                    e.printStackTrace();
                }
                // Runs after the logging attempt whatever its outcome, so the listener hears about
                // every error.
                httpResponseListener.onFailure();
            }

            // Cancellation makes no listener call in this callback; a caller that cancels through
            // the returned Cancelable gets neither onSuccess nor onFailure from this code.
            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * 获取活动列表
     */
    public static void ActivitiesList(int state, String status, int pageNo, int pageSize, final OnJsonGetListener l) {
        // state goes into the path, while status, pageNo and pageSize go into the query string.
        // For example, state 2 with pageNo 1 and pageSize 10 requests activity/list/2 with those
        // three query values.
        String url = HttpUtils.DOMAIN + "activity/list/" + state;
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        // With the app's cookie store attached, this request sends the cookies held there, and any
        // cookies the server sets are saved back into the same store.
        httpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        requestParams.put("status", status);
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        LogUtil.e("url------------------" + url);
        LogUtil.e("requestParams------------------" + requestParams.toString());
        // Returns at once; one of the two handler methods runs later, when the response or an
        // error arrives.
        httpClient.get(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // A null byte array (an empty response) makes this constructor throw. The
                    // catch below turns that into onJsonGet(null), just as it does for a body that
                    // is not valid JSON.
                    String result = new String(bytes, "utf-8");
                    LogUtil.e(result);
                    JSONObject jsonObject = new JSONObject(result);
                    // The listener is checked at delivery time, not at call time, because it may
                    // have been destroyed while the request was in flight.
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(jsonObject);
                    }
                } catch (Exception e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                }
                LogUtil.e("获取活动列表成功");
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
                LogUtil.e("活动列表" + i);
            }
        });
    }

    /**
     * 活动详情
     */
    public static void Activitydetail(long actid, String accid, final OnJsonGetListener l) {
        // actid appears twice, in the path and as the actId query parameter; accId is sent only as
        // a query parameter.
        String url = HttpUtils.DOMAIN + "app/activity/detail/" + actid;
        RequestParams requestParams = new RequestParams();
        requestParams.put("actId", actid);
        requestParams.put("accId", accid);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        asyncHttpClient.get(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(jsonObject);
                    }
                } catch (Exception e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
                LogUtil.e("获取详细详细失败" + i);
            }
        });
    }

    /**
     * 用户参加的活动详情
     */
    public static void Userattend(String accountId, String pageNo, String pageSize, final OnJsonGetListener l) {
        // The account id is part of the path. pageNo and pageSize are optional strings: a null
        // value leaves that parameter out entirely instead of sending an empty value.
        String url = HttpUtils.DOMAIN + "app/activity/attend/" + accountId;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        RequestParams requestParams = new RequestParams();
        if (pageNo != null) {
            requestParams.put("pageNo", pageNo);
        }
        if (pageSize != null) {
            requestParams.put("pageSize", pageSize);
        }
        asyncHttpClient.get(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(jsonObject);
                    }
                } catch (Exception e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
            }
        });

    }

    /**
     * 用户收藏的活动
     */
    public static void getByAccount(String accountId, String pageNo, String pageSize, final OnJsonGetListener l) {
        // Same paging rules as Userattend: null pageNo or pageSize is simply not sent, and the
        // account id travels in the path.
        String url = HttpUtils.DOMAIN + "favorites/act/getByAccount/" + accountId;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        RequestParams requestParams = new RequestParams();
        if (pageNo != null) {
            requestParams.put("pageNo", pageNo);
        }
        if (pageSize != null) {
            requestParams.put("pageSize", pageSize);
        }
        asyncHttpClient.get(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(jsonObject);
                    }
                } catch (Exception e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
            }
        });

    }

    /**
     * 收藏
     */
    public static void CollectThis(String accid, String actid, String newsid, final OnJsonGetListener l) {
        // Posts one favorite to favorites/doFav. The non-null ids among actid and newsid are
        // converted with Long.valueOf, so a non-numeric id throws NumberFormatException on the
        // calling thread before any request is sent.
        String url = HttpUtils.DOMAIN + "favorites/doFav";
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        requestParams.put("accId", accid);
        if (actid != null) {
            requestParams.put("actId", Long.valueOf(actid));
        }
        if (newsid != null) {
            requestParams.put("newsId", Long.valueOf(newsid));
        }
        asyncHttpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(jsonObject);
                    }
                } catch (Exception e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    public static void CancelThis(String accid, long id, final OnJsonGetListener l) {
        // Posts accId together with the numeric id to favorites/cancle; the JSON reply is passed
        // to the listener as is.
        String url = HttpUtils.DOMAIN + "favorites/cancle";
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        RequestParams requestParams = new RequestParams();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        requestParams.put("accId", accid);
        requestParams.put("id", id);
        LogUtil.e("******" + requestParams.toString());
        asyncHttpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(jsonObject);
                    }
                } catch (Exception e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
            }
        });
    }

    /**
     * 为你推荐的活动
     *
     * @keys 看兴趣
     * @num 显示数量
     */
    public static void InTestList(String keys, String num, final OnJsonGetListener l) {
        // A relative path: the shared get(url, params, l) helper adds the ip prefix and the app
        // cookie store.
        String url = "activity/mayInterest/";
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        RequestParams requestParams = new RequestParams();
        requestParams.put("keys", keys);
        // num is optional and is left out when null; keys is always put.
        if (num != null) {
            requestParams.put("num", num);
        }
        LogUtil.e("url---------------" + url);
        LogUtil.e("requestParams---------------" + requestParams.toString());
        get(url, requestParams, l);
    }

    /**
     * 用户参会人列表
     */
    public static void JoinerList(int pagerno, int pagersize, final OnJsonGetListener l) {
        // The account id is read through MyApplication's getMessage().getResult().getUser() chain.
        // If any link in that chain is null, a NullPointerException is thrown here and no request
        // goes out.
        String url = "app/attendee/getByAccount/" + MyApplication.getInstance().getMessage().getResult().getUser().getId();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        RequestParams requestParams = new RequestParams();
        // Appending "" turns the id into a String, so accId is sent as text; the same id also ends
        // the path.
        requestParams.put("accId", MyApplication.getInstance().getMessage().getResult().getUser().getId() + "");
        requestParams.put("pageNo", pagerno);
        requestParams.put("pageSize", pagersize);
        get(url, requestParams, l);
    }

    /**
     * 添加一个参会人
     */
    public static void AddJoiner(String accountId, String attName, String attSex, String bornDate, String attPhone, String attIdNum, String attComment, final OnJsonGetListener l) {
        // Only attComment is optional. Every other attendee field is put as given, in the order of
        // the method's parameters, not of the form.
        String url = "app/attendee/newAtt";
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        RequestParams requestParams = new RequestParams();
        requestParams.put("accountId", accountId);
        requestParams.put("attName", attName);
        requestParams.put("attSex", attSex);
        requestParams.put("attPhone", attPhone);
        requestParams.put("attIdNum", attIdNum);
        requestParams.put("bornDate", bornDate);
        if (attComment != null) {
            requestParams.put("attComment", attComment);
        }
        // post adds the DOMAIN prefix and the app cookie store, and it treats an empty body as a
        // null result.
        post(url, requestParams, l);
    }

    /**
     * 支部风采/全部风采
     */
    public static Callback.Cancelable checkAllTopic(HttpResponseListener<TopicResult> l) {
        // Goes through xUtils instead of loopj and returns its Cancelable, so the caller can
        // cancel the request. The reply is parsed into TopicResult by getCommonCallback.
        String url = ip + "/app/news/list";
        return x.http().get(new org.xutils.http.RequestParams(url), HttpUtils.getCommonCallback(TopicResult.class, l));
    }

    /**
     * 参会人删除接口
     */
    public static void DeleteJoiner(String attid, final OnJsonGetListener l) {
        // attid goes both into the path and into the attId form field of the POST.
        String url = "app/attendee/delAtt/" + attid;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        RequestParams requestParams = new RequestParams();
        requestParams.put("attId", attid);
        post(url, requestParams, l);
    }

    /**
     * 参会人信息
     */
    public static void JoinerInfo(String attId, final OnJsonGetListener l) {
        // attId goes both into the path and into the attId query parameter; the shared get helper
        // adds the ip prefix.
        String url = "attendee/getByAttId/" + attId;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        RequestParams requestParams = new RequestParams();
        requestParams.put("attId", attId);
        get(url, requestParams, l);
    }

    /**
     * 参会人编辑接口
     */
    public static void JoinerEdit(String accountId, String attid, String attName, String attSex, String attPhone, String attIdNum, String bornDate, String attComment, final OnJsonGetListener l) {
        // attId and accountId are always sent. Each other field is sent only when it is non-null,
        // so passing null for a field leaves it out of the edit request.
        String url = "app/attendee/editAtt";
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        RequestParams requestParams = new RequestParams();
        requestParams.put("attId", attid);
        requestParams.put("accountId", accountId);
        if (attName != null) {
            requestParams.put("attName", attName);
        }
        if (attSex != null)
            requestParams.put("attSex", attSex);
        if (attPhone != null)
            requestParams.put("attPhone", attPhone);
        if (attIdNum != null)
            requestParams.put("attIdNum", attIdNum);
        if (bornDate != null)
            requestParams.put("bornDate", bornDate);
        if (attComment != null)
            requestParams.put("attComment", attComment);
        post(url, requestParams, l);

    }

    /**
     * 立即报名
     */
    public static void SignUpNow(long actid, String attIds, final OnJsonGetListener l) {
        // The URL is built inline from ip instead of going through post, so the empty-body check
        // in post does not apply here. actId is put as a long, and attIds is added as a single
        // string value.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        requestParams.put("actId", actid);
        requestParams.add("attIds", attIds);
        asyncHttpClient.post(ip + "app/activity/attendee/enroll", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(jsonObject);
                    }
                } catch (Exception e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                //报名失败
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
            }
        });
    }

    /**
     * 获取关于我界面的个人信息
     */
    public static void GetUserInfo(String id, final OnJsonGetListener l) {
        // Sends an empty RequestParams; the id travels only in the path.
        String url = ip + "users/getAccountById/" + id;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        asyncHttpClient.get(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(jsonObject);
                    }
                } catch (Exception e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
            }
        });
    }

    /**
     * 修改个人信息接口
     */
    public static void UpdateUserInfo(String id, String image, String nickname, String sex, String phone, String introduction, final OnJsonGetListener l) {
        // image is optional and maps to userHead. nickname, sex, phone and introduction are always
        // put, under the keys nickname, sex, mobile and view1.
        String url = ip + "users/modifyAccount";
        AsyncHttpClient asy = new AsyncHttpClient();
        RequestParams req = new RequestParams();
        req.put("id", id);
        if (image != null)
            req.put("userHead", image);
        req.put("nickname", nickname);
        req.put("sex", sex);
        req.put("mobile", phone);
        req.put("view1", introduction);

        asy.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        asy.post(url, req, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A null body skips this whole block, so in that case the listener gets no call at
                // all, not even null.
                if (bytes != null && bytes.length >= 0) {
                    try {
                        String result = new String(bytes, "UTF-8");
                        JSONObject jsonObject = new JSONObject(result);
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(jsonObject);
                        }
                    } catch (
                            UnsupportedEncodingException e) {
                        e.printStackTrace();
                        LogUtil.e("修改账户信息" + e.getMessage());
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(null);
                        }
                    } catch (JSONException e) {
                        LogUtil.e("修改账户信息" + e.getMessage());
                        e.printStackTrace();
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(null);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtil.e("修改账户信息" + i);
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
            }
        });

    }

    /**
     * 关于我界面获取关注人数量
     */
    public static void FocusNum(String id, final OnJsonGetListener l) {
        // The id is only in the path, so the AsyncHttpClient.get overload without parameters is
        // used.
        String url = ip + "users/getCountFocus/" + id;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // As in UpdateUserInfo, a null body skips the block and the listener is not
                // called.
                if (bytes != null && bytes.length >= 0) {
                    try {
                        String result = new String(bytes, "UTF-8");
                        JSONObject jsonObject = new JSONObject(result);
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(jsonObject);
                        }
                    } catch (
                            UnsupportedEncodingException e) {
                        e.printStackTrace();
                        LogUtil.e("获取关注人数量" + e.getMessage());
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(null);
                        }
                    } catch (JSONException e) {
                        LogUtil.e("获取关注人数量" + e.getMessage());
                        e.printStackTrace();
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(null);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
            }
        });

    }

    /**
     * Any type other than 1, 2 or 3 leaves url null. String concatenation in get then builds ip
     * followed by the literal text "null".
     */
    public static void FriendsList(String id, int type, final OnJsonGetListener l) {
        String url = null;
        switch (type) {
            case 1://获取关注列表
                url = "users/getByAccountId/" + id;
                break;
            case 2://获取粉丝列表
                url = "users/getByTargetId/" + id;
                break;
            case 3://获取黑名单列表
                url = "users/getListByAccountId/" + id;
                break;
            default:
                break;
        }
        LogUtil.e("the url is" + url + "....." + "the id is" + id);
        get(url, l);
    }

    //    @targetAccountId 对方的id
    public static void DeleteSomeOne(int Type, String targetAccountId, final OnJsonGetListener l) {
        // The query string is built by hand from the current user's id and targetAccountId, so
        // neither value is URL-encoded.
        String url = null;
        if (Type == 1)//删除关注列表里的人
        {
            // Only the follow-list branch rejects a null target. It shows a short toast and
            // returns without a request. The other branches concatenate a null target as the text
            // "null".
            if (targetAccountId == null) {
                TsUtils.TsShort("信息获取出错！请重试");
                return;
            }
            url = "users/deleteFouc?" + "accountId=" + MyApplication.getInstance().getMessage().getResult().getUser().getId() + "&targetAccountId=" + targetAccountId;
        } else if (Type == 2)//删除粉丝列表的人
        {
            url = "users/deleteFan?" + "accountId=" + MyApplication.getInstance().getMessage().getResult().getUser().getId() + "&targetAccountId=" + targetAccountId;
        } else//删除黑名单的人
        {
            url = "users/deleteBlackList?" + "accountId=" + MyApplication.getInstance().getMessage().getResult().getUser().getId() + "&targetAccountId=" + targetAccountId;
        }
        if (url == null) {
            LogUtil.e("获取url失败");
        } else {
            LogUtil.e("删除的url是。。" + url + "...id是" + targetAccountId);
            get(url, l);
        }
    }

    public static void FansNum(String id, final OnJsonGetListener l) {
        // Follows the same pattern as FocusNum. A null body gets no listener call, and onFailure
        // logs both the status code and the throwable's message.
        String url = ip + "users/getCountFans/" + id;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (bytes != null && bytes.length >= 0) {
                    try {
                        String result = new String(bytes, "UTF-8");
                        JSONObject jsonObject = new JSONObject(result);
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(jsonObject);
                        }
                    } catch (
                            UnsupportedEncodingException e) {
                        e.printStackTrace();
                        LogUtil.e("获取粉丝人数量" + e.getMessage());
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(null);
                        }
                    } catch (JSONException e) {
                        LogUtil.e("获取粉丝人数量" + e.getMessage());
                        e.printStackTrace();
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(null);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtil.e("NET-----获取粉丝人信息" + i);
                LogUtil.e("NET-----获取粉丝人信息" + throwable.getMessage());
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
            }
        });

    }

    /**
     * 【我关注的】【关注我的】【黑名单】
     * 根据accountid获取相关用户信息 记录id
     */
    public static void AboutMeInfo(int id, final OnJsonGetListener l) {
        // POSTs the numeric id as a form field to users/getAccountByIdentityId.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        asyncHttpClient.post(ip + "users/getAccountByIdentityId", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Only status 200 is handled. Any other success code, such as 204, reaches
                // onSuccess but produces no listener call.
                if (i == 200) {
                    String string;
                    try {
                        string = new String(bytes, "UTF-8");
                        JSONObject jsonObject = new JSONObject(string);
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(jsonObject);
                        } else {
                            // Logs the case where the body parsed but the listener was null or
                            // already destroyed, so the result was dropped.
                            LogUtil.e(getClass().getSimpleName() + "...==null  or isedstoryed");
                        }
                    } catch (Exception e) {
                        LogUtil.e(getClass().getSimpleName() + "..." + e.getMessage());
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(null);
                        }
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
                LogUtil.e("net------" + i);
                LogUtil.e("url-------" + "http://app.example/users/getAccountByIdentityId");
                LogUtil.e("throwable-------" + throwable.getMessage());
            }
        });

    }


    /**
     * 根据名人账户id获取粉丝信息列表
     */
    public static void GetFansList(int id, final OnJsonGetListener l) {
        // Requests the same endpoint as FriendsList type 2, but takes an int id and builds the
        // absolute URL itself.
        String url = ip + "users/getByTargetId/" + id;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(jsonObject);
                    } else {
                        LogUtil.e("获取用户信息失败-->l!=null" + (l != null) + "jsonObject" + (l.isDestroyed()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
            }
        });
    }

    /**
     * 查询某活动已报名参会人列表
     *
     * @accId---我的id，，actid=活动id
     */
    public static void getEnrollAtt(String accId, long actId, int pageNo, int pageSize, final OnJsonGetListener l) {
        LogUtil.e("accId...." + actId);
        LogUtil.e("actId...." + accId);
        // actId and then accId form the last two path segments, and paging is added to the query
        // string by hand. For example, actId 5, accId "7", pageNo 1 and pageSize 20 give
        // getEnrollAtt/5/7?pageNo=1&pageSize=20.
        String url = DOMAIN + "app/attendee/getEnrollAtt/" + actId + "/" + accId;
        LogUtil.e("url..." + url);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        asyncHttpClient.get(url + "?pageNo=" + pageNo + "&pageSize=" + pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    Log.e("HttpUtils", "result===========================================>" + result);
                    JSONObject json = new JSONObject(result);
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(json);
                    }
                } catch (Exception e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
            }
        });
    }


    /**
     * 搜索的列表
     *
     * @param type 1.资讯，2.活动，3.达人
     */
    public static void GetSearchList(int type, String condition, int sortType, int pageNo, int pageSize, final OnJsonGetListener l) {
        // type chooses both the endpoint and the parameter names. Type 1 searches news with
        // condition, sortType and paging. Type 2 searches activities without sortType. Type 3
        // searches users, sending condition under the key name. Any other type requests the bare
        // base address with no parameters.
        String url = ip;
        RequestParams params = new RequestParams();
        if (type == 1) {
            url += "news/getBySearch";
            if (condition != null)
                params.put("condition", condition);
            params.put("sortType", sortType);
            params.put("pageNo", pageNo);
            params.put("pageSize", pageSize);
        } else if (type == 2) {
            url += "activity/getBySearch";
            if (condition != null)
                params.put("condition", condition);
            params.put("pageNo", pageNo);
            params.put("pageSize", pageSize);
        } else if (type == 3) {
            url += "users/getAccountByIdenName";
            if (condition != null)
                params.put("name", condition);
            // For user search, the full request URL is also sent as a parameter named URL, next to
            // the paging values.
            params.put("URL", url);
            params.put("pageNo", pageNo);
            params.put("pageSize", pageSize);
            LogUtil.e("搜索达人的参数" + params.toString());
        }
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        asyncHttpClient.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (bytes != null && bytes.length >= 0) {
                    try {
                        // The listener check comes before decoding, so nothing is parsed once the
                        // caller is gone or if no listener was given.
                        if (l != null && !l.isDestroyed()) {
                            String result = new String(bytes, "utf-8");
                            JSONObject json = new JSONObject(result);
                            l.onJsonGet(json);
                        }
                    } catch (Exception e) {
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(null);
                        }
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
            }
        });
    }

    /**
     * Returns the raw body text without parsing it as JSON. Tips is appended to the path as given,
     * without encoding.
     */
    public static void mgetString(String Tips, final OnStringGetListener stringGetListener) {
        String url = ip + "app/news/tips/" + Tips;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Unlike most methods here, an empty body counts as a failure: a zero-length or
                // null byte array reports null.
                if (bytes != null && bytes.length > 0) {
                    try {
                        String Detail = new String(bytes, "UTF-8");
                        if (stringGetListener != null && !stringGetListener.isDestroyed()) {
                            stringGetListener.OnStringGet(Detail);
                        }
                    } catch (UnsupportedEncodingException e) {
                        if (stringGetListener != null && !stringGetListener.isDestroyed()) {
                            stringGetListener.OnStringGet(null);
                        }
                        e.printStackTrace();
                    }
                } else if (stringGetListener != null && !stringGetListener.isDestroyed()) {
                    stringGetListener.OnStringGet(null);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (stringGetListener != null && !stringGetListener.isDestroyed()) {
                    stringGetListener.OnStringGet(null);
                }
            }
        });
    }

    /**
     * Shortest form: no parameters, and the app cookie store from initCookieStore(null).
     */
    public static void get(String url, OnJsonGetListener l) {
        get(url, null, MyApplication.getInstance().initCookieStore(null), l);
    }

    /**
     * Main GET helper. url is relative and gets ip as its prefix. A null params is replaced by an
     * empty set, and a null cookieStore means no store is attached to this client.
     */
    public static void get(String url, RequestParams params, PersistentCookieStore cookieStore,
                           final OnJsonGetListener l) {
        final String URL = ip + url;
        if (params == null) {
            params = new RequestParams();
        }
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        if (cookieStore != null) {
            asyncHttpClient.setCookieStore(cookieStore);
        }
        asyncHttpClient.get(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int stateCode, Header[] headers, byte[] data) {
                try {
                    String result = new String(data, "utf-8");
                    Log.e("HttpUtils", "result===========================================>" + result);
                    // Bodies that StringUtil.isEmptyData reports as empty are answered with null
                    // before JSON parsing is tried.
                    if (StringUtil.isEmptyData(result)) {
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(null);
                        }
                    } else {
                        // A body whose top level is a JSON array instead of an object throws
                        // JSONException here and is reported as null.
                        JSONObject json = new JSONObject(result);
                        Log.e("HttpUtils", "result===========================================>" + result);
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(json);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("NET" + e.getMessage());
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                    e.printStackTrace();
                }
            }

            // URL is final so this handler can log the exact address that failed.
            @Override
            public void onFailure(int stateCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
                Log.e("HttpUtils", "stateCode-------------------------------------->" + stateCode);
                Log.e("HttpUtils", "URL-------------------------------------------->" + URL);
            }
        });
    }

    /**
     * 文件上传
     */
    public static void UpLoadImg(File file, final OnJsonGetListener l) {
        // Uploads a file as a multipart POST to base/imageUpload, with the app cookie store
        // attached.
        String url = DOMAIN + "base/imageUpload";
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        RequestParams requestParams = new RequestParams();
        try {
            // RequestParams.put(String, File) declares FileNotFoundException, which is why the
            // post call sits inside this try. A missing file is reported as null on the calling
            // thread, and nothing is sent.
            requestParams.put("file", file);
            asyncHttpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // When the listener is null or destroyed, decoding is skipped; a null body
                    // also gets no listener call.
                    if (bytes != null && bytes.length >= 0 && l != null && !l.isDestroyed()) {
                        try {
                            String result = new String(bytes, "utf-8");
                            JSONObject json = new JSONObject(result);
                            l.onJsonGet(json);
                        } catch (Exception e) {
                            LogUtil.e("文件上传+" + e.getMessage());
                            if (l != null && !l.isDestroyed()) {
                                l.onJsonGet(null);
                            }
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                    LogUtil.e("文件上传" + i + throwable.getMessage());
                }
            });
        } catch (FileNotFoundException e) {
            LogUtil.e(e.getMessage());
            e.printStackTrace();
            if (l != null && !l.isDestroyed()) {
                l.onJsonGet(null);
            }
        }
    }

    /**
     * base64
     */
    public static void UploadBase64(String FileName, String FileContent, final OnJsonGetListener l) {
        // FileContent is sent as an ordinary form field, exactly as given. No encoding happens
        // here, so the caller supplies text that is already encoded.
        String url = DOMAIN + "base/imageUploadByBase64";
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));
        RequestParams requestParams = new RequestParams();
        requestParams.put("fileName", FileName);
        requestParams.put("fileContent", FileContent);
        asyncHttpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (bytes != null && bytes.length >= 0 && l != null && !l.isDestroyed()) {
                    try {
                        String result = new String(bytes, "utf-8");
                        JSONObject json = new JSONObject(result);
                        l.onJsonGet(json);
                    } catch (Exception e) {
                        LogUtil.e("文件上传+" + e.getMessage());
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(null);
                        }
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
                LogUtil.e("文件上传" + i + throwable.getMessage());
            }
        });

    }

    /**
     * Sends an HTTP DELETE with no parameters, always using the app cookie store. It has no
     * empty-body check, so an empty reply fails JSON parsing and is reported as null.
     */
    public static void delete(String url, OnJsonGetListener l) {
        final String URL = ip + url;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setCookieStore(MyApplication.getInstance().initCookieStore(null));

        asyncHttpClient.delete(URL, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int stateCode, Header[] headers, byte[] data) {
                try {
                    String result = new String(data, "utf-8");
                    Log.e("HttpUtils", "result===========================================>" + result);
                    JSONObject json = new JSONObject(result);
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(json);
                    }
                } catch (Exception e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int stateCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
                Log.e("HttpUtils", "stateCode-------------------------------------->" + stateCode);
                Log.e("HttpUtils", "URL-------------------------------------------->" + URL);
            }
        });
    }

    /**
     * Convenience overload that supplies the app cookie store.
     */
    public static void get(String url, RequestParams params, OnJsonGetListener l) {
        get(url, params, MyApplication.getInstance().initCookieStore(null), l);
    }

    /**
     * Convenience overload that supplies the app cookie store to the full post helper.
     */
    public static void post(String url, RequestParams params, OnJsonGetListener l) {
        post(url, params, MyApplication.getInstance().initCookieStore(null), l);
    }

    /**
     * Main POST helper, with DOMAIN as the URL prefix. Its first lines log every cookie name and
     * value and then params.toString(), and both happen before the null checks below, so callers
     * pass a non-null cookieStore and params.
     */
    public static void post(String url, RequestParams params, PersistentCookieStore cookieStore,
                            final OnJsonGetListener l) {
        for (int index = 0; index < cookieStore.getCookies().size(); index++) {
            Log.e("HttpUtils", "cookieValues[index]----------------------------------------" + cookieStore.getCookies().get(index).getValue());
            Log.e("HttpUtils", "cookiesNames[index]----------------------------------------" + cookieStore.getCookies().get(index).getName());
        }
        final String URL = DOMAIN + url;
        Log.e("HttpUtils", "URL----------------------------------------" + URL);
        Log.e("HttpUtils", "cookieStore-----------------------------------" + cookieStore);
        Log.e("HttpUtils", "params-----------------------------------" + params.toString());
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        if (params == null) {
            params = new RequestParams();
        }
        if (cookieStore != null)
            asyncHttpClient.setCookieStore(cookieStore);
        asyncHttpClient.post(URL, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int stateCode, Header[] headers, byte[] data) {
                try {
                    String result = new String(data, "utf-8");
                    Log.e("HttpUtils", "result===========================================>" + result);
                    // An empty-looking body reports null and returns early, so JSON parsing is
                    // never tried on it.
                    if (StringUtil.isEmptyData(result)) {
                        if (l != null && !l.isDestroyed()) {
                            l.onJsonGet(null);
                        }
                        return;
                    }
                    JSONObject json = new JSONObject(result);
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(json);
                    }
                } catch (Exception e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onJsonGet(null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int stateCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.onJsonGet(null);
                }
                Log.e("HttpUtils", "stateCode-------------------------------------->" + stateCode);
                Log.e("HttpUtils", "URL-------------------------------------------->" + URL);
            }
        });
    }

    /**
     * 取消点赞
     *
     * @param likeId 点赞id
     */
    public static void dolikeCancel(String likeId, final OnResultGetListener l) {
        // Adapts delete's JSON into an int status. The result is the reply's "status" field, or -1
        // when there was no reply or it had no integer status field.
        String URL = "news/doLike/cancle/" + likeId;
        delete(URL, new OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                try {
                    int state;
                    if (json == null) {
                        state = -1;
                        l.onResultGet(HttpURLConnection.HTTP_OK, state);
                    } else {
                        // getInt throws JSONException when "status" is missing or cannot be
                        // converted to an int; the catch then reports -1.
                        state = json.getInt("status");
                        if (l != null && !l.isDestroyed()) {
                            l.onResultGet(HttpURLConnection.HTTP_OK, state);
                        }
                    }
                } catch (JSONException e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onResultGet(HttpURLConnection.HTTP_OK, -1);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public boolean isDestroyed() {
                // Forwarding isDestroyed lets the checks inside delete consult the outer listener,
                // so a late reply is dropped there as well.
                return l.isDestroyed();
            }
        });
    }

    /**
     * 点赞
     *
     * @param newsId
     */
    public static void doLike(int newsId, final OnResultGetListener l) {
        RequestParams params = new RequestParams();
        // accId is the current user's id, read through the MyApplication chain; newsId is put as
        // an int.
        params.put("accId", MyApplication.getInstance().getMessage().getResult().getUser().getId());
        params.put("newsId", newsId);
        String url = "app/news/doLike/add";
        // post adds DOMAIN, and an empty body reaches onJsonGet as null, which then becomes result
        // -1.
        post(url, params, new OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                try {
                    int state;
                    if (json == null) {
                        state = -1;
                        l.onResultGet(HttpURLConnection.HTTP_OK, state);
                    } else {
                        state = json.getInt("status");
                        if (l != null && !l.isDestroyed()) {
                            l.onResultGet(HttpURLConnection.HTTP_OK, state);
                        }
                    }
                } catch (JSONException e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onResultGet(HttpURLConnection.HTTP_OK, -1);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public boolean isDestroyed() {
                return l.isDestroyed();
            }
        });
    }

    /**
     * 获取全部达人
     */
    public static void getAllCelebrityType(final OnCelebrityTypeListGetListener l) {
        // Turns the "result" array into a list of maps with the keys id and name. For example,
        // [{"id":3,"name":"a"}] becomes one map {id=3, name=a}; getString turns a numeric id into
        // text.
        String URL = "users/getAll";
        get(URL, new OnJsonGetListener() {

            @Override
            public void onJsonGet(JSONObject json) {
                try {
                    if (json == null) {
                        if (l != null && !l.isDestroyed()) {
                            l.onCelebrityTypeGet(null);
                        }
                    } else {
                        ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
                        // A missing "result" array, or any element missing id or name, throws
                        // JSONException. The whole list is then dropped and null is delivered
                        // instead of a partial list.
                        JSONArray jsonArray = json.getJSONArray("result");
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            String id = jsonObject.getString("id");
                            String name = jsonObject.getString("name");
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", id);
                            map.put("name", name);
                            list.add(map);
                        }
                        if (l != null && !l.isDestroyed()) {
                            l.onCelebrityTypeGet(list);
                        }
                    }
                } catch (JSONException e) {
                    if (l != null && !l.isDestroyed()) {
                        l.onCelebrityTypeGet(null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public boolean isDestroyed() {
                return l.isDestroyed();
            }
        });
    }

    /**
     * 是否已经关注
     */
    public static void isFocus(int targetId, final OnJsonGetListener l) {
        String url = "users/isFocus";
        RequestParams params = new RequestParams();
        // Sends the current user as accountId and the other user as targetAccountId to
        // users/isFocus.
        params.put("accountId", MyApplication.getInstance().getMessage().getResult().getUser().getId());
        params.put("targetAccountId", targetId);
        get(url, params, l);
    }

    /**
     * 获取系统时间
     */
    public static void getSystemTime(OnSystemTimeGetListener l) {
        // Not a network call: it reads the device clock and calls back synchronously on the
        // caller's thread. A null listener does nothing.
        if (l != null) {
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            // Timestamp.getTime returns the milliseconds the Timestamp was built from, so the
            // value equals System.currentTimeMillis() at that moment.
            l.onSystemTimeGet(timestamp.getTime());
        }
    }

    /**
     * 检测是否需要上传相关数据
     */
    public static void checkStatisticData(String type, final OnJsonGetListener l) {
        // The current user's id goes into the path and is also sent as the id parameter, together
        // with type.
        String id = MyApplication.getInstance().getMessage().getResult().getUser().getId();
        String url = "users/getByFiled/" + id;
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        LogUtil.e(params.toString());
        get(url, params, l);
    }

    /**
     * Formats one part of a health record as display text, and type selects the part. A type
     * matching no case goes through default and returns the initial value unchanged.
     */
    private static String getHealthData(int type, DynamicData.ResultEntity resultEntity) {
        String text = "";
        switch (type) {
            case HttpUtils.PAI_BIAN:
                String defecate = resultEntity.getDefecate();
                if (!StringUtil.isEmptyData(defecate)) {
                    // A defecate value of "1" adds nothing before "排便", and any other number adds
                    // "没有" first. A non-numeric value throws NumberFormatException, which is not
                    // caught inside this method.
                    text += Integer.parseInt(defecate) == 1 ? "" : "没有";
                    text += "排便";
                    resultEntity.getSmoothBowel();
                } else {
                    text += "暂无数据";
                }
                break;
            case HttpUtils.QING_XU:
                boolean isContainsFlag = false;
                // Emotion names are joined with "、". For example, A, B and C give "A、B、C", and an
                // empty list leaves the text unchanged. The flag marks whether a name has already
                // been written, so no separator comes before the first one.
                List<DynamicData.ResultEntity.EmotionEntity> emotionEntityList = resultEntity.getEmotion();
                for (DynamicData.ResultEntity.EmotionEntity e : emotionEntityList) {
                    String name = e.getName();
                    if (isContainsFlag)
                        text += "、" + name;
                    else {
                        isContainsFlag = true;
                        text += name;
                    }
                }
                break;
            case HttpUtils.YUN_DONG:
                isContainsFlag = false;
                // Sport names are joined the same way. The duration is appended only when at least
                // one name was written; for example, one sport "跑步" with time "1.5" gives "跑步
                // 1.5小时".
                String time = resultEntity.getRunDuration();
                List<DynamicData.ResultEntity.SportsEntity> sportsEntityList = resultEntity.getSports();
                for (DynamicData.ResultEntity.SportsEntity s : sportsEntityList) {
                    String name = s.getName();
                    if (isContainsFlag)
                        text += "、" + name;
                    else {
                        isContainsFlag = true;
                        text += name;
                    }
                }
                if (!StringUtil.isEmptyData(text))
                    text += " " + time + "小时";
                break;
            case HttpUtils.YIN_SHUI_LIANG:
                String waterIntake = resultEntity.getWaterIntake();
                // A non-empty, non-zero amount such as "500" gives "喝水500mL". An empty value or
                // "0" gives "暂无数据". A non-numeric value throws NumberFormatException from
                // parseInt.
                if (!StringUtil.isEmptyData(waterIntake) && Integer.parseInt(waterIntake) != 0)
                    text += "喝水" + (StringUtil.isEmptyData(waterIntake) ? "0" : waterIntake) + "mL";
                else
                    text += "暂无数据";
                break;
            case HttpUtils.SHI_YU:
                String appetite = resultEntity.getAppetite();
                if (StringUtil.isEmptyData(appetite)) {
                    text = "暂无数据";
                } else {
                    // Appetite codes are mapped as 0 to "食欲良好", 1 to "食欲一般" and 2 to "食欲较差". Any
                    // other number, or text that fails to parse, gives "暂无数据".
                    try {
                        int appetiteInt = Integer.parseInt(appetite);
                        if (appetiteInt == 0)
                            text += "食欲良好";
                        else if (appetiteInt == 1)
                            text += "食欲一般";
                        else if (appetiteInt == 2)
                            text += "食欲较差";
                        else
                            text += "暂无数据";
                    } catch (Exception e) {
                        e.printStackTrace();
                        text += "暂无数据";
                    }
                }
                break;
            default:
                break;
        }
        return text;
    }

    public static void getHealthData(int type, String checkTime, final OnHealthDataGetListener l) {
        // Fetches the current user's record for checkTime and hands the formatted text for the
        // requested type to the listener.
        String url = "users/getDynamicByTime/" + MyApplication.getInstance().getMessage().getResult().getUser().getId();
        RequestParams params = new RequestParams();
        params.put("checkTime", checkTime);
        get(url, params, new OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                // A null reply shows the network-error toast and delivers empty text. This is kept
                // separate from the "暂无数据" used when the server answered without a record.
                if (json == null) {
                    TsUtils.showNetworkErr();
                    Log.e("json", "---------------------------------json == null");
                    if (!l.isDestroyed()) {
                        l.onHealthDataGet("");
                    }
                } else {
                    try {
                        // For a JSON null value, org.json's getString returns the text "null",
                        // which is why that string is compared here as well as empty and null. A
                        // missing key throws, and the catch delivers "暂无数据".
                        String result = json.getString("result");
                        if (result == null || result.equals("null") || result.equals("")) {
                            if (!l.isDestroyed()) {
                                l.onHealthDataGet("暂无数据");
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        if (!l.isDestroyed()) {
                            l.onHealthDataGet("暂无数据");
                        }
                        e.printStackTrace();
                        return;
                    }
                    // The whole reply is serialized again and parsed by Gson into DynamicData, and
                    // only its result entity is passed to the formatter.
                    DynamicData dynamicData = gson.fromJson(json.toString(), DynamicData.class);
                    DynamicData.ResultEntity resultEntity = dynamicData.getResult();
                    if (!l.isDestroyed()) {
                        l.onHealthDataGet(HttpUtils.getHealthData(type, resultEntity));
                    }
                }
            }

            @Override
            public boolean isDestroyed() {
                return l.isDestroyed();
            }
        });
    }


    public static void getTipsUrl(final OnStringGetListener l) {
        // Unlike the other endpoint methods, no cookie store is attached here, so the request
        // carries no stored cookies.
        String url = ip + "app/report/tips";
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    LogUtil.e(result);
                    // Parsing checks that the body is a JSON object. The listener then receives
                    // jsonObject.toString(), so spacing and key order may differ from the raw
                    // body.
                    JSONObject jsonObject = new JSONObject(result);
                    if (l != null && !l.isDestroyed()) {
                        if (jsonObject != null) {
                            l.OnStringGet(jsonObject.toString());
                        } else {
                            l.OnStringGet(null);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    if (l != null && !l.isDestroyed()) {
                        l.OnStringGet(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (l != null && !l.isDestroyed()) {
                        l.OnStringGet(null);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (l != null && !l.isDestroyed()) {
                    l.OnStringGet(null);
                }
            }
        });
    }
}
