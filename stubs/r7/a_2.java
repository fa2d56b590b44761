// Stands in for the GPU-image holder: a() is the renderer's image through its filter, on the CPU.
package r7;

import android.content.Context;
import android.graphics.Bitmap;

public class a_2 {
    public e_2 a = new e_2();
    public d_2 b;
    public Bitmap c;

    public a_2(Context context) {
    }

    public final Bitmap a() {
        return a.filter == null ? a.image : a.filter.apply(a.image);
    }
}
