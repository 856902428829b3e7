/*
 * Defines the fifteen screen ids 1001..1015 and maps each one to its activity class. Navigator
 * calls getActivityClass to build the intent for a screen, and EventDispatcher chooses ids only
 * through these constants.
 */
package com.lorlelor.sonikdriver.app.screen;

import com.lorlelor.sonikdriver.ui.activities.ActiveRequestActivity;
import com.lorlelor.sonikdriver.ui.activities.CancelledActivity;
import com.lorlelor.sonikdriver.ui.activities.CommonDDEActivity;
import com.lorlelor.sonikdriver.ui.activities.CompletedActivity;
import com.lorlelor.sonikdriver.ui.activities.DashBoardActivity;
import com.lorlelor.sonikdriver.ui.activities.DriverLoginActivity;
import com.lorlelor.sonikdriver.ui.activities.DriverRegisterActivity;
import com.lorlelor.sonikdriver.ui.activities.ForgotPasswordActvity;
import com.lorlelor.sonikdriver.ui.activities.NavigationAndPaymentActivity;
import com.lorlelor.sonikdriver.ui.activities.PaymentActivity;
import com.lorlelor.sonikdriver.ui.activities.ProfileActivity;
import com.lorlelor.sonikdriver.ui.activities.RideRequestActivity;
import com.lorlelor.sonikdriver.ui.activities.StartRideActivity;
import com.lorlelor.sonikdriver.ui.activities.TotalEarningActivity;
import com.lorlelor.sonikdriver.ui.activities.VerificationActivity;

public class ScreenRouter {

    /**
     * The values must stay distinct compile-time constants because getActivityClass uses them as
     * switch labels. EventDispatcher refers to the constants by name, so renumbering them leaves
     * its mapping intact.
     */
    public static final int DRIVER_LOGIN_SCREEN = 1001;
    public static final int DRIVER_REGISTER_SCREEN = 1002;
    public  static  final int VERIFICATION_ACTIVITY =1003;
    public  static  final int FORGOT_PASSWORD_SCREEN =1004;
    public  static  final int DASHBOARD_SCREEN =1005;
    public static  final int CANCELLED_SCREEN =1006;
    public static final int COMPLETED_SCREEN=1007;
    public static final int TOTAL_EARNING_SCREEN =1008;
    public static final int PICKANDDROPLOCATION_SCREEN=1009;
    public static final int RIDEREQUEST_SCREEN =1010;
    public static final int PROFILE_SCREEN =1011;
    public static final int  STARTRIDE_SCREEN =1012;
    public static final int ACTIVE_REQUEST_SCREEN=1013;
    public static final int PAYMENT_SCREEN =1014;
    public static final int TOTAL_EARNING_COMMON_SCREEN =1015;


    /**
     * Returns a raw Class that callers pass straight to the Intent constructor. The suppression
     * only silences the raw-type warning.
     */
    @SuppressWarnings("rawtypes")
    public static Class getActivityClass(int screen) {
        switch (screen) {
            case DRIVER_LOGIN_SCREEN:
                return DriverLoginActivity.class;
            case DRIVER_REGISTER_SCREEN:
                return DriverRegisterActivity.class;
            case VERIFICATION_ACTIVITY:
                return VerificationActivity.class;
            case FORGOT_PASSWORD_SCREEN:
                return ForgotPasswordActvity.class;
            case DASHBOARD_SCREEN:
                return DashBoardActivity.class;
            case CANCELLED_SCREEN:
                return CancelledActivity.class;
            case COMPLETED_SCREEN:
                return CompletedActivity.class;
            case TOTAL_EARNING_SCREEN:
                return TotalEarningActivity.class;
            // Example: event 109 leads to screen 1009, which opens NavigationAndPaymentActivity
            // with the caller's Bundle as extras.
            case PICKANDDROPLOCATION_SCREEN:
                return NavigationAndPaymentActivity.class;
            case RIDEREQUEST_SCREEN:
                return RideRequestActivity.class;
            case PROFILE_SCREEN:
                return ProfileActivity.class;
            case STARTRIDE_SCREEN:
                return StartRideActivity.class;
            case ACTIVE_REQUEST_SCREEN:
                return ActiveRequestActivity.class;
            case PAYMENT_SCREEN:
                return PaymentActivity.class;
            case TOTAL_EARNING_COMMON_SCREEN:
                // Screen 1015, reached through event 115, opens CommonDDEActivity.
                return CommonDDEActivity.class;

            default:
                // Any other int, such as 1016, throws here, and Navigator catches it, so no
                // activity opens.
                throw new IllegalStateException("Invalid screen id");
        }
    }


}
