/*
 * Talks to a remote quota service with HTTP form posts and passes each outcome to every registered
 * JRPlatformCallback. queryQuota and addQuota each send one POST keyed by the phone number. A
 * response body goes to formatQueryResult or formatAddResult, which parse the JSON and report the
 * result. A transport error reports failure directly. The only shared state is the callback list,
 * so listeners must be added before a request is sent or they miss its answer.
 */
package com.zenrimex.rcs;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JRPlatformImpl extends JRPlatform {
    /**
     * Copy-on-write, so a callback that removes itself, or a thread that registers one, while a
     * result is being delivered does not disturb the loop. Each loop walks a snapshot of the list
     * taken when it starts.
     */
    private CopyOnWriteArrayList<JRPlatformCallback> mCallbacks = new CopyOnWriteArrayList<>();

    @Override
    public void queryQuota(String number) {
        OkHttpUtils.post()
                .url("http://203.0.113.1:8080/rest/client/getControlQuota")
                .addParams("phone", number)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure reports error code 1 with all three remaining counts at 0. A
                // failure to parse the response, handled below, reports error code 0 instead.
                for (JRPlatformCallback callback : mCallbacks) {
                    callback.queryQuota(false, 1, number, 0, 0, 0);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                formatQueryResult(response, number);
            }
        });
    }

    @Override
    public void addQuota(String number, int quotaType, int quotaNum) {
        // An unrecognised quotaType leaves this empty, and the request is then sent with no
        // controlName parameter at all.
        String quoType = "";
        switch (quotaType) {
            case JRPlatformConstants.JRQuotaTypeAudio:
                quoType = "voiceCall";
                break;
            case JRPlatformConstants.JRQuotaTypeVideo:
                quoType = "videoCall";
                break;
            case JRPlatformConstants.JRQuotaTypeMulti:
                quoType = "mutliCall";
                break;
        }

        PostFormBuilder builder = OkHttpUtils.post()
                .url("http://192.168.0.46:8087/rest2/client/watchAd")
                .addParams("phone", number);
        if (!TextUtils.isEmpty(quoType)) {
            builder.addParams("controlName", quoType);
        }
        builder.addParams("num", String.valueOf(quotaNum))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                for (JRPlatformCallback callback : mCallbacks) {
                    callback.addQuota(false, 0, number);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                formatAddResult(response, number);
            }
        });

    }

    @Override
    public void addCallback(JRPlatformCallback callback) {
        // Duplicates are not filtered, so a callback registered twice receives every result twice.
        mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(JRPlatformCallback callback) {
        // remove deletes only the first matching entry, so a callback added twice needs two
        // removeCallback calls.
        if (mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }

    private void formatQueryResult(String response, String number) {
        try {
            JSONObject resObj = new JSONObject(response);
            // The payload is read in layers: "value" is parsed again as JSON, and its "quotaProps"
            // is parsed again as an array.
            String value = resObj.optString("value");
            JSONObject valueObj = new JSONObject(value);
            String quot = valueObj.optString("quotaProps");
            JSONArray quotArray = new JSONArray(quot);
            // Only the first three array entries are read, in order, and they map to the three
            // counts passed to queryQuota. An array with fewer than three entries throws
            // JSONException, and the failure branch reports instead.
            JSONObject q1 = quotArray.getJSONObject(0);
            JSONObject q2 = quotArray.getJSONObject(1);
            JSONObject q3 = quotArray.getJSONObject(2);

            // optInt yields 0 for a missing field, so an entry with no counts reports 0 remaining.
            int q1Hasnum = q1.optInt("quotaNum");
            int q1Used = q1.optInt("quotaUsedNum");

            int q2Hasnum = q2.optInt("quotaNum");
            int q2Used = q2.optInt("quotaUsedNum");

            int q3Hasnum = q3.optInt("quotaNum");
            int q3Used = q3.optInt("quotaUsedNum");

            for (JRPlatformCallback callback : mCallbacks) {
                // Each value passed on is the remaining quota, quotaNum minus quotaUsedNum: 10
                // granted and 3 used reports 7. A negative difference is passed on unchanged.
                callback.queryQuota(true, 0, number, q1Hasnum - q1Used, q2Hasnum - q2Used, q3Hasnum - q3Used);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            for (JRPlatformCallback callback : mCallbacks) {
                callback.queryQuota(false, 0, number, 0, 0, 0);
            }
        }
    }


    private void formatAddResult(String response, String number) {
        try {
            JSONObject resObj = new JSONObject(response);
            String value = resObj.optString("result");
            // Only a "result" exactly equal to "OK" counts as success. Any other value, including
            // a missing field, reports failure with error 0.
            if (TextUtils.equals(value, "OK")) {
                for (JRPlatformCallback callback : mCallbacks) {
                    callback.addQuota(true, 0, number);
                }
            } else {
                for (JRPlatformCallback callback : mCallbacks) {
                    callback.addQuota(false, 0, number);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            for (JRPlatformCallback callback : mCallbacks) {
                callback.addQuota(false, 0, number);
            }
        }
    }
}
