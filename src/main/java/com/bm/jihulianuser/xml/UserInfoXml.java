/*
 * Persists the signed-in user's profile in the private SharedPreferences file named "userInfo".
 * setUserInfo copies a UserInfoBean's fields in one batch. The type, device key and alias have
 * their own setters built on setValue. Getters read through getValue, with the matching VALUE_
 * constant as the default. getValue and setValue behave like their LoginXml counterparts but act
 * on this file, so clearing one file leaves the other untouched, and cleanUserInfoXmll drops every
 * key stored here.
 */
package com.bm.jihulianuser.xml;

import android.content.Context;
import android.content.SharedPreferences;

import com.bm.jihulianuser.bean.UserInfoBean;
import com.bm.jihulianuser.utils.StringUtils;

/** 
 * 用户信息配置文件操作类
 *
 */
public class UserInfoXml {
    //手机号码
    public final static String KEY_PHONE = "phone";
    /**
     * Each VALUE_ constant is the default returned for its key when the key is missing or the
     * context is null.
     */
    public final static String VALUE_PHONE = "";
    //性别
    public final static String KEY_GENDER = "gender";
    public final static String VALUE_GENDER = "";
    //用户id
    public final static String KEY_USERID = "userId";
    public final static String VALUE_USERID = "";
    //头像
    public final static String KEY_AVATAR = "avatar";
    public final static String VALUE_AVATAR = "";
    //昵称
    public final static String KEY_NICKNAME = "nickname";
    public final static String VALUE_NICKNAME = "";
    //用户名
    public final static String KEY_USERNAME = "username";
    public final static String VALUE_USERNAME = "";
    //省份
    public final static String KEY_PROVINCE = "province_id";
    public final static String VALUE_PROVINCE = "";
    //城市
    public final static String KEY_CITY = "city_id";
    public final static String VALUE_CITY = "";
    //小区
    public final static String KEY_COMMUNITY = "community_id";
    public final static String VALUE_COMMUNITY = "";

    //手机类别
    public final static String KEY_TYPE = "type";
    public final static String VALUE_TYPE = "";
    //手机设备ID
    public final static String KEY = "key";
    public final static String VALUE = "";
    //用户别名
    public final static String KEY_PLATNAME = "platName";
    public final static String VALUE_PLATNAME = "";

    //微信key
    public final static String KEY_WECHATKEY = "WeChatKey";
    public final static String VALUE_WECHATKEY = "";
    //QQkey
    public final static String KEY_QQKEY = "QQKey";
    public final static String VALUE_QQKEY = "";
    //微博key
    public final static String KEY_WEBOKEY = "WeBoKey";
    public final static String VALUE_WEBOKEY = "";
    
    
    //配置文件名称
    public static final String XML_NAME = "userInfo";

/*****************************************************用户基本信息**********************************************************/
    /**
     * 设置用户信息
     * @param ctx
     * @param bean
     */
    public static void setUserInfo(Context ctx, UserInfoBean bean){
        // All twelve puts share one editor and one commit, so the profile fields are saved
        // together. A null bean throws at the first getter, before anything is committed.
        SharedPreferences sp = ctx.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Unlike setValue, there is no null check here; a null getter result goes straight to
        // putString, which Android treats as removing that key.
        editor.putString(KEY_USERID, bean.getUserid());//用户id
        editor.putString(KEY_GENDER, bean.getGender());//性别
        editor.putString(KEY_PHONE, bean.getPhone());//手机号
        editor.putString(KEY_AVATAR, bean.getAvatar());//头像
        editor.putString(KEY_NICKNAME, bean.getNickname());//昵称
        editor.putString(KEY_USERNAME, bean.getUsername());//用户名
        editor.putString(KEY_PROVINCE, bean.getProvince_id());//省id
        editor.putString(KEY_CITY, bean.getCity_id());//市id
        editor.putString(KEY_COMMUNITY, bean.getCommunity_id());//小区id
        
        editor.putString(KEY_WECHATKEY, bean.getWeChatKey());//微信key
        editor.putString(KEY_QQKEY, bean.getQQKey());//QQkey
        editor.putString(KEY_WEBOKEY, bean.getWeBoKey());//微博key
        
        // Type, device key and alias are not part of this batch, so values stored by setType,
        // setKey and setPlatNames survive a profile update.
        editor.commit();
    }
    
    /**
     * 获取用户是否登录
     * @return userId为空时返回true
     */
    public static boolean isLogin(Context ctx){
        // Feeds StringUtils.isEmpty the stored user id, or VALUE_USERID when the key is absent or
        // ctx is null, so a missing key and a null context give the same answer.
        return StringUtils.isEmpty(getValue(ctx,XML_NAME, KEY_USERID, VALUE_USERID));
    }
    
    /**
     * 获取userId
     * @param poContext
     * @return String
     */
    public static String getUserId(Context poContext){
        // Reads the id written by setUserInfo; before any profile is saved, it returns
        // VALUE_USERID.
        return getValue(poContext,XML_NAME, KEY_USERID, VALUE_USERID);
    }
    
    /**
     * 获取phone 
     * @param poContext
     * @return String
     */
    public static String getPhone(Context poContext){
        return getValue(poContext,XML_NAME, KEY_PHONE, VALUE_PHONE);
    }
    
    /**
     * 获取provinceid
     * @param poContext
     * @return String
     */
    public static String getProvince(Context poContext){
        // Reads the province_id key that setUserInfo fills from getProvince_id.
        return getValue(poContext, XML_NAME, KEY_PROVINCE, VALUE_PROVINCE);
    }
/*****************************************************用户类型**********************************************************/
    /**
     * 设置用户类型
     * @param poContext
     * @param psValue
     */
    public static void setType(Context poContext,String psValue) {
        // A null psValue removes the stored type instead of saving null.
        setValue(poContext, XML_NAME, KEY_TYPE, psValue);
    }

    /**
     * 获取用户类型
     * @return String
     */
    public static String getType(Context poContext){
        return getValue(poContext, XML_NAME, KEY_TYPE, VALUE_TYPE);
    }
    
/*****************************************************设备ID**********************************************************/
    /**
     * 设置设备ID
     * @param poContext
     * @param psValue
     */
    public static void setKey(Context poContext,String psValue) {
        setValue(poContext, XML_NAME, KEY, psValue);
    }

    /**
     * 获取设备ID
     * @return String
     */
    public static String getKey(Context poContext){
        // The device id lives in the same userInfo file, so cleanUserInfoXmll also erases it.
        return getValue(poContext, XML_NAME, KEY, VALUE);
    }
    
/*****************************************************用户别名**********************************************************/
    
    /**
     * 设置用户别名
     * @param poContext
     * @param psValue
     */
    public static void setPlatNames(Context poContext,String psValue) {
        // setUserInfo does not write this key, so a profile update leaves the alias as set here.
        setValue(poContext, XML_NAME, KEY_PLATNAME, psValue);
    }

    /**
     * 获取用户别名
     * @return String
     */
    public static String getPlatNames(Context poContext){
        return getValue(poContext, XML_NAME, KEY_PLATNAME, VALUE_PLATNAME);
    }
    
/******************************************************************************************************************/
    /**
     *Xml文件取值
     */
    public static String getValue(Context poContext, String psName, String psKey, String psDefaultValue) {
        // A null context returns the default without touching storage.
        if (poContext != null) {
            SharedPreferences loCfg = poContext.getSharedPreferences(psName, poContext.MODE_PRIVATE);
            return loCfg.getString(psKey, psDefaultValue);
        } else {
            return psDefaultValue;
        }
    }

    /**
     * Xml文件存值
     */
    public static void setValue(Context poContext, String psName, String psKey, String psValue) {
        if (poContext != null) {
            SharedPreferences loCfg = poContext.getSharedPreferences(psName, poContext.MODE_PRIVATE);
            SharedPreferences.Editor loEditor = loCfg.edit();
            // Null removes the key, so the next getter falls back to its VALUE_ constant.
            if (psValue != null) {
                loEditor.putString(psKey, psValue);
            } else {
                loEditor.remove(psKey);
            }
            // commit persists synchronously before returning.
            loEditor.commit();
        }
    }
    
    /**
     * 清除用户信息文件
     * @param poContext
     */
    public static void cleanUserInfoXmll(Context poContext) {
        // There is no null check here, so poContext must be non-null.
        SharedPreferences sp = poContext.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Once commit runs, clear empties every key in "userInfo", including the type, device key,
        // alias and the three third-party login keys; the "Login" file is unaffected.
        editor.clear();
        editor.commit();
    }

}
