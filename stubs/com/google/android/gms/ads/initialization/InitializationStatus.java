// Stand-in for the ads SDK's initialization status: there are no ad networks here to report on.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
