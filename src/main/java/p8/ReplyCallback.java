package p8;

import android.content.Context;

import z8.ValidationUtils;

/**
 * What the screens' lifted reply callbacks share: the reply hides the loader, an encrypted body is
 * decrypted (a null encryptor means a plain body), and the text is handed to onReply.
 */
public abstract class ReplyCallback implements oa.d_2<String> {
    private final Context context;
    private final LoadingDialog loader;
    protected final Encryptor encryptor;

    protected ReplyCallback(Context context, LoadingDialog loader, Encryptor encryptor) {
        this.context = context;
        this.loader = loader;
        this.encryptor = encryptor;
    }

    @Override
    public void b(oa.b<String> call, oa.n_2<String> response) {
        loader.dismiss();
        if (response.a() && response.b != null) {
            try {
                onReply(encryptor == null ? response.b : new String(encryptor.decrypt(response.b)).trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(oa.b<String> call, Throwable t) {
        loader.dismiss();
        ValidationUtils.showNetworkError(context);
    }

    protected abstract void onReply(String reply) throws Exception;
}
