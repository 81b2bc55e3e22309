package com.apps.women.security.api;

import android.content.Context;

import com.apps.women.security.Commons.TransparentProgressDialog;
import com.apps.women.security.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows a progress dialog while the call runs when showProgress is true, and hands the answer on
 * to onSucess or onFailure after dismissing it.
 */
public abstract class CustomCallBacks<T> implements Callback<T> {

    private TransparentProgressDialog dialog;

    /**
     * The dialog shows at construction, so build the callback just before the call. With
     * showProgress true the context must be able to show a dialog; the dialog cannot be cancelled,
     * so only an answer closes it.
     */
    public CustomCallBacks(Context context, boolean showProgress) {
        if (showProgress) {
            dialog = new TransparentProgressDialog(context, R.mipmap.ic_launcher);
            dialog.show();
        }
    }

    public abstract void onSucess(T t, Response response);

    public abstract void onFailure(RetrofitError error);

    @Override
    public void success(T t, Response response) {
        // The dialog is dismissed before the handler runs, so the handler may show its own dialog
        // or finish the activity.
        dismissProgress();
        onSucess(t, response);
    }

    @Override
    public void failure(RetrofitError error) {
        dismissProgress();
        onFailure(error);
    }

    private void dismissProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
