// Stand-in for the ads SDK entry point: initialization calls the listener back.
package com.google.android.gms.ads;

import android.content.Context;

import y3.b_2;

public final class MobileAds {
    public static void a(Context context, b_2 listener) {
        a4.v2_2.c().d(context, listener);
    }
}
