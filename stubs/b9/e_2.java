// Stand-in for the image loader's Callback.
package b9;

public interface e_2 {
    void onSuccess();

    void onError(Exception e);
}
