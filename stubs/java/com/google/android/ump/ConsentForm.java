// Stand-in for com.google.android.ump.ConsentForm (user-messaging-platform is not served): the
// consent service can't be had here, so no form is ever loaded or shown.
package com.google.android.ump;

import android.app.Activity;

import androidx.annotation.Nullable;

public interface ConsentForm {

    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError error);
    }
}
