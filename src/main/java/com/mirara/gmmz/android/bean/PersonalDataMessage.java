/*
 * Holds a user's personal profile as the server returns it: account and birth details, follow and
 * fan records, score and collection counts, medals, location, product usage counts and credit shop
 * settings. parseSelf fills every field from a JSON object by key and stores each value as a
 * string, turning a missing or null key into an empty string, so after a complete parse no field
 * is null. The getters, mostly named after the short keys, return the stored strings unchanged.
 * The setters let callers overwrite part of the profile afterwards.
 */
package com.mirara.gmmz.android.bean;

import android.util.Log;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人数据
 * */
public class PersonalDataMessage extends ResultDataBeanBase {

	//用户邮箱
	private String userEmail;         //ue
	//用户级别 
	private String userLevel;      //ul
	//粉丝级别
	private String fansLevel;          //fl
	//用户经验
	private String userExperience;        //ux
	//出生年
	private String birthYear;       //by
	//出生月
	private String birthMonth;          //bm
	//出生日
	private String birthDay;      //bd
	//关注用户的日志记录
	private String followUserDay;       //fud
	//关注用户的事件记录
	private String followUserEvent;            //fue
	//新增粉丝的日志记录
	private String fansAddDay;     //fad
	//新增粉丝的事件记录
	private String fansAddEvent;       //fae
	//积分的日志记录
	private String scoreAddDay;             //sad
	//积分的事件记录
	private String scoreAddEvent;      //sae
	//收藏(总数)
	private String collectDayCount;           //cod
	//收藏(新增个数)
	private String collectEventCount;          //coe
	//粉丝勋章
	private String fansMedal;         //fm
	//超级粉丝勋章
	private String fansSuperMedal;        //fsm
	//达到最高粉丝级别
	private String fansLevelMax;    //flm
	//是否关注用户
	private String isFollowed;               //ifw
	//省份
	private String province;
	//城市
	private String city;
	//年级
	private String grade;
	//是否专家级人物
	private String isExpert;
	//是否现在正在试用
	private String isHasTry;
	//用过的产品数量
	private String usedNum;
	//评论数量
	private String reviewsNum;
	//话题数量
	private String topicsNum;
	//想要的产品数量
	private String wantNum;
	//正在试用的产品数量
	private String trysNum;
	//试用过的品牌数量
	private String brandsNum;
	//是否显示积分商城
	private String isShowCreditShop;
	//积分商城地址
	private String creditShopUrl;

	/**
	 * Each getter returns the stored string as is; after parseSelf that is an empty string, not
	 * null, for any key the server left out.
	 */
	public String getBd() {
		return birthDay;
	}
	
	public String getBm() {
		return birthMonth;
	}
	
	public String getBrandsNum() {
		return brandsNum;
	}
	
	public String getBy() {
		return birthYear;
	}
	
	public String getCity() {
		return city;
	}
	
	public String getCod() {
		return collectDayCount;
	}
	
	public String getCoe() {
		return collectEventCount;
	}

	public String getCreditShopUrl() {
		return creditShopUrl;
	}

	public String getFad() {
		return fansAddDay;
	}
	
	public String getFae() {
		return fansAddEvent;
	}
	/**
	 * Returns the value parsed from key fl, although the getter is named Fc.
	 */
	public String getFc() {
		return fansLevel;
	}
	
	public String getFlm() {
		return fansLevelMax;
	}
	
	public String getFm() {
		return fansMedal;
	}
	
	public String getFsm() {
		return fansSuperMedal;
	}
	
	public String getFud() {
		return followUserDay;
	}
	
	public String getFue() {
		return followUserEvent;
	}
	public String getGrade() {
		return grade;
	}
	public String getIfw() {
		return isFollowed;
	}
	public String getIsExpert() {
		return isExpert;
	}
	public String getIsHasTry() {
		return isHasTry;
	}
	public String getIsShowCreditShop() {
		return isShowCreditShop;
	}
	
	public String getProvince() {
		return province;
	}
	
	public String getReviewsNum() {
		return reviewsNum;
	}
	
	public String getSad() {
		return scoreAddDay;
	}
	
	public String getSae() {
		return scoreAddEvent;
	}
	
	public String getTopicsNum() {
		return topicsNum;
	}
	
	public String getTrysNum() {
		return trysNum;
	}

	public String getUe() {
		return userEmail;
	}
	
	public String getUl() {
		return userLevel;
	}
	
	public String getUsedNum() {
		return usedNum;
	}

	public String getUx(){
		return userExperience;
	}
	
	public String getWantNum() {
		return wantNum;
	}

	/**
	 * Compares with the literal 1, so any other text gives false, including the empty string
	 * parseSelf stores for a missing isExpert key; call it only after parseSelf, because the field
	 * is null before that and no setter here assigns it.
	 */
	public boolean isExpert() {
		return isExpert.equals("1");
	}
	
	/**
	 * Every line below uses the same pattern: isNull is true both for an absent key and for a JSON
	 * null, and either case yields an empty string, while any other value is coerced to text by
	 * Android's getString, so a number 12 under ul is stored as the string 12.
	 */
	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		
		// Only the number of keys in the response is logged, before any field is read, so it is
		// logged even when a later step throws.
		Log.d("tttt", "keys: " + json.length());
				userEmail=json.isNull("ue")?"":json.getString("ue");
				userLevel=json.isNull("ul")?"":json.getString("ul");
				fansLevel=json.isNull("fl")?"":json.getString("fl");
				userExperience=json.isNull("ux")?"":json.getString("ux");
				birthYear=json.isNull("by")?"":json.getString("by");
				birthMonth=json.isNull("bm")?"":json.getString("bm");
				birthDay=json.isNull("bd")?"":json.getString("bd");
				followUserDay=json.isNull("fud")?"":json.getString("fud");
				followUserEvent=json.isNull("fue")?"":json.getString("fue");
				fansAddDay=json.isNull("fad")?"":json.getString("fad");
				fansAddEvent=json.isNull("fae")?"":json.getString("fae");
				scoreAddDay=json.isNull("sad")?"":json.getString("sad");
				scoreAddEvent=json.isNull("sae")?"":json.getString("sae");
				collectDayCount=json.isNull("cod")?"":json.getString("cod");
				collectEventCount=json.isNull("coe")?"":json.getString("coe");
				fansMedal=json.isNull("fm")?"":json.getString("fm");
				fansSuperMedal=json.isNull("fsm")?"":json.getString("fsm");
				fansLevelMax=json.isNull("flm")?"":json.getString("flm");
				isFollowed=json.isNull("ifw")?"":json.getString("ifw");
				// From grade onward the JSON keys are the full field names rather than short
				// codes.
				grade=json.isNull("grade")?"":json.getString("grade");
				isExpert=json.isNull("isExpert")?"":json.getString("isExpert");
				isHasTry=json.isNull("isHasTry")?"":json.getString("isHasTry");
				province=json.isNull("province")?"":json.getString("province");
				city=json.isNull("city")?"":json.getString("city");
				usedNum = json.isNull("usedNum")?"":json.getString("usedNum");
				reviewsNum = json.isNull("reviewsNum")?"":json.getString("reviewsNum");
				topicsNum = json.isNull("topicsNum")?"":json.getString("topicsNum");
				wantNum = json.isNull("wantNum")?"":json.getString("wantNum");
				trysNum = json.isNull("trysNum")?"":json.getString("trysNum");
				brandsNum = json.isNull("brandsNum")?"":json.getString("brandsNum");
				isShowCreditShop = json.isNull("isShowCreditShop")?"":json.getString("isShowCreditShop");
				creditShopUrl = json.isNull("creditShopUrl")?"":json.getString("creditShopUrl");
	}

	/**
	 * The setters write straight into the fields parseSelf fills, so a later parseSelf call
	 * overwrites them; none checks its argument, and a null is stored as given.
	 */
	public void setBd(String birthday) {
		birthDay = birthday;
		
	}
	
	public void setBm(String birthmonth) {
		birthMonth = birthmonth;
		
	}
	public void setBy(String birthyear) {
		birthYear = birthyear;
		
	}
	
	public void setCod(String coutday) {
		collectDayCount = coutday;
		
	}
	public void setCoe(String countevent) {
		collectEventCount = countevent;
	}
	
	public void setFad(String fansAddDay){
		this.fansAddDay=fansAddDay;
	}
	
	public void setFae(String fansAddEvent){
		this.fansAddEvent=fansAddEvent;
	}
	public void setFlm(String flm) {
		fansLevelMax = flm;
		
	}
	public void setFsm(String fsm) {
		fansSuperMedal = fsm;		
	}
	
	public void setFud(String fud){
		this.followUserDay=fud;
	}
	public void setFue(String fue){
		this.followUserEvent=fue;
	}
	
	public void setIfw(String follow) {
		isFollowed=follow;		
	}
	public void setSad(String scoreAddDay) {
		this.scoreAddDay=scoreAddDay;
		
	}
	
	public void setSae(String scoreAddEvent) {
		this.scoreAddEvent=scoreAddEvent;
		
	}
	
	public void setUe(String userEmail){
		this.userEmail=userEmail;
	}
	
	public void setUl(String userLevel){
		this.userLevel=userLevel;
	}
	
	public void setUx(String experience){
		this.userExperience=experience;
	}
	


}
