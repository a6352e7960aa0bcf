// Stand-in for the SMS code reader's listener: receives the body of a matching SMS.
package sa;

public interface a {
    void e(String message);
}
