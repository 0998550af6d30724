/*
 * Wraps one SharedPreferences file, either a caller-named one or the default "shanghe_msg_sp",
 * with a fixed getter and setter pair per stored field. Both constructors open the file and create
 * a single editor that every setter reuses; each setter puts one value and commits before
 * returning. Getters read straight from the file and fall back to a default when the key is
 * absent: -1 for ints, 0 for longs, an empty string for most strings, and "0" for sex and score. A
 * few entries are encoded: GPS as "lat:lon" text, download names under per-id keys, and a string
 * map as Gson JSON.
 */
package com.ralrolix.plus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class SharePreferenceUtil {

    /**
     * Read by every getter; setters write through editor, whose commit updates the same file that
     * sp reads.
     */
    private SharedPreferences sp;
    /**
     * Created once per instance and reused by every setter; since each setter commits immediately,
     * no pending edit is left in it between calls.
     */
    private SharedPreferences.Editor editor;

    public static final String SHOW_HEAD_KEY = "show_head";
    public static final String DOWNLOAD_ID_FILE = "download_id_sp";
    public static final String MESSAGE_SOUND_KEY = "message_sound";
    public static final String MESSAGE_NOTIFY_KEY = "message_notify";
    public static final String PULLREFRESH_SOUND_KEY = "pullrefresh_sound";

    /**
     * impFile selects the preferences file, so instances built with different names keep separate
     * values under identical keys.
     */
    public SharePreferenceUtil(Context context , String impFile) {
        sp = context.getSharedPreferences(impFile, Context.MODE_PRIVATE);
        editor = sp.edit();
    }
    public SharePreferenceUtil(Context context) {
        sp = context.getSharedPreferences("shanghe_msg_sp", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * The Integer parameter is unboxed for putInt, so passing null throws NullPointerException;
     * getOperationalRole returns -1 when nothing has been stored.
     */
    public void setOperationalRole(Integer operationalRole) {
        editor.putInt("operationalRole", operationalRole);
        // commit blocks the calling thread until the value is written; the setters below follow
        // the same put-then-commit pattern.
        editor.commit();
    }

    public Integer getOperationalRole() {
        return sp.getInt("operationalRole", -1);
    }

    public void setGetuicid(String getuicid) {
        editor.putString("cid", getuicid);
        editor.commit();
    }

    public String getGetuicid() {
        return sp.getString("cid", "");
    }

    public void setVersion(String version) {
        editor.putString("version", version);
        editor.commit();
    }

    public String getVersion() {
        return sp.getString("version", "");
    }

    /**
     * Kept under "osversion", separate from the "version" key, so the two values do not overwrite
     * each other.
     */
    public void setosVersion(String version) {
        editor.putString("osversion", version);
        editor.commit();
    }

    public String getosVersion() {
        return sp.getString("osversion", "");
    }
    public void setDeviceName(String name) {
        editor.putString("deviceName", name);
        editor.commit();
    }

    public String getDeviceName() {
        return sp.getString("deviceName", "");
    }

    public void setDeviceId(String deviceId) {
        editor.putString("deviceid", deviceId);
        editor.commit();
    }

    public String getDeviceId() {
        return sp.getString("deviceid", "");
    }

    public void setUpdatePrompt(long updatedate) {
        editor.putLong("update_prompt_time", updatedate);
        editor.commit();
    }

    public long getUpdatePrompt() {
        // 0 marks that no prompt time has been saved.
        return sp.getLong("update_prompt_time", 0);
    }

    public void setGaojing(int gaojing) {
        editor.putInt("gaojing", gaojing);
        editor.commit();
    }

    public int getGaojing() {
        return sp.getInt("gaojing", -1);
    }

    public void setGaojingName(String name) {
        editor.putString("gaojingName", name);
        editor.commit();
    }

    public String getGaojingName() {
        return sp.getString("gaojingName", "");
    }

    public void setGaojingPhone(String phone) {
        editor.putString("gaojingPhone", phone);
        editor.commit();
    }

    public String getGaojingPhone() {
        return sp.getString("gaojingPhone", "");
    }

    public void setGaojingGonghao(String gonghao) {
        editor.putString("gaojingGonghao", gonghao);
        editor.commit();
    }

    public String getGaojingGonghao() {
        return sp.getString("gaojingGonghao", "");
    }

    public void setGaojingManager(String manager) {
        editor.putString("gaojingManager", manager);
        editor.commit();
    }

    /**
     * The getter name drops the trailing r but reads the same "gaojingManager" key that
     * setGaojingManager writes.
     */
    public String getGaojingManage() {
        return sp.getString("gaojingManager", "");
    }

    public void setAccount(String account) {
        editor.putString("account", account);
        editor.commit();
    }

    public String getAccount() {
        return sp.getString("account", "");
    }

    /**
     * Passing null to putString removes the key, after which the getter returns its empty default.
     */
    public void setPwd(String pwd) {
        editor.putString("pwd", pwd);
        editor.commit();
    }

    public String getPwd() {
        return sp.getString("pwd", "");
    }

    public void setCallerId(String callerId) {
        editor.putString("callerId", callerId);
        editor.commit();
    }
    public String getCallerId() {
        return sp.getString("callerId", "");
    }
    public void setAccId(String arccId) {
        editor.putString("accid", arccId);
        editor.commit();
    }
    public String getAccId() {
        return sp.getString("accid", "");
    }

    public void setId(String id) {
        editor.putString("id", id);
        editor.commit();
    }

    public String getId() {
        return sp.getString("id", "");
    }

    public void setOpenId(String openId) {
        editor.putString("wxOpenId", openId);
        editor.commit();
    }

    public String getOpenId() {
        return sp.getString("wxOpenId", "");
    }
    public void setNickName(String nickName) {
        // Stored under "wxPickName", which getNickName also reads; the key text must stay
        // unchanged for values saved earlier to be found.
        editor.putString("wxPickName", nickName);
        editor.commit();
    }
    public String getNickName() {
        return sp.getString("wxPickName", "");
    }

    public void setAid(int aid) {
        editor.putInt("aid", aid);
        editor.commit();
    }

    public int getAid() {
        return sp.getInt("aid", -1);
    }

    public void setGongid(String gongid) {
        editor.putString("gongid", gongid);
        editor.commit();
    }

    public String getGongid() {
        return sp.getString("gongid", "");
    }

    public void setName(String name) {
        editor.putString("name", name);
        editor.commit();
    }
    public String getName() {
        return sp.getString("name", "");
    }

    public void setPhone(String phone) {
        editor.putString("phone", phone);
        editor.commit();
    }

    public String getPhone() {
        return sp.getString("phone", "");
    }

    public void setToupic(String toupic) {
        editor.putString("touxiang", toupic);
        editor.commit();
    }

    public String getToupic() {
        return sp.getString("touxiang", "");
    }

    public void setImcount(int imcount) {
        editor.putInt("imnum", imcount);
        editor.commit();
    }

    public int getImcount() {
        return sp.getInt("imnum", -1);
    }


    public void setCode(String code) {
        editor.putString("code", code);
        editor.commit();
    }
    public void setSex(String sex) {
        editor.putString("sex", sex);
        editor.commit();
    }
	/**
	 * Unlike most string getters, the default here is "0" rather than an empty string.
	 */
	public String getSex() {
        return sp.getString("sex", "0");
    }
    public String getCode() {
        return sp.getString("code", "");
    }

    public void setWork(String work) {
        editor.putString("work", work);
        editor.commit();
    }

    public String getWork() {
        return sp.getString("work", "");
    }

    public void setBumen(String bumen) {
        editor.putString("bumen", bumen);
        editor.commit();
    }

    public String getBumen() {
        return sp.getString("bumen", "");
    }

    public void setClientId(String clientId) {
        editor.putString("clientId", clientId);
        editor.commit();
    }
    public String getClientId() {
        return sp.getString("clientId", "");
    }

    public void setErshouCityid(int ershouCityid) {
        editor.putInt("ercityId", ershouCityid);
        editor.commit();
    }

    public int getErshouCityid() {
        return sp.getInt("ercityId", -1);
    }
    
    //保存后择USER城市名称
    public void setSelectedCityTag(String name) {
        editor.putString("select_city", name);
        editor.commit();
    }
     
    public String getSelectedCityTag() {
        return sp.getString("select_city", "");
    } 
    
//保存后择USER城市id
    public void setSelectedCityID(String id) {
        editor.putString("cityid", id);
        editor.commit();
    }

    public String getSelectedCityID() {
        return sp.getString("cityid", "");
    }
//百度获取的当前城市
    public void setBaiduLocTag(String name) {
        editor.putString("baidu_loc_city", name);
        editor.commit();
    }

    public String getBaiduLocTag() {
        return sp.getString("baidu_loc_city", "");
    }
    
    public void setBaiduGpsTag(double latitude, double longitude) {
        // Joins the two doubles with a colon, e.g. 31.23 and 121.47 give "31.23:121.47"; the
        // getter returns this text as is, so readers split on ':' to recover the parts.
        editor.putString("baidu_gps", latitude+":"+longitude);
        editor.commit();
    }

    public String getBaiduGpsTag() {
        return sp.getString("baidu_gps", "");
    }
    
    
    //保存BrokerCity
    public void setShangheCityid(String ershouCityid) {
        // Despite the parameter name, the value goes under "BrokerCity", a different key from the
        // int "ercityId" written by setErshouCityid, so the two never overwrite each other.
        editor.putString("BrokerCity", ershouCityid);
        editor.commit();
    }


    public String getShangheCityid() {
        return sp.getString("BrokerCity", "");
    }

    public void setPictureCachePath(String cachePath) {
        editor.putString("PicPath", cachePath);
        editor.commit();
    }

    public String getPictureCachePath() {
        return sp.getString("PicPath", "");
    }

    /**
     * Each download id gets its own key, e.g. id 42 stores names under "downloadId_42", so many
     * downloads can be tracked at once; getBuildingListZipId returns "" for an id never added.
     */
    public void addBuildingListZipId(long downloadId, String names) {
        editor.putString("downloadId_" + downloadId, names);
        editor.commit();
    }

    public String getBuildingListZipId(long downloadId) {
        return sp.getString("downloadId_" + downloadId, "");
    }
    public Map<String, String> getYuDengJiTime(){
    	// With nothing stored, Gson parses the empty string to null, so this method returns null
    	// rather than an empty map; malformed JSON makes fromJson throw JsonSyntaxException.
    	String YuDengJiTimes = sp.getString("YuDengJiTime", "");
    	Gson gson = new Gson();
    	// The anonymous TypeToken subclass carries the generic Map<String, String> type to Gson,
    	// which a plain Map.class could not.
    	Map<String, String> map = gson.fromJson(YuDengJiTimes.toString(), new TypeToken<Map<String, String>>(){}.getType());
    	return map;
    }
    public void setYuDengJiTime(Map<String, String> map){
    	// A null map is skipped, leaving the previously stored JSON in place; an empty map is
    	// saved as "{}".
    	if (null!=map) {
    		Gson gson = new Gson();
        	String json = gson.toJson(map);
        	editor.putString("YuDengJiTime", json);
        	editor.commit();
		}
    }
    public long getDateDialogTime(){
        return sp.getLong("DateDialogTime", 0);
    }
    public void setDateDialogTime(long time){
        editor.putLong("DateDialogTime", time);
        editor.commit();
    }
    public String getRegId(){
        return sp.getString("RegId", "");
    }
    public void setRegId(String registId){
        
        editor.putString("RegId", registId);
        editor.commit();
    }
    public String getScore(){
        // The score is kept as text with a "0" default, so any numeric use needs parsing.
        return sp.getString("score", "0");
    }
    public void setScore(String score){
        editor.putString("score", score);
        editor.commit();
    }
}
