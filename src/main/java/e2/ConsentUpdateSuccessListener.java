package e2;

import com.belbenor.autobgchanger.photoeditor.activities.MainActivityHelper;

import g5.u1_2;

/** Consent info updated: loads and shows the consent form if required. */
public final class ConsentUpdateSuccessListener implements e7.c_2 {
    public final MainActivityHelper helper;
    public final ConsentGatheringListener listener;

    public ConsentUpdateSuccessListener(MainActivityHelper helper, ConsentGatheringListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void a() {
        u1_2.a(helper.activity, helper.consentInformation, listener);
    }
}
