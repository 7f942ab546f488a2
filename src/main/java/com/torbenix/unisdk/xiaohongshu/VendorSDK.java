/*
 * Connects a note-sharing SDK to the vendor proxy framework: callers send JSON requests by call
 * type, and results go back as JSON through the delegate saved at init. vendorInit only records
 * the app key and the delegate; the share SDK itself is registered by the INIT_VENDOR async call,
 * which reads that saved key. A share request builds a note from the title, message, URL and local
 * image files, installs a one-shot share callback, and starts sharing from the current activity.
 * Async results are wrapped as {code, body}, with code 0 for success and -1 for failure, and are
 * tagged with the caller's callback ID.
 */
package com.torbenix.unisdk.xiaohongshu;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.torbenix.ejoysdk.EjoyFileProvider;
import com.torbenix.ejoysdk.EjoySDK;
import com.torbenix.ejoysdk.utils.AsyncCallback;
import com.torbenix.ejoysdk.utils.JsonUtil;
import com.torbenix.ejoysdk.utils.LogUtil;
import com.torbenix.unisdk.InitListener;
import com.torbenix.unisdk.SDKDelegate;
import com.torbenix.unisdk.SDKProxyBase;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.other.VersionCheckResult;
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VendorSDK extends SDKProxyBase {
    private static final String vendor_name = "XIAOHONGSHU";
    private static final String TAG = vendor_name;

    // asyncCall callType enum
    private static final String ASYNC_INIT_VENDOR = "INIT_VENDOR";
    private static final String ASYNC_SHARE = "ASYNC_SHARE_TO_PLATFORM";

    // syncCall callType enum
    private static final String ACTION_IS_SUPPORT_SHARE = "SYNC_IS_PLATFORM_SUPPORT";

    // error code
    private static final int CODE_ACTIVITY_NIL = 7099010;
    /**
     * Sent when registerApp throws directly; errors that the share SDK reports through its
     * register callback keep their own codes.
     */
    private static final int CODE_SHARE_INIT_FAILED = 7015110;
    /**
     * Sent when building or launching the note throws; errors delivered through the share callback
     * pass on the SDK's own code.
     */
    private static final int CODE_SHARE_FAILED = 7015104;

    /**
     * Comes from the init config, and is an empty string when the key is absent because optString
     * defaults to that. It is used only by registerApp.
     */
    private String mAppKey;
    /**
     * Static, so every instance shares it and the last vendorInit wins. onAsyncCallback reads it
     * for every result, so vendorInit has to run before any async call reports back.
     */
    private static SDKDelegate mSDKDelegate;

    @Override
    protected void vendorInit(Activity activity, JSONObject config, InitListener listener, SDKDelegate delegate) {
        LogUtil.d(TAG, "vendorInit begin");

        LogUtil.d(TAG, config.toString());
        mAppKey = config.optString("appKey");

        mSDKDelegate = delegate;

        // Reports success at once, because no SDK work happens here.
        onVendorInitSuccess();
    }

    /**
     * Reports through cb either at once, for a missing activity or a thrown exception, or later
     * from the share SDK callback.
     */
    private void shareToXhs(JSONObject jsonObj, final AsyncCallback cb) {
        final Activity curActivity = getActivity();
        if (curActivity == null) {
            LogUtil.w(TAG, "shareToXhs failed, activity is nil");
            cb.onFail(CODE_ACTIVITY_NIL, "activity is nil");
            return;
        }

        String title = jsonObj.optString("title");
        String message = jsonObj.optString("message");
        String url = jsonObj.optString("content_url");

        // Example: message "Hi" and content_url "U" give "Hi\nU". With no message the text is the
        // URL alone, which may itself be empty.
        String text = url;
        if (!TextUtils.isEmpty(message)) {
            text = message + "\n" + url;
        }

        JSONArray mediaJson = jsonObj.optJSONArray("media");

        // A missing or non-array media field counts as zero items.
        final int mediaCount = (mediaJson != null) ? mediaJson.length() : 0;
        final List<Uri> mediaUris = new ArrayList<>();
        if (mediaCount > 0) {
            for (int i = 0; i < mediaCount; i++) {
                JSONObject mediaObj = mediaJson.optJSONObject(i);
                String mediaTypeStr = mediaObj.optString("type");
                String mediaData = mediaObj.optString("data");

                // Only image_url entries become images; any other type is skipped without a log.
                switch (mediaTypeStr) {
                    case "image_url":
                        String path = mediaData.replaceFirst("file://", "");
                        final File file = new File(path);
                        // Missing files are logged and dropped, so the note can carry fewer images
                        // than were requested, or none.
                        if (file.exists()) {
                            // Builds a content URI through the app's file provider, so the share
                            // app receives a URI and not a raw path.
                            Uri uri = EjoyFileProvider.getFileUri(EjoySDK.getInstance().getAppCtx(), file);
                            mediaUris.add(uri);
                        } else {
                            LogUtil.w(TAG, "shareToXhs path not exists:" + path);
                        }
                        break;

                    default:
                        break;
                }

            }
        }

        try {
            XhsNote xhsNote = new XhsNote();
            xhsNote.setTitle(title);
            xhsNote.setContent(text);

            int actionUriSize = (mediaUris != null) ? mediaUris.size() : 0;
            // With no usable image the note carries only the title and the text.
            if (actionUriSize > 0) {
                // 正在处理图片
                LogUtil.d(TAG, "shareToXhs media uri size > 0");
                List<XhsImageResourceBean> imageUrls = new ArrayList<>(actionUriSize);
                for (int i = 0; i < actionUriSize; i ++) {
                    Uri uri = mediaUris.get(i);
                    imageUrls.add(new XhsImageResourceBean(uri));
                }

                // 支持一次性设置多张图片
                xhsNote.setImageInfo(new XhsImageInfo(imageUrls));
            }

            // 设置分享的回调监听
            XhsShareSdk.setShareCallback(new XhsShareCallback() {
                @Override
                public void onSuccess(String action) {
                    // Clearing the class-level callback on each outcome stops a later share from
                    // reaching this request's cb. A second share started before this one ends
                    // replaces this callback.
                    XhsShareSdk.setShareCallback(null); // 注销回调
                    // The action string is not passed on; the caller learns only that the share
                    // succeeded.
                    cb.onSuccess(true);
                }

                @Override
                public void onError(String action, int errorCode, String errorMsg, Throwable error) {
                    XhsShareSdk.setShareCallback(null);
                    cb.onFail(errorCode, errorMsg);
                }
            });

            XhsShareSdk.shareNote(curActivity, xhsNote);

        } catch (Throwable throwable) {
            // Clears the callback installed above, so a launch that threw leaves no listener
            // behind.
            XhsShareSdk.setShareCallback(null); // 注销回调
            cb.onFail(CODE_SHARE_FAILED, throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * Dispatches on callType, and each handled branch answers through onAsyncCallbackSuccess or
     * onAsyncCallbackFail. An unknown type is only logged, so no result is ever sent for its cbID.
     */
    @Override
    public void jsonAsyncCall(String callType, int cbID, String jsonString, byte[] bytes) {
        JSONObject jsonObj = JsonUtil.toJSONObject(jsonString);
        LogUtil.d(getSDKName(), "jsonAsyncCall received, cbID:" + cbID + ", callType:" + callType + ", json:" + jsonString);

        switch (callType) {
            case ASYNC_SHARE:
                shareToXhs(jsonObj, new AsyncCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // A successful share carries an empty result string.
                        onAsyncCallbackSuccess(cbID, "");
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        // The integer code is sent as a string, the same format as the other
                        // failure paths.
                        onAsyncCallbackFail(cbID, String.valueOf(code), errorMsg);
                    }
                });
                break;

            case ASYNC_INIT_VENDOR:
                Activity curActivity = getActivity();
                if (curActivity == null) {
                    LogUtil.w(TAG, "init failed, activity is nil");
                    onAsyncCallbackFail(cbID, String.valueOf(CODE_ACTIVITY_NIL), "activity is nil");
                    return;
                }

                XhsShareGlobalConfig config = new XhsShareGlobalConfig();
                // Gives the SDK the same file provider that shareToXhs uses to build its image
                // URIs.
                config.setFileProviderAuthority(EjoyFileProvider.getFileProviderAuthorities(curActivity));
                // Share cache files go in the xhs_share_cache_dir subfolder under the provider's
                // cache path.
                config.setCacheDirPath(new File(EjoyFileProvider.getCachePath(curActivity), "xhs_share_cache_dir").getAbsolutePath());

                try {
                    // 初始化小红书分享 SDK
                    XhsShareSdk.registerApp(curActivity, mAppKey, config, new XhsShareRegisterCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtil.d(TAG, "registerApp succ");
                            onAsyncCallbackSuccess(cbID, "");
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg, Exception exception) {
                            LogUtil.d(TAG, "registerApp failed");
                            onAsyncCallbackFail(cbID, String.valueOf(errorCode), errorMsg);
                        }
                    });
                } catch (Throwable throwable) {
                    // Covers exceptions thrown before the register callback runs.
                    onAsyncCallbackFail(cbID, String.valueOf(CODE_SHARE_INIT_FAILED), throwable.getMessage());
                    throwable.printStackTrace();
                }
                break;

            default:
                LogUtil.d(getSDKName(), "not implemented callType=" + callType);
                break;
        }
    }

    /**
     * Returns a JSON string only for the share-support query; any other callType returns null.
     */
    @Override
    public String jsonSyncCall(String callType, String jsonString, byte[] bytes) {
        Activity activity = getActivity();
        JSONObject json = new JSONObject();
        switch (callType) {
            case ACTION_IS_SUPPORT_SHARE:
                boolean supportVendorShare = false;
                try {
                    VersionCheckResult result = XhsShareSdkTools.isSupportShareNote(getAppContext());
                    // Support needs both a current activity and a check code of 0. For example,
                    // code 0 with no activity still gives false.
                    supportVendorShare = (activity != null) && (result.checkResultCode == 0);

                    LogUtil.d(TAG, "support result:" + supportVendorShare
                            + ", code:" + result.checkResultCode
                            + ", msg:" + result.errorMessage);
                } catch (Throwable throwable) {
                    // Any throwable during the check, including a null result object, reports
                    // unsupported instead of reaching the caller.
                    throwable.printStackTrace();
                    LogUtil.w(TAG, ACTION_IS_SUPPORT_SHARE + " failed:" + throwable.getMessage());
                    supportVendorShare = false;
                }

                JsonUtil.pubObject(json, "support", supportVendorShare);
                return json.toString();
            default:
                break;
        }
        return null;
    }

    /**
     * The success body is {"result": result}, which onAsyncCallback then wraps with code 0.
     */
    private void onAsyncCallbackSuccess(int cbId, String result) {
        JSONObject json = new JSONObject();
        JsonUtil.putString(json, "result", result);
        LogUtil.d(getSDKName(), "onAsyncCallbackSuccess, cbId:" + cbId + ", result:" + result);
        onAsyncCallback(cbId, 0, json);
    }

    /**
     * If building the failure body throws, the error is printed and no result is sent.
     */
    private void onAsyncCallbackFail(int cbId, String errorCode, String errorMsg) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", errorCode);
            json.put("error_msg", errorMsg);
            onAsyncCallback(cbId, -1, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final envelope, for example {"code":-1,"body":{"error_code":"7099010","error_msg":"activity
     * is nil"}}. It is sent under this vendor's name with no byte payload.
     */
    private void onAsyncCallback(int cbId, int code, JSONObject jsonObject) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("body", jsonObject);
            mSDKDelegate.onAsyncCallResult(vendor_name, cbId, json.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSDKName() {
        return vendor_name;
    }

    @Override
    public String getSDKVersionName() {
        // A fixed string, not a value read from the linked share SDK.
        return "1.1.6.2";
    }
}
