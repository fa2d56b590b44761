// Stand-in for the consent SDK's debug settings and their builder.
package e7;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** Test devices. */
    public final List<String> a;

    a_2(List<String> a) {
        this.a = a;
    }

    public static class a_3 {
        public final List<String> a = new ArrayList<>();

        public a_3(Context context) {
        }

        public final a_2 a() {
            return new a_2(a);
        }
    }
}
