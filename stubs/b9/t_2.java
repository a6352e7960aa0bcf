// Stand-in for the image loader: e(url) starts a request for that URL.
package b9;

public class t_2 {
    private static final t_2 INSTANCE = new t_2();

    public static t_2 d() {
        return INSTANCE;
    }

    public x_2 e(String url) {
        return new x_2(url);
    }
}
