/*
 * Holds the role and server attributes that a game reports to the channel, all stored as strings,
 * with one getter and one setter per field. Each setter returns this, so calls can be chained into
 * one expression before the object is passed on. Nothing is validated or defaulted, so unset
 * fields stay null. The occasion field records when the report was made, and toString renders all
 * eighteen fields for logging.
 */
package cn.dallevan.channel.mi.bean;

public class RoleData {
	/**
	 * Values for occasion; there is no constant for exitGame, which ChannelSdk matches as a
	 * literal when it drops stored role data.
	 */
	public static final String ENTER_GAME = "enterGame"; 
	public static final String CREATE_ROLE = "createRole"; 
	public static final String UPDATES = "updates"; 

	private String roleID;
	private String roleName;
	private String roleLevel;
	private String serverID;
	private String serverName;
	/**
	 * ChannelSdk compares this with equals against exitGame, so spelling and case must match
	 * exactly for role data to be cleared.
	 */
	private String occasion;// enterGame, createRole, updates, exitGame
	private String unionName;
	/**
	 * Numeric-looking values such as level, money and power stay as text and are never parsed or
	 * range-checked here.
	 */
	private String gameMoney;
	private String roleUnionId;

	private String roleProfessionId; 
	private String roleProfessionName; 
	private String roleGender;  
	private String rolePowerValue; 
	private String roleUnionTitleId; 
	private String roleUnionTitleName; 
	private String roleFriendList; 
	private String roleCreateTime;

	/**
	 * Declared last, but toString prints it between rolePowerValue and roleUnionTitleId.
	 */
	private String vipLevel;

	public String getRoleCreateTime() {
		return roleCreateTime;
	}

	/**
	 * Returning this allows chaining, for example new RoleData().setRoleID(id).setRoleName(name).
	 */
	public RoleData setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
		return this;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public RoleData setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
		return this;
	}

	public String getRoleID() {
		return roleID;
	}

	public RoleData setRoleID(String roleID) {
		this.roleID = roleID;
		return this;
	}

	public String getRoleName() {
		return roleName;
	}

	public RoleData setRoleName(String roleName) {
		this.roleName = roleName;
		return this;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public RoleData setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
		return this;
	}

	public String getServerID() {
		return serverID;
	}

	public RoleData setServerID(String serverID) {
		this.serverID = serverID;
		return this;
	}

	public String getServerName() {
		return serverName;
	}

	public RoleData setServerName(String serverName) {
		this.serverName = serverName;
		return this;
	}

	public String getOccasion() {
		return occasion;
	}

	public RoleData setOccasion(String occasion) {
		this.occasion = occasion;
		return this;
	}

	public String getUnionName() {
		return unionName;
	}

	public RoleData setUnionName(String unionName) {
		this.unionName = unionName;
		return this;
	}

	public String getGameMoney() {
		return gameMoney;
	}

	public RoleData setGameMoney(String gameMoney) {
		this.gameMoney = gameMoney;
		return this;
	}

	public String getRoleUnionId() {
		return roleUnionId;
	}

	public RoleData setRoleUnionId(String roleUnionId) {
		this.roleUnionId = roleUnionId;
		return this;
	}

	public String getRoleProfessionId() {
		return roleProfessionId;
	}

	public RoleData setRoleProfessionId(String roleProfessionId) {
		this.roleProfessionId = roleProfessionId;
		return this;
	}

	public String getRoleProfessionName() {
		return roleProfessionName;
	}

	public RoleData setRoleProfessionName(String roleProfessionName) {
		this.roleProfessionName = roleProfessionName;
		return this;
	}

	public String getRoleGender() {
		return roleGender;
	}

	public RoleData setRoleGender(String roleGender) {
		this.roleGender = roleGender;
		return this;
	}

	public String getRolePowerValue() {
		return rolePowerValue;
	}

	public RoleData setRolePowerValue(String rolePowerValue) {
		this.rolePowerValue = rolePowerValue;
		return this;
	}

	public String getRoleUnionTitleId() {
		return roleUnionTitleId;
	}

	public RoleData setRoleUnionTitleId(String roleUnionTitleId) {
		this.roleUnionTitleId = roleUnionTitleId;
		return this;
	}

	public String getRoleUnionTitleName() {
		return roleUnionTitleName;
	}

	public RoleData setRoleUnionTitleName(String roleUnionTitleName) {
		this.roleUnionTitleName = roleUnionTitleName;
		return this;
	}

	public String getRoleFriendList() {
		return roleFriendList;
	}

	public RoleData setRoleFriendList(String roleFriendList) {
		this.roleFriendList = roleFriendList;
		return this;
	}

	@Override
	public String toString() {
		// Labels and values are joined with no separator, and null fields print as the text null;
		// for example, roleID 7 runs straight into the next label.
		return "角色标识:" + roleID
				+ "角色名称:" + roleName
				+ "角色等级:" + roleLevel
				+ "区服ID:" + serverID
				+ "区服名称:" + serverName
				+ "上传角色信息时机:" + occasion
				+ "工会名称:" + unionName
				+ "角色剩余游戏币:" + gameMoney
				+ "帮派ID:" + roleUnionId
				+ "职业ID:" + roleProfessionId
				+ "职业名称:" + roleProfessionName
				+ "性别:" + roleGender
				+ "战斗力值:" + rolePowerValue
				+ "vip等级:" + vipLevel
				+ "帮派称号ID:" + roleUnionTitleId
				+ "帮派称号名称:" + roleUnionTitleName
				+ "好友列表:" + roleFriendList
				+ "角色创建时间:" + roleCreateTime
				;
	}
}
