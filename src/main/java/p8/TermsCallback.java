package p8;

import android.text.Html;

import com.pritador.project.sb.Sign_Up;

import org.json.JSONObject;

/** Terms reply: shows the server's terms in a dialog. */
public class TermsCallback extends ReplyCallback {
    private final Sign_Up activity;

    public TermsCallback(Sign_Up activity) {
        super(activity, activity.loadingDialog, null);
        this.activity = activity;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        if (json.getInt("Code") == 200) {
            v5.b builder = new v5.b(activity);
            builder.a_4.e = "Terms & Conditions";
            builder.a_4.g = Html.fromHtml(json.getString("data"), Html.FROM_HTML_MODE_COMPACT);
            builder.a_4.h = "Ok";
            builder.a().show();
        }
    }
}
