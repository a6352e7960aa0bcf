// Stand-in for Material's MaterialAlertDialogBuilder: the same builder as r.e_2.a.
package v5;

import android.content.Context;

public class b extends r.e_2.a {
    public b(Context context) {
        super(context);
    }
}
