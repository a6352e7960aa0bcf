/*
 * Base Retrofit callback for String bodies: subclasses pass the screen, its loader and an optional
 * Encryptor, and implement onReply, which the base calls only for a successful reply with a body.
 */
package p8;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import z8.ValidationUtils;

/**
 * What the screens' reply callbacks share: the reply hides the loader, an encrypted body is
 * decrypted (a null encryptor means a plain body), and the text is handed to onReply.
 */
public abstract class ReplyCallback implements Callback<String> {
    private final Context context;
    private final LoadingDialog loader;
    protected final Encryptor encryptor;

    protected ReplyCallback(Context context, LoadingDialog loader, Encryptor encryptor) {
        this.context = context;
        this.loader = loader;
        this.encryptor = encryptor;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Dismissed first on every outcome, so the spinner never outlives the request.
        loader.dismiss();
        // An HTTP error code or a null body ends here with no message to the user.
        if (response.isSuccessful() && response.body() != null) {
            try {
                // decrypt expects Base64 text; the bytes become a String in the platform charset
                // and are trimmed before onReply parses them.
                onReply(encryptor == null ? response.body() : new String(encryptor.decrypt(response.body())).trim());
            } catch (Exception e) {
                // Failures of decryption or of onReply, such as a missing JSON key, are printed
                // and go no further, so the screen keeps its current state.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        loader.dismiss();
        // Reached on transport failures such as no connection, not on HTTP error codes.
        ValidationUtils.showNetworkError(context);
    }

    protected abstract void onReply(String reply) throws Exception;
}
