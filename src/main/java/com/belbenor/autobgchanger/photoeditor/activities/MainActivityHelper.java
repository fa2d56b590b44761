package com.belbenor.autobgchanger.photoeditor.activities;

import g5.n1_2;

public final class MainActivityHelper {
    public final MainActivity activity;
    public final n1_2 consentInformation;

    public MainActivityHelper(MainActivity activity) {
        this.activity = activity;
        this.consentInformation = new n1_2(activity);
    }
}
