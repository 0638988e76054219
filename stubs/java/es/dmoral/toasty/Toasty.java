// Stand-in for Toasty (not served by any reachable registry): its success toast, as an Android toast.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, (withIcon ? "✔ " : "") + message, duration);
    }
}
