// Stand-in for Play services' ApiException: j holds the status, whose k is the status code.
package g4;

public class b extends Exception {
    public final Status j;

    public b(int statusCode) {
        super("status " + statusCode);
        j = new Status(statusCode);
    }

    public static class Status {
        public final int k;

        Status(int k) {
            this.k = k;
        }
    }
}
