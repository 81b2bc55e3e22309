package com.apps.women.security.DataModel;

/**
 * A contact read from the phone, with whether it is checked in the selection list.
 */
public class Contact {

    String name;
    String number;
    /**
     * This defaults to false, so a new contact starts unticked.
     */
    boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
