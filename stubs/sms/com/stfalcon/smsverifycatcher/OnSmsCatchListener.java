/*
 * Stand-in for the SMS catcher library (com.stfalcon:smsverifycatcher), which no registry here
 * serves: written from its callers in this app.
 */
package com.stfalcon.smsverifycatcher;

public interface OnSmsCatchListener<T> {
    void onSmsCatch(T message);
}
