/*
 * App-wide static settings: the backend address, a request code, tag names for screens and
 * fragments, and picked pictures. None of the fields is final, so any class can read or reassign
 * them directly.
 */
package com.lorlelor.sonikdriver.app.config;

public class AppConfig {
    /**
     * Where ApiClient sends its requests: the backend on this machine unless set otherwise.
     */
    public static String baseUrl = "http://127.0.0.1:8080/";
    public static String defaultPort = "";
    public static Integer requestCode = 9000;
    /**
     * Stays null until some code assigns a vehicle.
     */
    public static String vehicleId = null;

    public static String refreshDashboard = null;
    public static String packageName = "com.lorlelor.sonikdriver";
    /**
     * These strings serve as tags and names for screens and fragments, so a change here alters
     * every lookup that uses them.
     */
    public static String aboutUsScreen = "Aboutus";
    public static String homeFragment = "homefrag";
    public static String howItWorkFragment = "howitwork";
    public static String profileFragment = "profilefrag";
    public static String notificationFragment = "notificaitionfrag";
    public static String addressFragment = "addressfrag";
    public static String scheduleFragment = "schedulefrag";
    public static String milkProductListFragment = "milkproductlistfragment";

    public static String personalTag = "Personal";

    /**
     * Base64 pictures that ProfileActivity and DriverRegisterActivity pick and send.
     */
    public static String profilePicData = null;
    /**
     * Each starts null. As a static field, a stored value lasts across activities until it is
     * reassigned.
     */
    public static String idImageData = null;
    public static String drivingLicenseImageData = null;
    public static String passportImageData = null;
    public static String vehicleRegistrationImageData = null;




}
