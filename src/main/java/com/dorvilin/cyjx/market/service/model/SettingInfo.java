/*
 * Keeps the user's app settings as one process-wide object, loaded from the inherited preferences
 * the first time getInstance is called. Storage is a single JSON string under SETTING_INFO. If
 * that string is absent, the constructor reads older per-key booleans, folds them into the JSON
 * string and removes the old keys. Setters change a value only when it differs, mark isModify and
 * call UserApi.pushSettings. New values reach the preferences only when save() is called.
 */
package com.dorvilin.cyjx.market.service.model;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.api.UserApi;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingInfo extends BasePreferences {


    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile SettingInfo instance = null;


    /**
     * 是否自动删除
     */
    public boolean autoDelete ;

    /**
     * 是否仅在wifi环境下下载
     */
    public boolean onlyWifi ;

    /**
     * Stored under REANIN_TIPS in the JSON form and under REANINTIPS in the older per-key form.
     */
    public boolean reaninTips ;

    /**
     * 是否兼容提示
     */
    public boolean compatibleTips ;


    /**
     * 是否开放资料给粉丝
     */
    public boolean fansPermissions ;

    /**
     * 是否修改过
     */
    public boolean isModify = false;

    /**
     * Every flag starts true before anything is read, so true is the value kept when no saved data
     * exists.
     */
    private SettingInfo() {
        autoDelete = true;
        onlyWifi = true;
        reaninTips = true;
        compatibleTips = true;
        fansPermissions = true;

        String json = prefs.getString("SETTING_INFO" , "");
        // An empty string means no JSON form has been saved yet. Values then come from the older
        // keys, each defaulting to true, isModify included.
        if(TextUtils.isEmpty(json)){
            autoDelete = prefs.getBoolean("AUTODELETE" , true);
            onlyWifi = prefs.getBoolean("ONLYWIFI" , true);
            reaninTips = prefs.getBoolean("REANINTIPS" , true);
            compatibleTips = prefs.getBoolean("COMPATIBLETIPS" , true);
            fansPermissions = prefs.getBoolean("FANSPERMISSIONS" , true);
            isModify = prefs.getBoolean("SETTINGMODIFY" , true);

            json = toJson();
            // The old keys are removed only if the JSON form was built, so a null from toJson
            // leaves the older data in place for the next start.
            if(!TextUtils.isEmpty(json))
                editor.putString("SETTING_INFO" , json).remove("AUTODELETE").remove("ONLYWIFI").remove("REANINTIPS")
                    .remove("COMPATIBLETIPS").remove("FANSPERMISSIONS").remove("SETTINGMODIFY").commit();
        }else{
            // getBoolean throws on a missing or non-boolean key. Flags read before the failure
            // keep their saved values, the remaining flags stay true, and isModify stays false.
            try {
                JSONObject saved = new JSONObject(json);
                autoDelete = saved.getBoolean("AUTO_DELETE");
                onlyWifi = saved.getBoolean("ONLY_WIFI");
                reaninTips = saved.getBoolean("REANIN_TIPS");
                compatibleTips = saved.getBoolean("COMPATIBLE_TIPS");
                fansPermissions = saved.getBoolean("FANS_PERMISSIONS");
                isModify = saved.getBoolean("SETTING_MODIFY");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null if put throws; both callers skip writing on a null or empty result.
     */
    private String toJson(){
        JSONObject json = new JSONObject();
        try {
            json.put("AUTO_DELETE" , autoDelete);
            json.put("ONLY_WIFI" , onlyWifi);
            json.put("REANIN_TIPS" , reaninTips);
            json.put("COMPATIBLE_TIPS" , compatibleTips);
            json.put("FANS_PERMISSIONS" , fansPermissions);
            json.put("SETTING_MODIFY" , isModify);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The unlocked check avoids taking the lock once the instance exists. The locked check stops
     * two threads from each building an instance.
     */
    public static SettingInfo getInstance() {
        if (instance == null) {
            synchronized (SettingInfo.class) {
                if (instance == null) {
                    instance = new SettingInfo();
                }
            }
        }
        return instance;
    }

    /**
     * An equal value returns at once, so isModify and the push happen only on a real change; the
     * same holds for each setter below.
     */
    public final void setAutoDelete(boolean autoDelete) {
        if (this.autoDelete != autoDelete) {
            this.isModify = true;
            this.autoDelete = autoDelete;
            UserApi.pushSettings(null);
        }
    }

    public final void setOnlyWifi(boolean onlyWifi) {
        if (this.onlyWifi != onlyWifi) {
            this.isModify = true;
            this.onlyWifi = onlyWifi;
            UserApi.pushSettings(null);
        }
    }

    public final void setReaninTips(boolean reaninTips) {
        if (this.reaninTips != reaninTips) {
            this.isModify = true;
            this.reaninTips = reaninTips;
            context.getApplicationContext();
            UserApi.pushSettings(null);
        }
    }

    public final void setCompatibleTips(boolean compatibleTips) {
        if (this.compatibleTips != compatibleTips) {
            this.isModify = true;
            this.compatibleTips = compatibleTips;
            UserApi.pushSettings(null);
        }
    }

    public final void setFansPermissions(boolean fansPermissions) {
        if (this.fansPermissions != fansPermissions) {
            this.isModify = true;
            this.fansPermissions = fansPermissions;
            context.getApplicationContext();
            UserApi.pushSettings(null);
        }
    }

    /**
     * Writes the current flags, isModify included, with commit, which writes synchronously.
     * Nothing is written if toJson returns null or empty.
     */
    public final void save() {
    	String json = toJson();
    	if(!TextUtils.isEmpty(json))
    		editor.putString("SETTING_INFO" , json).commit();
    }



    @Override
    public String toString() {
        return "SettingInfo{" +
                "autoDelete=" + autoDelete +
                ", onlyWifi=" + onlyWifi +
                ", reaninTips=" + reaninTips +
                ", compatibleTips=" + compatibleTips +
                ", fansPermissions=" + fansPermissions +
                ", isModify=" + isModify +
                '}';
    }
}
