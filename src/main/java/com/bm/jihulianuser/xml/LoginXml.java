/*
 * Reads and writes login-related strings (city id, city name and the login flag) in the private
 * SharedPreferences file named "Login". Each getter and setter delegates to getValue or setValue
 * with a fixed key, and each getter uses the matching VALUE_ constant as its default.
 * cleanUserInfoXmll wipes every key in that file at once.
 */
package com.bm.jihulianuser.xml;

import android.content.Context;
import android.content.SharedPreferences;

/** 
 * 登录信息配置文件操作类
 *
 */
public class LoginXml {
    //城市id
    public final static String KEY_CITYID = "cityId";
    /**
     * Returned by getCityId when the key is absent or the context is null.
     */
    public final static String VALUE_CITYID = "";
    //城市名称
    public final static String KEY_LOCATION = "location";
    public final static String VALUE_LOCATION = "";
    //是否已经登录
    public final static String KEY_ISSIGN = "issign";
    public final static String VALUE_ISSIGN = "";
    //配置文件名称
    public static final String XML_NAME = "Login";

/************************************************************ 功能方法 ********************************************************/
    /**
     * 设置是否已经登录
     * @param psValue
     */    
    public static void setIsLogin(Context poContext,String psValue) {
        // Passing null removes the key, so getIsLogin then returns VALUE_ISSIGN.
        LoginXml.setValue(poContext, XML_NAME, KEY_ISSIGN, psValue);
    }
    
    /**
     * 获取是否已经登录
     * @return String
     */
    public static String getIsLogin(Context poContext){
        return LoginXml.getValue(poContext, XML_NAME, KEY_ISSIGN, VALUE_ISSIGN);
    }


/*****************************************************城市id**********************************************************/
    /**
     * 设置城市id
     * @param psValue
     */
    public static void setCityId(Context poContext,String psValue) {
        LoginXml.setValue(poContext, XML_NAME, KEY_CITYID, psValue);
    }

    /**
     * 获取城市id
     * @return String
     */
    public static String getCityId(Context poContext) {
        return LoginXml.getValue(poContext, XML_NAME, KEY_CITYID, VALUE_CITYID);
    }
/*****************************************************城市名称**********************************************************/
    /**
     * 设置城市名称
     */
    public static void setCityName(Context poContext,String psValue) {
        LoginXml.setValue(poContext, XML_NAME, KEY_LOCATION, psValue);
    }

    /**
     * 获取城市名称
     * @return String
     */
    public static String getCityName(Context poContext){
        return LoginXml.getValue(poContext, XML_NAME, KEY_LOCATION, VALUE_LOCATION);
    }
/******************************************************************************************************************/
    /**
     *Xml文件取值
     */
    public static String getValue(Context poContext, String psName, String psKey, String psDefaultValue) {
        // A null context skips storage entirely and yields the caller's default.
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
            // A null value deletes the key rather than storing null, so a later read returns the
            // default.
            if (psValue != null) {
                loEditor.putString(psKey, psValue);
            } else {
                loEditor.remove(psKey);
            }
            // commit writes to disk synchronously before returning.
            loEditor.commit();
        }
    }
    
    /**
     * 清除登录信息文件
     * @param poContext
     */
    public static void cleanUserInfoXmll(Context poContext) {
        // Unlike getValue and setValue, this has no null check, so poContext must be non-null.
        SharedPreferences sp = poContext.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear removes all keys in "Login", not only the login flag; the removal takes effect
        // through the commit below.
        editor.clear();
        editor.commit();
    }

}
