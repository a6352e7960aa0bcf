/*
 * Handles the terms reply and, on Code 200 only, shows the HTML in data as a dialog's message with
 * an Ok button.
 */
package p8;

import android.text.Html;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pritador.project.sb.Sign_Up;

import org.json.JSONObject;

/** Terms reply: shows the server's terms in a dialog. */
public class TermsCallback extends ReplyCallback {
    private final Sign_Up activity;

    public TermsCallback(Sign_Up activity) {
        // A null encryptor makes the base class pass the body through undecrypted.
        super(activity, activity.loadingDialog, null);
        this.activity = activity;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        if (json.getInt("Code") == 200) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle("Terms & Conditions");
            // FROM_HTML_MODE_COMPACT renders the markup as styled text, with block elements
            // separated by single line breaks.
            builder.setMessage(Html.fromHtml(json.getString("data"), Html.FROM_HTML_MODE_COMPACT));
            // A null listener means Ok only closes the dialog.
            builder.setPositiveButton("Ok", null);
            builder.create().show();
        }
    }
}
