// Stand-in for the consent SDK's debug settings and their builder.
package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings {
    public final List<String> testDeviceHashedIds;

    ConsentDebugSettings(List<String> ids) {
        testDeviceHashedIds = ids;
    }

    public static class Builder {
        final List<String> ids = new ArrayList<>();

        /**
         * The context is ignored here, while the consent SDK's builder keeps it.
         */
        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String id) {
            ids.add(id);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(ids);
        }
    }
}
