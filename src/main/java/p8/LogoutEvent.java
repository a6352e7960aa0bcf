package p8;

/** Posted when a reply carries another device's id: the home screen's host logs the user out. */
public class LogoutEvent {
}
