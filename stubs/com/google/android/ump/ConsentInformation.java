// Stand-in for the consent SDK's consent information (kept in preferences). No consent server:
// consent is required when the device's country is in the EEA or the UK.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public final class ConsentInformation {
    static final List<String> EEA_UK = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO", "GB");
    private final SharedPreferences prefs;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent", 0);
    }

    /**
     * In this stub, params and everything about the activity except its locale are ignored; the
     * real SDK sends the request parameters, whose debug settings can force a test geography.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String country = activity.getResources().getConfiguration().getLocales().get(0).getCountry();
            Handler main = new Handler(Looper.getMainLooper());
            // An empty locale country makes this stub report a failure; the real SDK does not take
            // the region from the locale.
            if (country.isEmpty()) {
                main.post(() -> failure.onConsentInfoUpdateFailure(new FormError(1, "Unknown region")));
                return;
            }
            boolean required = EEA_UK.contains(country);
            synchronized (this) {
                if (!required) setConsentStatus(ConsentStatus.NOT_REQUIRED);
                else if (getConsentStatus() != ConsentStatus.OBTAINED) setConsentStatus(ConsentStatus.REQUIRED);
                prefs.edit().putString("privacy", (required ? PrivacyOptionsRequirementStatus.REQUIRED
                        : PrivacyOptionsRequirementStatus.NOT_REQUIRED).name()).apply();
            }
            main.post(success::onConsentInfoUpdateSuccess);
        });
    }

    public int getConsentStatus() {
        return prefs.getInt("status", ConsentStatus.UNKNOWN);
    }

    void setConsentStatus(int status) {
        prefs.edit().putInt("status", status).apply();
    }

    public boolean canRequestAds() {
        return getConsentStatus() == ConsentStatus.NOT_REQUIRED || getConsentStatus() == ConsentStatus.OBTAINED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.valueOf(prefs.getString("privacy", "UNKNOWN"));
    }
}
