/*
 * Stand-in for cn.leancloud.chatkit.LCCLatLng of the app's LeanCloud ChatKit fork: a coordinate.
 */
package cn.leancloud.chatkit;

public class LCCLatLng {

    public double lat;
    public double lng;
}
