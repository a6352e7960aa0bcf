// Stand-in for Gson's Excluder: only the default instance is passed around.
package k8;

public class o_2 {
    public static final o_2 l = new o_2();
}
