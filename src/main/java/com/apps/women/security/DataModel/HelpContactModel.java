/*
 * Gson mapping of a reply holding a status, a message and a list of contacts, each of which
 * carries only a mobile number.
 */
package com.apps.women.security.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpContactModel {

    @SerializedName("status")
    @Expose
    public Double status;

    @SerializedName("msg")
    @Expose
    public String msg;

    @SerializedName("contacts")
    @Expose
    public List<Contact> contacts;

    public Double getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    /**
     * A separate type from DataModel.Contact: it holds only the number under the JSON key
     * "persMobile".
     */
    public static class Contact {

        @SerializedName("persMobile")
        @Expose
        public String persMobile;

        public String getPersMobile() {
            return persMobile;
        }
    }
}
