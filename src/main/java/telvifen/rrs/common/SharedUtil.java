/*
 * Reads and writes the signed-in user's profile and two app settings through Android
 * SharedPreferences, using one shared instance. The user fields live in the "userInfo" file, the
 * first-login flag in "firstLogin" and the decoration type in "setting". getUserInfo builds a new
 * UserInfo from every stored key. Each set method writes only its own group of keys and leaves the
 * rest alone, so several partial saves add up to one profile. clearLoginInfo empties "userInfo"
 * but leaves the other two files as they are.
 */
package telvifen.rrs.common;

import android.content.Context;
import android.content.SharedPreferences;

import telvifen.rrs.common.beans.UserInfo;

public class SharedUtil {
	/**
	 * Created on the first getInstance call and reused after that, so every caller shares one
	 * object and one stored context.
	 */
	private static SharedUtil mSharedUtil = null;
	Context mContext;
	private SharedUtil(){};
	public static SharedUtil getInstance(Context context){
		if(mSharedUtil == null)
			mSharedUtil = new SharedUtil();
		// Replaced on every call, so the context from the latest getInstance call is the one used
		// by all later reads and writes, whoever holds the instance.
		mSharedUtil.mContext = context;
		return mSharedUtil;
	}
	
	/**
	 * Replaced with a new object on each getUserInfo call, so callers never get back an earlier
	 * returned instance.
	 */
	private UserInfo userInfo = null;
	public UserInfo getUserInfo(){
		// Keys that were never stored fall back to defaults: empty strings, 0 for loginType and
		// "0" for experienceStoreId. After clearLoginInfo this still returns a filled object, not
		// null.
		SharedPreferences share = mContext.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		userInfo = new UserInfo();
		userInfo.setId(share.getString("id", ""));
		userInfo.setPhone(share.getString("phone", ""));
		userInfo.setPassword(share.getString("password", ""));
		userInfo.setNumMessage(share.getString("numMessage", ""));
		// The shop field is stored under "shopName" and the name field under "userName"; these key
		// names must match the ones the setters use.
		userInfo.setShop(share.getString("shopName", ""));
		userInfo.setLevel(share.getString("level", ""));
		userInfo.setImgUrl(share.getString("imgUrl", ""));
		userInfo.setSign(share.getString("sign", ""));
		userInfo.setAuthentication(share.getString("authentication", ""));
		userInfo.setInvitationCode(share.getString("invitationCode", ""));
		userInfo.setName(share.getString("userName", ""));
		userInfo.setProvince(share.getString("province", ""));
		userInfo.setCity(share.getString("city", ""));
		userInfo.setTown(share.getString("town", ""));
		userInfo.setAddress(share.getString("address", ""));
		userInfo.setJob(share.getString("job", ""));
		userInfo.setShowPhone(share.getString("showPhone", ""));
		userInfo.setLoginType(share.getInt("loginType",0));
		userInfo.setOpenid(share.getString("openid", ""));
		userInfo.setExperienceStoreId(share.getString("experienceStoreId", "0"));
		userInfo.setUserType(share.getString("userType", ""));
		return userInfo;
	}
	/**
	 * Writes the login-time fields. userName, province, city, town, address and job are not
	 * written here, so they keep whatever setPerUserInfo last stored.
	 */
	public void setUserInfo(UserInfo userInfo){
		SharedPreferences share = mContext.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("id",userInfo.getId());
		editor.putString("phone",userInfo.getPhone());
		editor.putString("password", userInfo.getPassword());
		editor.putString("numMessage", userInfo.getNumMessage());
		editor.putString("shopName", userInfo.getShop());
		editor.putString("level", userInfo.getLevel());
		editor.putString("imgUrl", userInfo.getImgUrl());
		editor.putString("sign", userInfo.getSign());
		editor.putString("authentication", userInfo.getAuthentication());
		editor.putString("invitationCode", userInfo.getInvitationCode());
		editor.putString("showPhone", userInfo.getShowPhone());
		editor.putInt("loginType", userInfo.getLoginType());
		editor.putString("openid", userInfo.getOpenid());
		editor.putString("experienceStoreId", userInfo.getExperienceStoreId());
		editor.putString("userType", userInfo.getUserType());
		// commit writes synchronously before returning, so a getUserInfo call right after this
		// sees the new values.
		editor.commit();
	}
	
	/**
	 * Changes only phone and openid; every other stored field keeps its value.
	 */
	public void setBindPhoneInfo(UserInfo userInfo){
		SharedPreferences share = mContext.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("phone",userInfo.getPhone());
		editor.putString("openid", userInfo.getOpenid());
		editor.commit();
	}
	
	/**
	 * The only setter that writes userName, province, city, town, address and job.
	 */
	public void setPerUserInfo(UserInfo userInfo){
		SharedPreferences share = mContext.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("authentication",userInfo.getAuthentication());
		editor.putString("shopName", userInfo.getShop());
		editor.putString("userName",userInfo.getName());
		editor.putString("phone",userInfo.getPhone());
		editor.putString("province",userInfo.getProvince());
		editor.putString("city",userInfo.getCity());
		editor.putString("town",userInfo.getTown());
		editor.putString("address", userInfo.getAddress());
		editor.putString("job", userInfo.getJob());
		editor.commit();
	}
	
	/**
	 * phone and shopName are also written by other setters, so whichever setter runs last decides
	 * their stored values.
	 */
	public void setShopInfo(UserInfo userInfo){
		SharedPreferences share = mContext.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("imgUrl",userInfo.getImgUrl());
		editor.putString("shopName", userInfo.getShop());
		editor.putString("phone",userInfo.getPhone());
		editor.putString("showPhone",userInfo.getShowPhone());
		editor.commit();
	}
	
	/**
	 * 用户解绑后设置用户信息
	 * @param userInfo
	 */
	public void setRemoveBindInfo(UserInfo userInfo){
		// URLUtils reads both of these keys, so URLs built after this call carry the new userType
		// and experienceStoreId.
		SharedPreferences share = mContext.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("userType",userInfo.getUserType());
		editor.putString("experienceStoreId", userInfo.getExperienceStoreId());
		editor.commit();
	}
	
	/**
	 * Returns true when the key has never been written, so a fresh install counts as a first login
	 * until setFirstLogin(false) is called.
	 */
	public boolean getIsFirstLogin(){
		SharedPreferences loginPre =mContext.getSharedPreferences("firstLogin", Context.MODE_PRIVATE);
		return loginPre.getBoolean("firstLogin", true);
	}
	
	public void setFirstLogin(boolean firstLogin){
		SharedPreferences loginPre =mContext.getSharedPreferences("firstLogin", Context.MODE_PRIVATE);
		loginPre.edit().putBoolean("firstLogin", firstLogin).commit();
	}
	
	/**
	 * Removes every key in "userInfo". firstLogin and decorateType are kept because they are
	 * stored in separate files.
	 */
	public void clearLoginInfo(){
		SharedPreferences share = mContext.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.clear();
		editor.commit();
	}
	/**
	 * Returns 0 when never set; URLUtils.getShopUrl sends this value as the decoration parameter.
	 */
	public int getDecorateType(){
		return mContext.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("decorateType", 0);
	}
	
	public void setDecorateType(int decorateType){
		SharedPreferences share = mContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
		share.edit().putInt("decorateType", decorateType).commit();
	}
	
}
