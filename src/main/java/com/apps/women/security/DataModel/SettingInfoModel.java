/*
 * Gson mapping of the settings reply. It carries a status, the default group ID and emergency
 * message, the user's name and mobile, and the emergency contacts as HelpContactModel.Contact
 * entries.
 */
package com.apps.women.security.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettingInfoModel {

    @SerializedName("status")
    @Expose
    public Double status;

    @SerializedName("default_groupID")
    @Expose
    public String defaultGroupID;

    /**
     * Stored under the JSON key "emergency_message".
     */
    @SerializedName("emergency_message")
    @Expose
    public String emergencyMessage;

    @SerializedName("fname")
    @Expose
    public String fname;

    @SerializedName("lname")
    @Expose
    public String lname;

    @SerializedName("mobile")
    @Expose
    public String mobile;

    @SerializedName("emerConts")
    @Expose
    public List<HelpContactModel.Contact> emerConts;

    public Double getStatus() {
        return status;
    }

    public String getDefaultGroupID() {
        return defaultGroupID;
    }

    public String getEmergencyMessage() {
        return emergencyMessage;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getMobile() {
        return mobile;
    }

    public List<HelpContactModel.Contact> getEmerConts() {
        return emerConts;
    }
}
