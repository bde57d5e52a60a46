/*
 * Singleton that initializes the calling SDK and talks to the platform's REST service to record
 * calls. Initialization either downloads license.sign into the app's files directory (online) or
 * uses a copy already there (offline). The constructor registers this object with MtcEngine, so
 * when the download succeeds its notify comes back through onNotify and reruns the offline path.
 * The offline path builds the data directory tree, loads the native library, copies the cert and
 * mdm.ini assets, and calls MtcEngine.initSDK. Both init paths save the context and app key;
 * endCall later reads that app key from the singleton. The call methods post form data with
 * OkHttpUtils and pass the parsed reply to optional listeners in their callbacks.
 */
package com.zenrimex.rcs;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.rcs.utils.JRCommonUtils;
import com.zenrimex.rcs.utils.MtcAudioUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class JRInternal implements MtcEngine.MtcNotifyListener{
    private static final String ADDRESS = "platform.example";
    /**
     * Created lazily by getInstance. endCall reads sAppKey from this instance, so an init method
     * must have run on the singleton before the cookie carries a key.
     */
    private static JRInternal sInternal;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    static JRInternal getInstance() {
        if (sInternal == null) {
            sInternal = new JRInternal();
        }

        return sInternal;
    }

    /**
     * Registering here means this object receives engine notifies, including the type_client_init
     * ones this class posts itself.
     */
    JRInternal() {
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    /**
     * Absolute paths filled in by initSDKDirs. They stay null until it runs; the offline init
     * passes several of them to the engine and the crash handler.
     */
    public static String RCS_DATA_DIR;
    public static String RCS_PROFILE_DIR;
    public static String RCS_ALL_LOG_DIR;
    public static String RCS_LOGIN_LOG_DIR;
    public static String RCS_CRASH_DIR;
    public static String RCS_RECORD_DIR;
    public static String RCS_DOWNLOAD_DIR;
    public static String RCS_TEMP_FILE_DIR;
    public static String RCS_THUMBNAIL_DIR;
    public static String RCS_CERT_DIR;

    /**
     * Builds the tree under sdcardPath/appName: profiles/cert, log/login, log/crash, record,
     * download and temp/thumbnails, creating each with mkdirs. For example, "/sdcard" and "Demo"
     * give the thumbnail path "/sdcard/Demo/temp/thumbnails". Returns false at once for an empty
     * sdcard path; otherwise the result reflects only the last directory.
     */
    private boolean initSDKDirs(String sdcardPath, String appName) {
        if(TextUtils.isEmpty(sdcardPath))
            return false;

        RCS_DATA_DIR = sdcardPath + "/" + appName;
        File dir = new File(RCS_DATA_DIR);
        // mkdirs results are ignored here and for the middle directories, because mkdirs also
        // returns false when the directory already exists.
        dir.mkdirs();

        RCS_PROFILE_DIR = RCS_DATA_DIR + "/profiles";
        dir = new File(RCS_PROFILE_DIR);
        dir.mkdirs();

        RCS_CERT_DIR = RCS_PROFILE_DIR + "/cert";
        dir = new File(RCS_CERT_DIR);
        dir.mkdirs();

        RCS_ALL_LOG_DIR = RCS_DATA_DIR + "/log";
        dir = new File(RCS_ALL_LOG_DIR);
        dir.mkdirs();

        RCS_LOGIN_LOG_DIR = RCS_ALL_LOG_DIR + "/login";
        dir = new File(RCS_LOGIN_LOG_DIR);
        dir.mkdirs();

        RCS_CRASH_DIR = RCS_ALL_LOG_DIR + "/crash";
        dir = new File(RCS_CRASH_DIR);
        dir.mkdirs();

        RCS_RECORD_DIR = RCS_DATA_DIR + "/record";
        dir = new File(RCS_RECORD_DIR);
        dir.mkdirs();

        RCS_DOWNLOAD_DIR = RCS_DATA_DIR + "/download";
        dir = new File(RCS_DOWNLOAD_DIR);
        dir.mkdirs();

        /* 临时文件目录 */
        RCS_TEMP_FILE_DIR = RCS_DATA_DIR + "/temp";
        dir = new File(RCS_TEMP_FILE_DIR);
        dir.mkdirs();

        /* 缩略图目录 */
        RCS_THUMBNAIL_DIR = RCS_TEMP_FILE_DIR + "/thumbnails";
        dir = new File(RCS_THUMBNAIL_DIR);
        boolean result = dir.mkdirs();

        // Checking existence makes a second run succeed even though mkdirs returned false for a
        // directory that was already there.
        if (dir.exists()) {
            return true;
        }
        return result;
    }

    /*判断assets目录下，是否存在文件license.sign*/
    boolean existsLicenseInAsset(JRParam.InitSdk param) {
        // Opening the asset throws IOException when license.sign is absent; the catch logs it and
        // the method returns false.
        AssetManager assetManager = param.context.getAssets();
        try {
            InputStream in = assetManager.open("license.sign");
            return in != null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /*判断files目录下，是否存在文件license.sign*/
    boolean existsLicenseInFiles(JRParam.InitSdk param) {
        // Same path that downloadLicense writes to and that the offline init passes to initSDK.
        String licensePath = param.context.getFilesDir().getAbsolutePath() + "/license.sign";
        File file = new File(licensePath);
        return file.exists();
    }

    /* 通过在线方式初始化SDK */
    void initSDKWithOnlineLicense(JRParam.InitSdk param){
        // Saved before the download starts, so onNotify can rebuild the init parameters when the
        // download succeeds.
        this.sContext = param.context;
        this.sAppKey = param.appKey;
        downloadLicense(param);
    }

    /* 通过离线方式初始化SDK */
    public static Context sContext;
    /**
     * Per instance, unlike the static sContext above. onNotify reuses both values, and endCall
     * sends this one as the cookie.
     */
    public String sAppKey;
    void initSDKWithOfflineLicense(JRParam.InitSdk param){
        this.sAppKey = param.appKey;
        this.sContext = param.context;

        // This default is replaced on both branches below.
        MtcClientNotify clientNotify = new MtcClientNotify();
        String licensePath = sContext.getFilesDir().getAbsolutePath() + "/license.sign";
        String appName = MtcUtils.getAppName(sContext);

        if(!initSDKDirs(MtcUtils.getSdcardPath(sContext), appName)) {
            // A directory failure skips library loading and engine init and reports reason 2
            // instead.
            clientNotify = new MtcClientNotify(false, 2);
        }else {
            clientNotify = MtcEngine.getInstance().loadLibrary();
            // Only reason 1 from loadLibrary goes on to copy assets and init the engine; any other
            // result is posted unchanged.
            if (clientNotify.reason == 1) {
                AssetManager assetManager = sContext.getAssets();
                String[] names;
                try {
                    // Copies every asset in cert whose name ends in ".0" into RCS_CERT_DIR under
                    // the same name. A listing failure is only logged, and init still proceeds.
                    names = assetManager.list("cert");
                    for (int i = 0; i < names.length; i++) {
                        if (names[i].endsWith(".0")) {
                            MtcEngine.getInstance().saveAssetFile(sContext, "cert/" + names[i], RCS_CERT_DIR + "/" + names[i]);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //拷贝MDM文件到指定目录供引擎调用。
                MtcAudioUtils.init(sContext);
                // Must run before initSDK, which receives the profile directory this file is
                // copied into.
                MtcEngine.getInstance().saveAssetFile(sContext, "mdm.ini", RCS_PROFILE_DIR + "/mdm.ini");

                //初始化云通信SDK
                clientNotify = MtcEngine.getInstance().initSDK(sContext,
                        RCS_ALL_LOG_DIR, RCS_PROFILE_DIR, licensePath);
            }
        }
        // Runs on every outcome, before the result is posted, so crash reports go under log/crash.
        CrashHandler.init(RCS_CRASH_DIR, MtcUtils.getVersionCode(sContext));
        clientNotify.type = "type_client_init";
        // Posts the result as a type_client_init notify with 0 as the third argument. The download
        // callbacks pass the reason code there instead.
        JRNotify notify = JRNotify.createWithClient("type_client", clientNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }


    @Override
    public void onNotify(JRNotify jrNotify) {
        // Ignores notifies that carry no client payload.
        if (jrNotify == null || jrNotify.clientNotify == null) {
            return;
        }
        switch (jrNotify.clientNotify.type) {
            case "type_client_init":
            {
                // Reason 8 is what downloadLicense posts after a finished download. It turns a
                // successful online license fetch into an offline init that uses the saved context
                // and app key.
                if (jrNotify.clientNotify.reason == 8)
                {
                    JRParam.InitSdk param = new JRParam.InitSdk();
                    param.context = sContext;
                    param.appKey = sAppKey;
                    initSDKWithOfflineLicense(param);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 下载license.sign
     */
    void  downloadLicense(JRParam.InitSdk param){
        // The device ID from TelephonyManager goes into the download query next to the app key.
        TelephonyManager telephonyManager = (TelephonyManager) param.context.getSystemService(Context.TELEPHONY_SERVICE);
        String imeistring = telephonyManager.getDeviceId();
        Log.e("JRLog", imeistring);
        OkHttpUtils.get().url("http://platform.example/rest2/client/license/download?APPKEY=" + param.appKey + "&device=" + imeistring)
                .build()
                .execute(new FileCallBack(param.context.getFilesDir().getAbsolutePath(), "license.sign") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed download ends init with a reason 7 notify; nothing here
                        // retries.
                        MtcClientNotify clientNotify = new MtcClientNotify(false, 7);
                        clientNotify.type = "type_client_init";
                        JRNotify notify = JRNotify.createWithClient("type_client", clientNotify, clientNotify.reason);
                        MtcEngine.getInstance().notify(notify);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Success is not yet an init result. Reason 8 is caught by onNotify, which
                        // then runs the offline init on the saved file.
                        MtcClientNotify clientNotify = new MtcClientNotify(false, 8);
                        clientNotify.type = "type_client_init";
                        JRNotify notify = JRNotify.createWithClient("type_client", clientNotify, clientNotify.reason);
                        MtcEngine.getInstance().notify(notify);
                    }
                });
    }

    /**
     * Reports a call start to the platform and hands the server's uuid and cid to the listener, or
     * false with empty strings on any failure.
     */
    void startCall(final String appKey, int callType, String callPhone, String callDomain,
            String callDomainPort, String calledPhone, String version,
            final JRPlatformHelper.JRPlatformStartCallListener listener) {
        Log.i("CallTrace", "startCall");
        String type;
        // Video maps to videoCall, multi to multiCall, and any other value to voiceCall. The
        // string picks both the endpoint path and the callType form field.
        switch (callType) {
            case JRPlatformConstants.JRQuotaTypeVideo:
                type = "videoCall";
                break;
            case JRPlatformConstants.JRQuotaTypeMulti:
                type = "multiCall";
                break;
            default:
                type = "voiceCall";
                break;
        }
        // Start time uses the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String time = formatter.format(curDate);
        //格式化calledPhone
        calledPhone = JRCommonUtils.formatPhoneWithoutCountryCode(calledPhone);

        PostFormBuilder builder = OkHttpUtils.post().url("https://platform.example/rest2/client/JusCallDelegate/" + type);

        // The app key travels as the SECURITY_CODE cookie, not as a form field as in queryAbility.
        builder.addHeader("Cookie", "SECURITY_CODE=" + appKey);
        builder.addParams("clientVendor", "ExampleVendor")
                .addParams("clientVersion", version)
                .addParams("terminalModel", Build.MODEL)
                .addParams("startTime", time)
                .addParams("callType", type)
                .addParams("callPhone", callPhone)
                .addParams("calledPhone", calledPhone)
                .addParams("callDomain", callDomain)
                .addParams("callDomainPort", callDomainPort)
                .addParams("terminalVendor", Build.MANUFACTURER);
        // A network failure reports false with empty uuid and cid; a received reply goes through
        // formatCallResult.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.startCallComplete(false, "", "");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                JRLog.log("",response + "");
                //json 解析
                formatCallResult(response, listener);
            }
        });
    }

    /**
     * Parses the reply in two steps: the outer object's result must be "OK", and its value field
     * is itself a JSON string holding uuid and cid. With the sample reply this yields true, the
     * uuid, and cid "1". optString gives "" for missing keys, so an OK reply without them still
     * reports success with empty strings. Any parse error, including a value that is not JSON,
     * reports false.
     */
    private void formatCallResult(String response, JRPlatformHelper.JRPlatformStartCallListener listener) {
        //{"id":"OK","result":"OK","value":"{\"uuid\":\"...\",\"cid\":\"1\"}","tag":null}
        try {
            JSONObject json = new JSONObject(response);
            String result = json.optString("result");
            if (TextUtils.equals(result, "OK")) {
                String value = json.optString("value");
                json = new JSONObject(value);
                String uuid = json.optString("uuid");
                String cid = json.optString("cid");
                if (listener != null) {
                    listener.startCallComplete(true, uuid, cid);
                }
            } else {
                if (listener != null) {
                    listener.startCallComplete(false, "", "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.startCallComplete(false, "", "");
            }
        }
    }

    /**
     * Asks the platform whether a call type may be placed; only result "OK" counts as allowed.
     * Here multi maps to createMultiCall rather than the multiCall used by startCall, and the app
     * key goes as a form field with no cookie.
     */
    void queryAbility(final String appKey, int callType, String callPhone, final JRPlatformHelper.JRPlatformQueryCallListener listener) {
        Log.i("CallTrace","queryAbility");
        String type;
        switch (callType) {
            case JRPlatformConstants.JRQuotaTypeVideo:
                type = "videoCall";
                break;
            case JRPlatformConstants.JRQuotaTypeMulti:
                type = "createMultiCall";
                break;
            default:
                type = "voiceCall";
                break;
        }
        PostFormBuilder builder = OkHttpUtils.post().url("https://platform.example/rest2/client/checkCapability");
        builder.addParams("callType", type)
                .addParams("appKey", appKey)
                .addParams("callPhone", callPhone);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.queryAbilityComplete(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                //{"id":"OK","result":"OK","value":"null","tag":null}
                try {
                    JSONObject json = new JSONObject(response);
                    String result = json.optString("result");
                    // Any result other than "OK", including a missing one, reports false, as do
                    // network and parse failures.
                    if (TextUtils.equals(result, "OK")) {
                        if (listener != null) {
                            listener.queryAbilityComplete(true);
                        }
                    } else {
                        if (listener != null) {
                            listener.queryAbilityComplete(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.queryAbilityComplete(false);
                    }
                }
            }
        });
    }

    /**
     * Reports a finished call, stamped with the current time as endTime. The reply and any failure
     * are ignored.
     */
    void endCall(String uuid, String callDuration, String callPhone, String calledPhone,
            boolean callStatus, String cId, String failReason) {
        Log.i("CallTrace", "endcall");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String time = formatter.format(curDate);
        JRLog.log("", "endTime " + time);
        JRLog.log("", "uuid " + uuid);
        JRLog.log("", "callPhone " + callPhone);
        JRLog.log("", "calledPhone " + calledPhone);
        JRLog.log("", "callDuration " + callDuration);
        JRLog.log("", "cId " + cId);

        PostFormBuilder builder = OkHttpUtils.post().url("https://platform.example/rest2/client/callEnd");
        // Takes the key from the singleton's sAppKey, set by the init methods, rather than from a
        // parameter.
        builder.addHeader("Cookie", "SECURITY_CODE=" + getInstance().sAppKey);
        builder.addParams("uuid", uuid)
                .addParams("endTime", time)
                .addParams("callDuration", callDuration)
                .addParams("callPhone", callPhone)
                .addParams("calledPhone", calledPhone)
                .addParams("callStatus", callStatus ? "1" : "0")
                .addParams("failReason", failReason).
                addParams("cId", cId);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                //{"id":"OK","result":"OK","value":"null","tag":null}
            }
        });
    }

    /**
     * Sends the running duration of a call. Nothing is reported back to the caller; a reply is
     * only logged.
     */
    void updateCall(String callPhone, String calledPhone, String callDuration, String cid) {
        Log.i("CallTrace", "updateCall");
        PostFormBuilder builder = OkHttpUtils.post().url("http://platform.example/rest2/client/updateCallTime");
        builder.addParams("callDuration", callDuration)
                .addParams("callPhone", callPhone)
                .addParams("calledPhone", calledPhone)
                .addParams("cId", cid);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                //{"id":"OK","result":"OK","value":"null","tag":null}
                Log.i("CallTrace", "updateCall ok");
            }
        });
    }

    /**
     * Reports a change of call type. The current time goes in endTime and callStatus is sent as
     * given. The listener receives the new uuid and cid from a reply shaped like startCall's.
     */
    void switchCall(String callPhone, String calledPhone, String uuid, String cid,
            String callStatus, String callDuration, String type, String changeUser,
            final JRPlatformHelper.JRPlatformChangeCallListener listener) {
        Log.i("CallTrace", "switchCall");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String time = formatter.format(curDate);
        PostFormBuilder builder = OkHttpUtils.post().url("http://platform.example/rest2/client/changeCapability");
        builder.addParams("cId", cid)
                .addParams("endTime", time)
                .addParams("callStatus", callStatus)
                .addParams("callDuration", callDuration)
                .addParams("callPhone", callPhone)
                .addParams("calledPhone", calledPhone)
                .addParams("callType", type)
                .addParams("changeUser", changeUser)
                .addParams("uuid", uuid);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    // A network failure passes null uuid and cid, whereas a refused or unparsable
                    // reply passes empty strings, so listeners must handle both.
                    listener.changeComplete(false, null, null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                //{"id":"OK","result":"OK","value":"{\"uuid\":\"...\",\"cid\":\"1\"}","tag":null}
                try {
                    JSONObject json = new JSONObject(response);
                    String result = json.optString("result");
                    if (TextUtils.equals(result, "OK")) {
                        String value = json.optString("value");
                        json = new JSONObject(value);
                        // These locals shadow the uuid and cid parameters and hold the values from
                        // the server's reply.
                        String uuid = json.optString("uuid");
                        String cid = json.optString("cid");
                        if (listener != null) {
                            listener.changeComplete(true, uuid, cid);
                        }
                    } else {
                        if (listener != null) {
                            listener.changeComplete(false, "", "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.changeComplete(false, "", "");
                    }
                }
            }
        });
    }
}
