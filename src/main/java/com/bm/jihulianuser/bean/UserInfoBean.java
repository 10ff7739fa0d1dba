/*
 * Holds a user's profile as text fields: account and login data, third-party keys, contact
 * details, an address down to building, unit, floor and room, coordinates, and several status
 * markers. Each field has a plain getter and setter that store or return the value with no checks.
 * UserPersonBean carries one instance as its user_info.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * 文件描述:用户个人信息类
 * 
 */
public class UserInfoBean extends BaseBean{
	// 当前设备的类型
	String device_type;
	/**
	 * Every field is a String, including ids, coordinates and flags. Checking a status therefore
	 * means comparing strings, and any numeric use needs parsing first. Fields that were never set
	 * are null.
	 */
	String userid;
	String password;
	String thirdid;
	String salt;
	String region_id;
	String province_id;
	String city_id;
	String ctime;
	/**
	 * The last login time and IP are plain text that is filled only through their setters; this
	 * bean never records them itself.
	 */
	String last_login_time;
	String last_login_ip;
	String gender;
	/**
	 * These three field names start with a capital letter, unlike the rest. Their setters take
	 * parameters whose first letter is lowercase, such as weChatKey, and assign to the field
	 * without this, which works because the two names differ in case.
	 */
	String QQKey;
	String WeBoKey;
	String WeChatKey;
	String mtime;
	String status;
	String verifiedEmail;
	String email;
	/**
	 * verifiedPhone and verifiedEmail are separate from phone and email, and setting one of a pair
	 * never changes the other.
	 */
	String verifiedPhone;
	String phone;
	// 身份证
	String idcard;
	// 姓名
	String realname;
	// 座机
	String tel;
	String points;
	String user_group_id;
	String user_lv_id;
	// 用户名
	String username;
	String avatar;
	// 设备的唯一标识
	String device_no;
	// 小区ID
	String community_id;
	// 楼号
	String building;
	// 单元
	String unit;
	// 房间
	String room;
	// 楼层
	String floor;
	// 经度
	String longitude;
	// 纬度
	String latitude;
	// 地址
	String address;

	// 渠道号
	String channelid;
	/**
	 * This value is stored and returned exactly as given; the class does no encoding or decoding
	 * of it.
	 */
	String encrypt;
	// 签到标识
	String is_sign;
	// 注销标识
	String is_del;
	// 认证状态
	String is_verify;

	// 昵称
	String nickname;
	// 禁言结束
	String ban_etime;
	// 微信绑定状态
	String wechat_status;
	// 解封时间
	String mark_time;
	/**
	 * freeze is a String like the other markers, so any check on it compares text rather than
	 * reading a boolean.
	 */
	String freeze;

	/**
	 * The accessors are not in field order. Each pair reads or writes exactly one field with no
	 * validation, so any string is accepted, including empty or null.
	 */
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIs_sign() {
		return is_sign;
	}

	public void setIs_sign(String is_sign) {
		this.is_sign = is_sign;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDevice_type() {
		return device_type;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getVerifiedPhone() {
		return verifiedPhone;
	}

	public void setVerifiedPhone(String verifiedPhone) {
		this.verifiedPhone = verifiedPhone;
	}

	public String getLast_login_ip() {
		return last_login_ip;
	}

	public void setLast_login_ip(String last_login_ip) {
		this.last_login_ip = last_login_ip;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIs_verify() {
		return is_verify;
	}

	public void setIs_verify(String is_verify) {
		this.is_verify = is_verify;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getWeChatKey() {
		return WeChatKey;
	}

	public void setWeChatKey(String weChatKey) {
		WeChatKey = weChatKey;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEncrypt() {
		return encrypt;
	}

	public void setEncrypt(String encrypt) {
		this.encrypt = encrypt;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getUser_group_id() {
		return user_group_id;
	}

	public void setUser_group_id(String user_group_id) {
		this.user_group_id = user_group_id;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public String getThirdid() {
		return thirdid;
	}

	public void setThirdid(String thirdid) {
		this.thirdid = thirdid;
	}

	public String getUser_lv_id() {
		return user_lv_id;
	}

	public void setUser_lv_id(String user_lv_id) {
		this.user_lv_id = user_lv_id;
	}

	public String getLast_login_time() {
		return last_login_time;
	}

	public void setLast_login_time(String last_login_time) {
		this.last_login_time = last_login_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getMark_time() {
		return mark_time;
	}

	public void setMark_time(String mark_time) {
		this.mark_time = mark_time;
	}

	public String getWeBoKey() {
		return WeBoKey;
	}

	public void setWeBoKey(String weBoKey) {
		WeBoKey = weBoKey;
	}

	public String getMtime() {
		return mtime;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public String getBan_etime() {
		return ban_etime;
	}

	public void setBan_etime(String ban_etime) {
		this.ban_etime = ban_etime;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getWechat_status() {
		return wechat_status;
	}

	public void setWechat_status(String wechat_status) {
		this.wechat_status = wechat_status;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public String getVerifiedEmail() {
		return verifiedEmail;
	}

	public void setVerifiedEmail(String verifiedEmail) {
		this.verifiedEmail = verifiedEmail;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getDevice_no() {
		return device_no;
	}

	public void setDevice_no(String device_no) {
		this.device_no = device_no;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFreeze() {
		return freeze;
	}

	public void setFreeze(String freeze) {
		this.freeze = freeze;
	}

	public String getIs_del() {
		return is_del;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	/**
	 * Latitude, like longitude, is kept as text, so map or distance code must parse both before
	 * use. A null value passes through unchanged.
	 */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getQQKey() {
		return QQKey;
	}

	public void setQQKey(String qQKey) {
		QQKey = qQKey;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	/**
	 * This is the last accessor pair. The class declares no toString of its own, so when
	 * UserPersonBean.toString prints user_info, the text comes from BaseBean or Object instead of
	 * listing these fields.
	 */
	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

}
