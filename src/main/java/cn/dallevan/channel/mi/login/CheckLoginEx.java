package cn.dallevan.channel.mi.login;

/**
 * 渠道登录结果，登录成功时以 JSON 形式交给框架校验。
 */
public class CheckLoginEx {
	public String mUid;
	public String mSession;
}
