/*
 * Adapts framework calls and events into calls on abstract channel hooks, and turns the channel's
 * results back into published events. Entry points such as login, logout, exit, call and
 * setRoleData, along with the receiver's init and create-order handlers, store the latest Activity
 * in a weak reference and mostly post the abstract hook onto the UI thread through UIHandler.
 * Subclasses report results through the protected success methods and the public final failure
 * methods. The failure methods format a message from a static code-to-description table and
 * publish a failure event. Init state lives in mInitState: it is set on init success and reset on
 * any init failure or on event 10002. Channel init starts only after event 10001, and only if the
 * screenType meta-data value is non-empty.
 */
package cn.dallevan.channel.mi.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.adapter.BaseChannelAdapter;
import cn.dallevan.base.adapter.IActivityLifeCycle;
import cn.dallevan.base.adapter.InitState;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.event.Subscribe;
import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.log.channel.ChannelBizStat;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.GsonUtil;
import cn.dallevan.base.utils.StringUtil;
import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.channel.mi.ActivityLifeCycle;
import cn.dallevan.channel.mi.bean.Product;
import cn.dallevan.channel.mi.bean.RoleData;
import cn.dallevan.channel.mi.login.CheckLoginEx;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseChannelImpl extends BaseChannelAdapter {
    protected static final String TAG = "BaseChannelImpl";
    private static final String VERSION = "1.0.0";
    /**
     * Every entry point and handler overwrites this with its Activity, and posted runnables read
     * it when they run, so they may get a later Activity, or null once it has been collected.
     */
    protected WeakReference<Activity> mActivityRef;
    /**
     * Maps an error code, as a decimal string, to a user-facing description; it is filled once by
     * the static block, and codes with no entry format with an empty description.
     */
    private static Map<String, String> errorCodeMap = new HashMap<String, String>();
    /**
     * Created lazily on the first event 10001, wrapping mFTAdapter's lifecycle; lifeCycle()
     * returns null until then.
     */
    private ActivityLifeCycle mLifeCycle;

    static {
        // Several codes share one description: for example, both -20113 and -20114 map to the
        // re-pay message. Every ErrorCode constant below has an entry here.
        bindErrorDes(ErrorCode.INVOKE_CHANNEL_INIT_EXCEPTION, ErrorDesc.INIT_DES_APP_EXCEPTION);
        bindErrorDes(ErrorCode.CHANNEL_INIT_FAILED_CALLBACK, ErrorDesc.INIT_DES_APP_EXCEPTION);
        bindErrorDes(ErrorCode.INVOKE_CHANNEL_LOGIN_EXCEPTION, ErrorDesc.LOGIN_FAILED_RE_LOGIN);
        bindErrorDes(ErrorCode.CHANNEL_LOGIN_FAILED_CALLBACK, ErrorDesc.LOGIN_FAILED_RE_LOGIN);
        bindErrorDes(ErrorCode.INVOKE_CHANNEL_PAY_EXCEPTION, ErrorDesc.PAY_FAILED_RE_PAY);
        bindErrorDes(ErrorCode.CHANNEL_PAY_FAILED_CALLBACK, ErrorDesc.PAY_FAILED_RE_PAY);
        bindErrorDes(ErrorCode.CHANNEL_SCREEN_TYPE_NULL, ErrorDesc.INIT_DES_APP_EXCEPTION);
        bindErrorDes(ErrorCode.CREATE_ORDER_FAILED, ErrorDesc.PAY_FAILED_RE_PAY);
    }

    /**
     * Subclasses override this to react; the receiver calls it with the params of event 10401.
     */
    protected void notifyChannelRemoteLoginSuccess(SDKParams params) {
        // 远程登录成功时触发，默认不处理
    }

    public BaseChannelImpl(ISdk fSDK, IEventPublisher publisher) {
        super(fSDK, publisher);
    }

    /**
     * Returns null when getGamePackageInfo cannot find the package.
     */
    public static String getPackageName(Context context) {
        PackageInfo packageInfo = getGamePackageInfo(context);
        return packageInfo != null ? packageInfo.packageName : null;
    }

    /**
     * Uses the application context, so the lookup does not depend on which Context was passed. On
     * NameNotFoundException the stack trace is printed and null is returned.
     */
    public static PackageInfo getGamePackageInfo(Context context) {
        context = context.getApplicationContext();
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Called on the UI thread after event 10001, with a non-empty screenType; any Throwable
     * becomes an init failure with code -20108.
     */
    protected abstract void channelInit(Activity activity, SDKParams params, String screenType) throws Exception;

    /**
     * Posted to the UI thread by login; any Throwable is published as a login failure with code
     * -20110.
     */
    protected abstract void channelLogin(Activity activity, SDKParams params) throws Exception;

    /**
     * Posted to the UI thread from event 10003 with a Product built from the order params; an
     * Exception publishes a pay failure with code -20113 and the product's order id.
     */
    protected abstract void channelPay(Activity activity, Product product, SDKParams params) throws Exception;

    /**
     * exit publishes nothing itself and only prints exceptions, so exit outcome events come only
     * from the subclass calling channelExitSuccess or channelExitFailed.
     */
    protected abstract void channelExit(Activity activity, SDKParams params);

    /**
     * As with exit, logout publishes nothing itself; channelLogoutSuccess is what publishes event
     * 20005.
     */
    protected abstract void channelLogout(Activity activity);

    /**
     * Called synchronously from setRoleData, after the base adapter has handled the raw params.
     */
    protected abstract void channelSetRoleData(Activity activity, RoleData data);

    /**
     * Runs synchronously on the caller's thread; a normal return leads to event 20010 with the api
     * name, and a Throwable leads to event 20011.
     */
    protected abstract void channelExtendCall(String api, Activity activity, SDKParams params);

    /**
     * Invoked by the receiver when event 10201 arrives.
     */
    protected abstract void mahatmaExitSuccess();

    /**
     * A null description is stored as empty, so a bound code never maps to null.
     */
    private static void bindErrorDes(int errorCode, String des) {
        if (null == des) {
            des = "";
        }
        errorCodeMap.put(String.valueOf(errorCode), des);
    }

    @Override
    public void login(final Activity activity, final SDKParams sdkParams) {
        mActivityRef = new WeakReference<>(activity);
        try {
            LogHelper.i(TAG, "call channel login");
            // channelLogin runs later on the UI thread, so LOCAL_LOGIN success is recorded as soon
            // as the post succeeds, whether or not channelLogin later throws.
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        channelLogin(activity, sdkParams);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        LogHelper.e("登录校验失败:" + e.getMessage());
                        channelLoginFailedImp(null, null, ErrorCode.INVOKE_CHANNEL_LOGIN_EXCEPTION);
                    }
                }
            });
            LogHelper.statSucc(ChannelBizStat.LOCAL_LOGIN);
        } catch (Exception exp) {
            // Reached only if logging or posting throws; it publishes the same failure code that a
            // throwing channelLogin would.
            LogHelper.statFail(ChannelBizStat.LOCAL_LOGIN);
            exp.printStackTrace();
            channelLoginFailedImp(null, null, ErrorCode.INVOKE_CHANNEL_LOGIN_EXCEPTION);
        }
    }

    @Override
    public void checkProtocol() throws IllegalArgumentException {
        // 不做协议检测
        return;
    }

    @Override
    public void logout(final Activity activity, final SDKParams params) {
        mActivityRef = new WeakReference<>(activity);
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LogHelper.i(TAG, "Channel call logout");
                    // Reads the weak reference at run time rather than the captured activity, so
                    // the Activity from a later entry point, or null, may be passed.
                    channelLogout(mActivityRef.get());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void exit(final Activity activity, final SDKParams params) {
        mActivityRef = new WeakReference<>(activity);
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LogHelper.i(TAG, "Channel call exit");
                    // Like logout, this uses the reference's current Activity but the params
                    // captured at call time.
                    channelExit(mActivityRef.get(), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void call(String api, Activity activity, SDKParams params) {
        mActivityRef = new WeakReference<>(activity);
        try {
            LogHelper.d(TAG, "Channel call method api=" + api);
            channelExtendCall(api, activity, params);
            publish(20010, api);
        } catch (Throwable e) {
            e.printStackTrace();
            // The failure event carries -1 and the throwable's message, which can be null.
            publish(20011, -1, e.getMessage());
        }
    }

    @Override
    public IActivityLifeCycle lifeCycle() {
        return mLifeCycle;
    }

    @Override
    protected void doInit(final Activity activity, SDKParams params) {
        mActivityRef = new WeakReference<Activity>(activity);
        LogHelper.i(TAG, "do init add loading");
        // A null params is replaced so that both flags below can be set before the base doInit
        // receives them.
        if (params == null) {
            params = new SDKParams();
        }
        params.put("showSplash", true).put("delayInitLoading", true);
        super.doInit(activity, params);
    }

    @Override
    public void setRoleData(final Activity activity, SDKParams params) {
        mActivityRef = new WeakReference<>(activity);
        super.setRoleData(activity, params);
        // Each field defaults to an empty string when its key is missing. Any exception while
        // building or forwarding the role data is printed only, and no event is published.
        try {
            LogHelper.d(TAG, "call setRoleData");
            RoleData roleData = new RoleData();
            // zoneId and zoneName fill the server fields, opportunityType fills the occasion, and
            // roleVipLevel fills the VIP level.
            roleData.setRoleID(params.get("roleId", "")).setRoleName(params.get("roleName", ""))
                    .setRoleLevel(params.get("roleLevel", "")).setServerID(params.get("zoneId", ""))
                    .setServerName(params.get("zoneName", "")).setOccasion(params.get("opportunityType", ""))
                    .setUnionName(params.get("unionName", "")).setGameMoney(params.get("gameMoney", ""))
                    .setRoleCreateTime(params.get("roleCreateTime", "")).setVipLevel(params.get("roleVipLevel", ""))
                    .setRoleUnionId(params.get("roleUnionId", "")).setRoleUnionTitleId(params.get("roleUnionTitleId", "")).setRoleUnionTitleName(params.get("roleUnionTitleName", ""))
                    .setRoleProfessionId(params.get("roleProfessionId", "")).setRoleProfessionName(params.get("roleProfessionName", ""))
                    .setRoleGender(params.get("roleGender", "")).setRolePowerValue(params.get("rolePowerValue", ""))
                    .setRoleFriendList(params.get("roleFriendList", ""));
            LogHelper.d(TAG, roleData.toString());
            channelSetRoleData(activity, roleData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void channelInitSuccess() {
        // The state is set before publishing, so listeners of event 20001 already see INITED.
        mInitState = InitState.INITED;
        LogHelper.i(TAG, "Channel init success");
        publish(20001);
    }

    protected void channelLoginSuccess(Activity activity, CheckLoginEx checkLoginEx) {
        // The login result is serialized to JSON and published under objCheckLoginEx, together
        // with the activity under activityMain.
        String objStr = GsonUtil.gson().toJson(checkLoginEx, CheckLoginEx.class);

        SDKParams params = new SDKParams("activityMain", activity).put("objCheckLoginEx", objStr);
        LogHelper.statSucc(ChannelBizStat.REMOTE_LOGIN);
        publish(20003, params);
        LogHelper.i(TAG, "channel login success");
    }

    protected void channelPaySuccess(SDKParams payParams, String cpOrderId) {
        LogHelper.i(TAG, "dallevan call cp pay success:" + cpOrderId);
        // Mutates the caller's payParams before publishing them; for example, cpOrderId A1 adds
        // paySuccMsg 订单:A1支付成功.
        publish(20008, payParams.put("paySuccMsg", "订单:" + cpOrderId + "支付成功"));
        LogHelper.statSucc(ChannelBizStat.REMOTE_PAY);
    }

    protected void channelLogoutSuccess(Activity activity) {
        LogHelper.i(TAG, "Logout success");
        publish(20005, new SDKParams("activityMain", activity));
    }

    protected void mahatmaExit(Activity activity, SDKParams params) {
        // Adds the activity to the caller's params under activityMain, so params must be non-null.
        publish(20012, params.put("activityMain", activity));
    }

    protected void channelExitSuccess() {
        publish(20006);
    }

    protected void channelExitFailed() {
        publish(20007);
    }

    public String getMetaValue(Context context, String metaKey, String defaultValue) {
        try {
            // Reads application meta-data. Any non-null value is returned as its String form (an
            // Integer 2 becomes "2"). A missing key, a missing bundle or a failed lookup keeps
            // defaultValue.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                Object value = applicationInfo.metaData.get(metaKey);
                // 缺少该配置时保留默认值
                if (value != null) {
                    defaultValue = String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public String getMetaValue(Context context, String metaKey) {
        return getMetaValue(context, metaKey, "");
    }

    public int getMetaInt(Context context, String metaKey) {
        // A missing key yields the default "-1", which parses to -1. A non-numeric value such as
        // "abc" fails to parse, and the method returns 0.
        String metaValue = getMetaValue(context, metaKey, "-1");
        int i = 0;
        try {
            i = Integer.parseInt(metaValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    public Activity getActivity() {
        // Before any entry point has stored an Activity, mActivityRef is null. Afterwards this may
        // still return null once the Activity is collected.
        return mActivityRef.get();
    }

    /**
     * 渠道初始化失败回调此函数
     *  @param channelCode  渠道接口返回的原始错误码（可为空）
     * @param channelDes   渠道接口返回的原始错误描述（可为空）
     */
    public final void channelInitFailed(String channelCode, String channelDes) {
        // Code -20109 makes the message begin with the app-exception description.
        channelInitFailedImp(channelCode, channelDes, ErrorCode.CHANNEL_INIT_FAILED_CALLBACK);
    }

    /**
     * 渠道登录失败回调此函数
     * @param channelCode  渠道接口返回的原始错误码（可为空）
     * @param channelDes   渠道接口返回的原始错误描述（可为空）
     */
    public final void channelLoginFailed(String channelCode, String channelDes) {
        channelLoginFailedImp(channelCode, channelDes, ErrorCode.CHANNEL_LOGIN_FAILED_CALLBACK);
    }

    /**
     * 渠道支付失败回调此函数
     * @param params       支付时接收的参数
     * @param cpOrderId 回调CP游戏支付失败时的订单号
     * @param channelCode  渠道接口返回的原始错误码（可为空）
     * @param channelDes   渠道接口返回的原始错误描述（可为空）
     */
    public final void channelPayFailed(SDKParams params, String cpOrderId,
                                       String channelCode, String channelDes) {
        channelPayFailedImp(params, cpOrderId, channelCode, channelDes, ErrorCode.CHANNEL_PAY_FAILED_CALLBACK);
    }

    /**
     *  获取错误码对应的错误描述
     * @param errorCode 错误码
     * @return 错误码对应的错误描述
     */
    private String getErrorDes(int errorCode) {
        // A code with no entry yields an empty string, never null.
        String errorDes = "";
        String errMsgKey = String.valueOf(errorCode);
        if (errorCodeMap.containsKey(errMsgKey)) {
            errorDes = errorCodeMap.get(errMsgKey);
        }
        return errorDes;
    }

    /**
     * The channel variant takes the description, the code, the channel description and then the
     * channel code, in that order.
     */
    static final String FORMAT_STR_FOR_CHANNEL = "%s，错误码=%d，渠道错误描述=%s，渠道错识码=%s",
                        FORMAT_STR_FOR_INTERNAL = "%s，错误码=%d";

    /**
     * 出错信息格式化，包括错误码、错误描述、渠道自有错误码、渠道自有错误描述
     * @param channelCode 渠道接口返回的原始错误码
     * @param channelDes  渠道接口返回的原始错误描述
     * @param errorCode 错误码
     * @return 格式化后的出错信息
     */
    private String formatErrorInfo(String channelCode, String channelDes, int errorCode) {
        String errorInfo = "";
        // The channel form is chosen if either channel value is non-empty. For example,
        // channelCode "5", channelDes null and errorCode -20111 give
        // 登录失败，请重新登录，错误码=-20111，渠道错误描述=null，渠道错识码=5.
        if (!StringUtil.isEmpty(channelCode) || !StringUtil.isEmpty(channelDes)) {
            errorInfo = String.format(FORMAT_STR_FOR_CHANNEL, getErrorDes(errorCode), errorCode, channelDes, channelCode);
        } else {
            errorInfo = String.format(FORMAT_STR_FOR_INTERNAL, getErrorDes(errorCode), errorCode);
        }
        return errorInfo;
    }

    private void channelInitFailedImp(String channelCode, String channelDes, int errorCode) {
        String errorInfo = formatErrorInfo(channelCode, channelDes, errorCode);
        // Resets to NO_INIT so that init can be attempted again.
        mInitState = InitState.NO_INIT;
        LogHelper.i(TAG, "Channel init failed: " + errorInfo);
        publish(20002, errorInfo);
    }

    private void channelLoginFailedImp(String channelCode, String channelDes, int errorCode) {
        String errorInfo = formatErrorInfo(channelCode, channelDes, errorCode);
        LogHelper.i(TAG, "Login failed:" + errorInfo);
        publish(20004, errorInfo);
        // Every login failure path, including a throwing channelLogin, records the REMOTE_LOGIN
        // failure here.
        LogHelper.statFail(ChannelBizStat.REMOTE_LOGIN);
    }

    private void channelPayFailedImp(SDKParams params, String cpOrderId,
                                     String channelCode, String channelDes, int errorCode) {
        String errorInfo = formatErrorInfo(channelCode, channelDes, errorCode);
        LogHelper.i(TAG, "dallevan call cp dallevan pay failed:" + cpOrderId + "\n错误原因：" + errorInfo);
        // Mutates the caller's params, which must be non-null. With no channel values, cpOrderId
        // A1 and code -20114, payFailedMsg is 订单:A1支付失败:支付失败，请重新支付，错误码=-20114.
        publish(20009, params.put("payFailedMsg", "订单:" + cpOrderId + "支付失败:" + errorInfo));
        LogHelper.statFail(ChannelBizStat.REMOTE_PAY);
    }

    /**
     * These are the codes passed to formatErrorInfo; each one has a description bound in the
     * static block.
     */
    private interface ErrorCode {
        int CHANNEL_INIT_FAILED_CALLBACK = -20109;
        int CHANNEL_LOGIN_FAILED_CALLBACK = -20111;
        int CHANNEL_PAY_FAILED_CALLBACK = -20114;
        int INVOKE_CHANNEL_LOGIN_EXCEPTION = -20110;
        int INVOKE_CHANNEL_PAY_EXCEPTION = -20113;
        int INVOKE_CHANNEL_INIT_EXCEPTION = -20108;
        int CHANNEL_SCREEN_TYPE_NULL = -20115;
        int CREATE_ORDER_FAILED = -20116;
    }

    private interface ErrorDesc {
        String INIT_DES_APP_EXCEPTION = "程序异常，请重新启动游戏";
        String LOGIN_FAILED_RE_LOGIN = "登录失败，请重新登录";
        String PAY_FAILED_RE_PAY = "支付失败，请重新支付";
    }

    private BaseReceiver mFTEventReceiver = new BaseReceiver() {
        @Subscribe(event = 10002)
        private void onFTInitFailed(SDKParams params) {
            // 初始化失败时重置初始化状态标记
            mInitState = InitState.NO_INIT;
        }

        @Subscribe(event = 10001)
        private void onFTInitSucc(final Activity activity, final SDKParams params) {
            mActivityRef = new WeakReference<Activity>(activity);
            try {
                // Created only once, so repeated init events keep the first lifecycle wrapper.
                if (mLifeCycle == null) {
                    mLifeCycle = new ActivityLifeCycle(mFTAdapter.lifeCycle());
                }
                LogHelper.i(TAG, "Call Channel init");
                LogHelper.d(TAG, "\u9286\u6051nit\u9286\ufffd" + params.toString());

                // Read from the cn.dallevan.screenType meta-data. An empty or missing value fails
                // init with code -20115 before any channel call is made.
                final String screenType = getMetaValue(activity, "cn.dallevan.screenType");
                LogHelper.d(TAG, "screenType:" + screenType);
                if (StringUtil.isEmpty(screenType)) {
                    LogHelper.e("渠道参数screenType为空");
                    channelInitFailedImp(null, null, ErrorCode.CHANNEL_SCREEN_TYPE_NULL);
                    return;
                }

                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // params and screenType are captured, but the Activity is read from
                            // the weak reference when the runnable runs.
                            channelInit(mActivityRef.get(), params, screenType);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            channelInitFailedImp(null, null, ErrorCode.INVOKE_CHANNEL_INIT_EXCEPTION);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                channelInitFailedImp(null, null, ErrorCode.INVOKE_CHANNEL_INIT_EXCEPTION);
            }
        }

        @Subscribe(event = 10004)
        private void onFTPayFailed(SDKParams params) {
            LogHelper.i(TAG, "Channel receive sdk pay failed");
            // No channel order exists yet, so the order id is empty and the message begins
            // 订单:支付失败:.
            channelPayFailedImp(params, "", null, null, ErrorCode.CREATE_ORDER_FAILED);
        }

        @Subscribe(event = 10003)
        private void onFTCreateOrderSucc(final Activity activity, final SDKParams params) {
            mActivityRef = new WeakReference<>(activity);
            try {
                LogHelper.i("call channle pay");
                // 获取参数
                final String productName = params.get("payProductName", ""); // 商品名称
                // amount defaults to 0 and the string fields to empty, except the callback URL and
                // callback params, which default to null.
                final float amount = params.get("amount", 0); // 用户支付金额
                final String orderId = params.get("dsOrderId", "");

                final String productId = params.get("payProductID", ""); // 商品ID
                final String productDescribe = params.get("payProductDescribe", "");// 商品描述
                final String callbackUrl = params.get("payCallbackURL", null); // 服务器回调地址
                final String callbackParams = params.get("payCallbackParams", null); // 服务器回调参数

                final Product product = new Product();
                product.setOrderID(orderId).setAmount(amount).setProductID(productId).setProductName(productName)
                        .setProductDescribe(productDescribe).setCallbackURL(callbackUrl).setCallbackParam(callbackParams);
                LogHelper.d(TAG, product.toString());
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This failure reports the product's order id, while the outer catch
                            // below has no product and passes an empty id.
                            channelPay(mActivityRef.get(),product, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                            channelPayFailedImp(params, product.getOrderID(), null, null, ErrorCode.INVOKE_CHANNEL_PAY_EXCEPTION);
                        }
                    }
                });
                // LOCAL_PAY success is recorded once posting succeeds, before channelPay has run.
                LogHelper.statSucc(ChannelBizStat.LOCAL_PAY);
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.i(TAG, "Channel pay catch");
                LogHelper.statFail(ChannelBizStat.LOCAL_PAY);
                channelPayFailedImp(params, "", null, null, ErrorCode.INVOKE_CHANNEL_PAY_EXCEPTION);
            }
        }

        @Subscribe(event = 10401)
        private void onFTRemoteLoginSuccess(SDKParams params) {
            notifyChannelRemoteLoginSuccess(params);
        }

        @Subscribe(event = 10201)
        private void onExit() {
            LogHelper.i(TAG, "call exit success");
            mahatmaExitSuccess();
        }

        @Subscribe(event = 20015)
        private void onPrepareReinit() {
            // Handles event 20015 by calling the inherited detach.
            detach();
        }
    };
}
