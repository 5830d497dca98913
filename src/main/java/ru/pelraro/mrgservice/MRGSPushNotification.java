/*
 * Wraps one push's JSON object and reads each field when asked, with no validation beyond parsing.
 * Icons fall back to the notification center's defaults. The nested custom and payload objects
 * come back as MRGSMap, empty when absent. The two nested classes carry channel and channel group
 * settings to the center's create methods.
 */
package ru.pelraro.mrgservice;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * A push held as a JSON object; the README lists its keys. Absent texts are null, absent numbers 0.
 */
public class MRGSPushNotification {
    private final JSONObject json;

    private MRGSPushNotification(JSONObject json) {
        this.json = json;
    }

    /**
     * Gives null when the text is not a JSON object.
     */
    public static MRGSPushNotification create(String json) {
        try {
            return new MRGSPushNotification(new JSONObject(json));
        } catch (JSONException e) {
            MRGSLog.v("MRGSPushNotification: not a push: " + json);
            return null;
        }
    }

    public String getJson() {
        return json.toString();
    }

    public int getId() {
        // optInt also accepts numeric strings, so "12" gives 12; anything else gives 0.
        return json.optInt("id");
    }

    public String getTitle() {
        return text("title");
    }

    public String getMessage() {
        return text("message");
    }

    /**
     * When the push is due; its "date" is in milliseconds since the epoch.
     */
    public Date getDate() {
        // An absent or non-numeric date gives 0, which is the epoch.
        return new Date(json.optLong("date"));
    }

    /**
     * The push's own icon, else the center's push icon.
     */
    public String getIcon() {
        // has() is true for a key holding JSON null, so "icon": null gives null and not the
        // center's icon.
        return json.has("icon") ? text("icon") : MRGSNotificationCenterImpl.getInstance().getPushIcon();
    }

    public String getLargeIcon() {
        return json.has("largeIcon") ? text("largeIcon") : MRGSNotificationCenterImpl.getInstance().getPushLargeIcon();
    }

    public String getSound() {
        return text("sound");
    }

    public int getBadgeNumber() {
        return json.optInt("badgeNumber");
    }

    public int getVisibility() {
        return json.optInt("visibility");
    }

    public int getGroupId() {
        return json.optInt("groupId");
    }

    public String getGroupTitle() {
        return text("groupTitle");
    }

    public String getGroupMessage() {
        return text("groupMessage");
    }

    public int getCustomViewId() {
        return json.optInt("customViewId");
    }

    public int getCustomGroupCounterId() {
        return json.optInt("customGroupCounterId");
    }

    public MRGSMap getCustomImage() {
        // optJSONObject gives null for a missing key or a non-object value, and fromJson turns
        // that null into an empty map.
        return MRGSMap.fromJson(json.optJSONObject("customImage"));
    }

    public MRGSMap getCustomText() {
        return MRGSMap.fromJson(json.optJSONObject("customText"));
    }

    public MRGSMap getCustomTextStrings() {
        return MRGSMap.fromJson(json.optJSONObject("customTextStrings"));
    }

    public MRGSMap getDeveloperPayload() {
        return MRGSMap.fromJson(json.optJSONObject("developerPayload"));
    }

    public String getChannelId() {
        return text("channelId");
    }

    public String getChannelName() {
        return text("channelName");
    }

    public String getChannelGroupId() {
        return text("channelGroupId");
    }

    public String getChannelGroupName() {
        return text("channelGroupName");
    }

    private String text(String key) {
        // isNull is true for both a missing key and JSON null, so these give null where optString
        // would give ""; non-text values come back as text, so 5 gives "5".
        return json.isNull(key) ? null : json.optString(key);
    }

    public static class MRGSPushNotificationChannel {
        public String Id;
        public String Name;
        public String Description;
        public String Group;
        public String Sound;
        public int Importance;
        public boolean ShowLights;
        public boolean ShouldVibrate;
    }

    public static class MRGSPushNotificationChannelsGroup {
        public String Id;
        public String Name;
    }
}
