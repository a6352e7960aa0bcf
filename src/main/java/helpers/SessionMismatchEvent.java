package helpers;

/** Posted when a reply carries another device's id: the bank details screen ends the session. */
public class SessionMismatchEvent {
}
