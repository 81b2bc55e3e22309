/*
 * Gson mapping of a profile reply. It has a "data" object with the user's personal fields, all
 * held as strings, and the emergency contacts under "emerConts". The contacts reuse
 * HelpContactModel.Contact, so each entry has just a mobile number. Fields absent from the JSON
 * stay null.
 */
package com.apps.women.security.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileDataModel {

    @SerializedName("data")
    @Expose
    public Data data;

    /**
     * Entries are HelpContactModel.Contact, so only persMobile is read from each one.
     */
    @SerializedName("emerConts")
    @Expose
    public List<HelpContactModel.Contact> emerConts;

    public Data getData() {
        return data;
    }

    public List<HelpContactModel.Contact> getEmerConts() {
        return emerConts;
    }

    /**
     * Holds the fields of the "data" object.
     */
    public static class Data {

        @SerializedName("fname")
        @Expose
        public String fname;

        @SerializedName("lname")
        @Expose
        public String lname;

        /**
         * Age is declared as a String, like every other field here.
         */
        @SerializedName("age")
        @Expose
        public String age;

        @SerializedName("mobile")
        @Expose
        public String mobile;

        @SerializedName("email")
        @Expose
        public String email;

        @SerializedName("address")
        @Expose
        public String address;

        @SerializedName("state")
        @Expose
        public String state;

        @SerializedName("residenceArea")
        @Expose
        public String residenceArea;

        public String getFname() {
            return fname;
        }

        public String getLname() {
            return lname;
        }

        public String getAge() {
            return age;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getState() {
            return state;
        }

        public String getResidenceArea() {
            return residenceArea;
        }
    }
}
