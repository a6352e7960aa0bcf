// Stand-in for Play services' LocationSettingsResponse: the settings allow location.
package z4;

public class d_2 {
}
