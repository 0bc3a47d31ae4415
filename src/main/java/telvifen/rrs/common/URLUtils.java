/*
 * Builds web page URLs by adding query parameters from the stored user profile, read through
 * SharedUtil, to fixed server paths. Each method reads the profile again, so the result always
 * reflects the most recent saved values. Values are joined in as they are, with no encoding, and
 * unset fields show up empty, for example "&userType=".
 */
package telvifen.rrs.common;

import android.content.Context;

import telvifen.rrs.common.beans.UserInfo;

public class URLUtils {
	/**
	 * 获取店铺首页的URL
	 * @param context
	 * @return 返回拼接后的URL
	 */
	public static String getShopUrl(Context context){
		UserInfo info = SharedUtil.getInstance(context).getUserInfo();
		// Calls getInstance a second time for the decoration value; it returns the same shared
		// object, so a decorateType that was never set becomes "&decoration=0".
		return "http://203.0.113.10/app/fenxiao/fenxiao?id="+info.getId()
				+"&loginType="+info.getLoginType()
				+"&userType="+info.getUserType()
				+"&experienceStoreId="+info.getExperienceStoreId()
				+"&decoration="+SharedUtil.getInstance(context).getDecorateType();
	}
	/**
	 * 获取商品详情的URL
	 * @param context
	 * @param productId 商品的id
	 * @return 返回拼接后的URL
	 */
	public static String getProductUrl(Context context,String productId){
		UserInfo info = SharedUtil.getInstance(context).getUserInfo();
		// The product id goes first. The user id is sent as "userid", and the query ends with a
		// fixed "&ifShow=1".
		return "http://203.0.113.10/app/waredetails/waredetails?id="+productId
				+"&userid="+info.getId()
				+"&loginType="+info.getLoginType()
				+"&userType="+info.getUserType()
				+"&experienceStoreId="+info.getExperienceStoreId()
				+"&ifShow=1";
	}
	/**
	 * 进入笔记详情的URL
	 * @param context
	 * @param noteId 笔记的id
	 * @return 返回拼接后的URL
	 */
	public static String getNoteUrl(Context context,String noteId){
		UserInfo info = SharedUtil.getInstance(context).getUserInfo();
		return "http://203.0.113.10/app/note/note?id="+noteId
				+"&userid="+info.getId()
				+"&loginType="+info.getLoginType()
				+"&userType="+info.getUserType()
				+"&experienceStoreId="+info.getExperienceStoreId();
	}
	/**
	 * 进入应用下载或扫描页面的URL
	 * @param context
	 * @return 返回拼接后的URL
	 */
	public static String getAppUrl(Context context){
		UserInfo info = SharedUtil.getInstance(context).getUserInfo();
		// Unlike the other URLs, the user id parameter here is named "userId".
		return "http://203.0.113.10/app/storecode/getCode?userId="+info.getId()+"&experienceStoreId="+info.getExperienceStoreId();
	}
}
