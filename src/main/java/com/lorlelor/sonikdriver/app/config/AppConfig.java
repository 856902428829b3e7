package com.lorlelor.sonikdriver.app.config;

/**
 * Process-wide mutable static settings. The null fields stay null until some other code assigns
 * them.
 */
public class AppConfig {
    public static String defaultPort = "";
    public static Integer requestCode = 9000;
    public static String userId = null;
    public static String driverId = null;
    public static String authToken = null;
    public static String deviceToken = null;
    public static String vehicleId = null;

    public static String email = null;
    public static String phone = null;
    /**
     * Matches the package this class lives in.
     */
    public static String packageName = "com.lorlelor.sonikdriver";
    public static String aboutUsScreen = "Aboutus";
    public static String homeFragment = "homefrag";
    public static String howItWorkFragment = "howitwork";
    public static String profileFragment = "profilefrag";
    public static String notificationFragment = "notificaitionfrag";
    public static String addressFragment = "addressfrag";
    public static String scheduleFragment = "schedulefrag";
    public static String milkProductListFragment = "milkproductlistfragment";

    public static String personalTag = "Personal";




}
