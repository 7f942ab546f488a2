/*
 * Adapts the MiCommplatform game SDK to the BaseChannelImpl hooks. The login, payment and exit
 * hooks call the matching MiCommplatform method and map its numeric result code to the base
 * class's success or failure reports. Role data received through channelSetRoleData is kept in
 * mRoleData and gates payment, so the game must report a role before channelPay can proceed.
 */
package cn.dallevan.channel.mi;

import android.app.Activity;
import android.text.TextUtils;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.proguard.KeepMe;
import cn.dallevan.channel.mi.bean.Product;
import cn.dallevan.channel.mi.bean.RoleData;
import cn.dallevan.channel.mi.impl.BaseChannelImpl;
import cn.dallevan.channel.mi.login.CheckLoginEx;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONObject;

@KeepMe
public class ChannelSdk extends BaseChannelImpl {
	protected static final String TAG = "mi";
	/**
	 * Null until channelSetRoleData stores a role, and null again after an exitGame report;
	 * channelPay refuses to charge while it is null.
	 */
	private RoleData mRoleData;

	public ChannelSdk(ISdk mParent, IEventPublisher eventpublisher) {
		super(mParent, eventpublisher);
		LogHelper.d("实例化：" + TAG);
	}

	@Override
	protected void channelInit(Activity activity, SDKParams params, String adId) throws Exception {
		// Success is reported before onUserAgreed runs, and an exception from that call is only
		// logged, so it does not turn initialisation into a failure.
		channelInitSuccess();
		try {
			MiCommplatform.getInstance().onUserAgreed(activity);
		} catch (Exception e) {
			LogHelper.e("渠道私协议接口调用异常！");
			e.printStackTrace();
		}
	}

	@Override
	protected void channelLogin(final Activity activity, final SDKParams params) {
		MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo info) {
				// Code 0 forwards uid and session, -18006 sends no report at all, and any other
				// code becomes a login failure with the code as text and an empty message.
				switch (code) {
				case 0: // 登陆成功
					String uid = info.getUid();
					String session = info.getSessionId();
					LogHelper.i(TAG, "登陆成功 uid=" + uid + " session=" + session);
					notifyFTLoginSucc(activity, String.valueOf(uid), session);
					break;
				case -18006: // ignored, no callback
					break;
				default:
					channelLoginFailed(String.valueOf(code), "");
					break;
				}
			}
		});
	}

	@Override
	protected void channelPay(final Activity activity, final Product product, final SDKParams params) throws Exception {
		// Without role data the order fails at once with code -1 and the Mi SDK is never called.
		if(mRoleData == null){
			channelPayFailed(params, product.getOrderID(), "-1", "角色信息不能为空");
			return;
		}
		LogHelper.i(TAG, "请求渠道支付参数" + params);
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(product.getOrderID());
		int quantity = params.get("productCount", 1);
		miBuyInfo.setCount(quantity);
		String exJson = params.get("ex", "");
		// An ex value that is not valid JSON makes this constructor throw, escaping through the
		// throws clause before any payment starts.
		JSONObject ex = new JSONObject(exJson);
		String channelProductId = ex.optString("channelProductId");
		// With no channel product id, the amount is converted and the callback parameter travels
		// as user info; for example, 1999 becomes 19.99f and the int cast keeps 19. With an id,
		// the product code names the item and the amount is fixed at 1.
		if (TextUtils.isEmpty(channelProductId)) {
			miBuyInfo.setCpUserInfo(product.getCallbackParam());
			miBuyInfo.setAmount((int) (product.getAmount() / 100f));// 现在配置的是以分做单位，小米这边需要元，所以先除以100
		} else {
			miBuyInfo.setProductCode(channelProductId);
			miBuyInfo.setAmount(1);
		}

		MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
			@Override
			public void finishPayProcess(int code) {
				// Success reports the product ID while both failure branches report the order ID;
				// -18006 again sends nothing back.
				switch (code) {
				case 0: // 购买成功
					channelPaySuccess(params, product.getProductID());
					break;
				case -18004: // 购买取消
					channelPayFailed(params, product.getOrderID(), String.valueOf(code), "购买取消");
					break;
				case -18006: // ignored, no callback
					break;
				default: // 购买失败
					channelPayFailed(params, product.getOrderID(), String.valueOf(code), "购买失败");
					break;
				}
			}
		});
	}

	@Override
	protected void channelLogout(Activity activity) {
		// Logout is reported as successful locally, without calling the Mi SDK.
		channelLogoutSuccess(activity);
	}

	@Override
	protected void channelSetRoleData(Activity activity, RoleData roleData) {
		if(roleData == null){
			return;
		}
		mRoleData = roleData;
		String occasion = mRoleData.getOccasion();
		// role data is dropped once the player leaves the game
		if("exitGame".equals(occasion)){
			mRoleData = null;
		}
	}

	@Override
	protected void channelExit(Activity activity, SDKParams params) {
		MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
			@Override
			public void onExit(int code) {
				LogHelper.d("errorCode===", "" + code);
				// Only result 10001 counts as a confirmed exit; every other code reports exit
				// failure.
				if (code == 10001) {
					channelExitSuccess();
				} else {
					channelExitFailed();
				}
			}
		});
	}

	/**
	 * Packs uid and session into one CheckLoginEx for the base class's login-success handling.
	 */
	private void notifyFTLoginSucc(Activity activity, String mUid, String mSession) {
		CheckLoginEx ex = new CheckLoginEx();
		ex.mUid = mUid;
		ex.mSession = mSession;
		channelLoginSuccess(activity, ex);
	}

	/**
	 * This hook and the two below have empty bodies, so remote login success, exit success and
	 * extended calls do nothing for this channel.
	 */
	@Override
	protected void notifyChannelRemoteLoginSuccess(SDKParams login) {

	}


	@Override
	protected void mahatmaExitSuccess() {

	}

	@Override
	protected void channelExtendCall(String function, Activity activity, SDKParams params) {

	}

}
