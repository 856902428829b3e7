/*
 * Drives the sign-in, registration, forgot-password and session-expiry screens under Robolectric
 * against the local Node server that BackendTestBase starts for each test. Each test checks the
 * toasts and started activities the app shows, and then the records the server holds. Field checks
 * are hit one at a time: the submit button is clicked with a form that fails only the next rule,
 * and the latest toast is read. Tests that expect navigation call dispatchFrom first, so
 * EventDispatcher starts activities from the screen under test. The waitFor helpers idle the main
 * looper until replies from the server have been applied.
 */
package com.lorlelor.sonikdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlelor.sonikdriver.session.SessionManager;
import com.lorlelor.sonikdriver.ui.activities.DashBoardActivity;
import com.lorlelor.sonikdriver.ui.activities.DriverLoginActivity;
import com.lorlelor.sonikdriver.ui.activities.DriverRegisterActivity;
import com.lorlelor.sonikdriver.ui.activities.ForgotPasswordActvity;
import com.lorlelor.sonikdriver.ui.activities.TotalEarningActivity;
import com.lorlelor.sonikdriver.ui.activities.VerificationActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendTestBase {

    /**
     * Replaces the whole text of the EditText with that id. A missing id or a view of another type
     * fails with an exception, so a wrong id can't pass silently.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the click listener synchronously on the test thread, so a check that needs
     * no network can be asserted right after it without waiting.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Each click fails only on the next field in order: first an empty mobile, then a seven-digit
     * number that gets the length message, then a ten-digit number with no password. No reply from
     * the server is involved, so the toast is read at once.
     */
    @Test
    public void signInChecksEachField() {
        DriverLoginActivity login = Robolectric.buildActivity(DriverLoginActivity.class).setup().get();
        click(login, R.id.singinbtn);
        assertEquals("Please enter mobile number.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mobilenumberedt, "0501234");
        click(login, R.id.singinbtn);
        assertEquals("Please enter 8 digit number", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mobilenumberedt, "0501234567");
        click(login, R.id.singinbtn);
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The refusal text comes from the server's reply, so the test polls for it. No activity may
     * start and the session must stay logged out, so a failed sign-in writes no login state.
     */
    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        DriverLoginActivity login = Robolectric.buildActivity(DriverLoginActivity.class).setup().get();
        type(login, R.id.mobilenumberedt, "0501234567");
        type(login, R.id.passwordedit, "nope");
        click(login, R.id.singinbtn);
        waitForToast("Invalid mobile number or password");
        assertNull(shadowOf(application).getNextStartedActivity());
        assertFalse(new SessionManager(application).isUserLoggedIn());
    }

    /**
     * dispatchFrom is needed because the dashboard is opened through the dispatcher from the login
     * screen. Remember-me is ticked before signing in. The stored session must then hold the
     * server's id, name and mobile, the 'yes' login status and a token, with no password kept.
     */
    @Test
    public void signInStoresSessionAndOpensDashboard() throws Exception {
        DriverLoginActivity login = Robolectric.buildActivity(DriverLoginActivity.class).setup().get();
        dispatchFrom(login);
        type(login, R.id.mobilenumberedt, "0501234567");
        type(login, R.id.passwordedit, "secret1");
        click(login, R.id.remebermecheckbox);
        click(login, R.id.singinbtn);
        // waitForStartedActivity reads the application's queue, so it sees the start whichever
        // context the dispatcher used.
        assertEquals(DashBoardActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        HashMap<String, String> user = new SessionManager(application).getUserDetails();
        assertEquals("1", user.get("userid"));
        assertEquals("Khalid", user.get("name"));
        assertEquals("0501234567", user.get("mobileno"));
        assertNull("no password is kept on the device", user.get("password"));
        assertEquals("yes", user.get("loginstatus"));
        // Only the token's length is checked, because the server issues a fresh token on each
        // sign-in, as the logout test shows.
        assertEquals(32, user.get("token").length());
    }

    /**
     * Taps a picture row and accepts the dialog with its positive button. It then answers the
     * intent the screen started for result with an 8x8 bitmap in the 'data' extra, the form an
     * image-capture result takes when no output file is given. waitFor with an always-true
     * condition idles the looper exactly once, which lets the dialog's click start the intent. The
     * sleep and the second idle let work the screen posts after the result run before the next row
     * is tapped.
     */
    private static void pickCameraPicture(DriverRegisterActivity register, int rowId) throws Exception {
        click(register, rowId);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent camera = shadowOf(register).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(register).receiveResult(camera, Activity.RESULT_OK, result);
        Thread.sleep(350);
        waitFor(() -> true);
    }

    /**
     * Fills every text field with values that pass the screen's checks, including matching
     * passwords. Only the mobile number varies, so a caller can choose which number the driver
     * registers with. Tests then break one field afterwards to reach a single rule.
     */
    private static void fillRegistration(DriverRegisterActivity register, String mobile) {
        type(register, R.id.user_nameedt, "Yusuf Ali");
        type(register, R.id.companynamedt, "Ali Moving");
        type(register, R.id.addressedit, "Tahlia Street");
        type(register, R.id.rnationalityedt, "Saudi");
        type(register, R.id.emailidedt, "yusuf@example.com");
        type(register, R.id.supmobileedit, mobile);
        type(register, R.id.vehiclenumbertv, "RYD-1000");
        type(register, R.id.vehiclemaketv, "Isuzu");
        type(register, R.id.vehicleclasstv, "Heavy");
        type(register, R.id.vehiclemodeledt, "NPR");
        type(register, R.id.vehiclemakeyeartv, "2020");
        type(register, R.id.idnumbertv, "1000000001");
        type(register, R.id.passportnumbertv, "P7654321");
        type(register, R.id.passwordedittext, "pass123");
        type(register, R.id.confirmpasswordedit, "pass123");
    }

    /**
     * Starts from an empty form, then uses a full form with one field broken at a time. This shows
     * the checks run in this order: username, email, vehicle condition, password match, driving
     * licence picture. The types spinner is filled asynchronously, so the test waits for its
     * adapter before the condition check can be reached.
     */
    @Test
    public void registrationChecksFieldsInOrder() throws Exception {
        DriverRegisterActivity register = Robolectric.buildActivity(DriverRegisterActivity.class).setup().get();
        click(register, R.id.rehisterbtn);
        assertEquals("Please enter username.", ShadowToast.getTextOfLatestToast());
        fillRegistration(register, "0509999999");
        type(register, R.id.emailidedt, "yusuf@");
        click(register, R.id.rehisterbtn);
        assertEquals("Please enter valid email ID.", ShadowToast.getTextOfLatestToast());
        type(register, R.id.emailidedt, "yusuf@example.com");
        Spinner types = register.findViewById(R.id.vehicletypespinner);
        waitFor(() -> types.getAdapter() != null);
        click(register, R.id.rehisterbtn);
        assertEquals("Please enter vehicle condition", ShadowToast.getTextOfLatestToast());
        Spinner condition = register.findViewById(R.id.vechileconditionspinner);
        // Calls the listener directly with position 1, so the choice takes effect without waiting
        // for the spinner to dispatch a selection.
        condition.getOnItemSelectedListener().onItemSelected(condition, null, 1, 1);
        type(register, R.id.confirmpasswordedit, "pass124");
        click(register, R.id.rehisterbtn);
        assertEquals("Password not matched.", ShadowToast.getTextOfLatestToast());
        type(register, R.id.confirmpasswordedit, "pass123");
        click(register, R.id.rehisterbtn);
        // All text checks now pass, so the next refusal comes from the pictures, and the driving
        // licence picture is asked for first.
        assertEquals("Please upload driving licence proof picture", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Registers a new mobile through the screen with all five pictures and checks the server's
     * record. It then signs in with the new credentials over HTTP, and finally submits the same
     * form again to get the duplicate refusal.
     */
    @Test
    public void registrationSendsEveryFieldAndPictureAndRefusesTheSameMobileTwice() throws Exception {
        DriverRegisterActivity register = Robolectric.buildActivity(DriverRegisterActivity.class).setup().get();
        dispatchFrom(register);
        Spinner types = register.findViewById(R.id.vehicletypespinner);
        waitFor(() -> types.getAdapter() != null);
        // The server's starting data is expected to give three vehicle types. The test never picks
        // one, yet the record holds vehicle_type '1', so the default selection is what gets sent.
        assertEquals(3, types.getAdapter().getCount());
        fillRegistration(register, "0509999999");
        Spinner condition = register.findViewById(R.id.vechileconditionspinner);
        // Position 1 of the condition spinner is expected to be stored as 'BRAND NEW' in the
        // record.
        condition.getOnItemSelectedListener().onItemSelected(condition, null, 1, 1);
        // The profile picture row plus four document rows, each handled in turn with its own
        // dialog and camera result.
        for (int row : new int[]{R.id.signupiv, R.id.drivinglincelinealayout, R.id.idprooflinealayout,
                R.id.passportlinealayout, R.id.validvechicleregll}) {
            pickCameraPicture(register, row);
        }
        // A drawable on the last row's preview shows that the camera result reached the screen
        // before submitting.
        assertTrue(((ImageView) register.findViewById(R.id.validevahicleiv)).getDrawable() != null);
        click(register, R.id.rehisterbtn);
        waitForToast("Registration successful, please sign in");
        assertEquals(DriverLoginActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());

        // The newest driver is taken as the last array entry, which relies on the server appending
        // each registration.
        JSONArray drivers = backendState().getJSONArray("drivers");
        JSONObject driver = drivers.getJSONObject(drivers.length() - 1);
        assertEquals("Yusuf Ali", driver.getString("username"));
        assertEquals("1", driver.getString("vehicle_type"));
        assertEquals("BRAND NEW", driver.getString("vehicle_condition"));
        assertEquals("P7654321", driver.getString("passport_no"));
        // Each picture field must be non-null in the record, which shows every upload reached the
        // server. Only presence is checked, not content.
        for (String picture : new String[]{"profile_pic", "id_image", "passport", "driving_license", "valid_vehicle_registration"}) {
            assertFalse(picture, driver.isNull(picture));
        }
        // The direct login post bypasses the UI to prove the stored credentials work.
        assertEquals("true", post("login", "mobile=0509999999&password=pass123").getString("status"));

        // The form still holds the same values, so a second submit sends the same mobile and must
        // be refused.
        click(register, R.id.rehisterbtn);
        waitForToast("Mobile number already registered");
    }

    /**
     * An unknown mobile is refused by the server. The seeded mobile gets 'OTP sent', and the
     * screen switches from the mobile step (llList1 gone) to the code step (llList2 visible). A
     * password mismatch is caught locally and read at once. A wrong code goes to the server and
     * must leave the stored password unchanged.
     */
    @Test
    public void forgotPasswordRefusesUnknownMobileAndWrongEntries() throws Exception {
        ForgotPasswordActvity forgot = Robolectric.buildActivity(ForgotPasswordActvity.class).setup().get();
        type(forgot, R.id.etMobile, "0500000000");
        click(forgot, R.id.btnNext);
        waitForToast("Mobile number is not registered");
        type(forgot, R.id.etMobile, "0501234567");
        click(forgot, R.id.btnNext);
        waitForToast("OTP sent");
        // driver("1") reads the server's record, so the toast is compared against the real code
        // without the app ever showing it.
        assertFalse("the code goes only to the mobile", latestToast().contains(driver("1").getString("otp")));
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.llList2).getVisibility());
        assertEquals(View.GONE, forgot.findViewById(R.id.llList1).getVisibility());
        type(forgot, R.id.etOtp, "x");
        type(forgot, R.id.etPaasword, "newpass");
        type(forgot, R.id.etConifrmPassword, "newpasz");
        click(forgot, R.id.btnChange);
        assertEquals("Password Does Not Matched.", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.etConifrmPassword, "newpass");
        click(forgot, R.id.btnChange);
        waitForToast("Invalid OTP");
        assertEquals("secret1", driver("1").getString("password"));
    }

    /**
     * Types the code the server stored for driver 1, with a matching new password, and expects the
     * login screen to open. Two direct login posts then show the old password is refused and the
     * new one accepted.
     */
    @Test
    public void forgotPasswordChangesThePassword() throws Exception {
        ForgotPasswordActvity forgot = Robolectric.buildActivity(ForgotPasswordActvity.class).setup().get();
        dispatchFrom(forgot);
        type(forgot, R.id.etMobile, "0501234567");
        click(forgot, R.id.btnNext);
        waitForToast("OTP sent");
        type(forgot, R.id.etOtp, driver("1").getString("otp"));
        type(forgot, R.id.etPaasword, "newpass");
        type(forgot, R.id.etConifrmPassword, "newpass");
        click(forgot, R.id.btnChange);
        assertEquals(DriverLoginActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        assertEquals("false", post("login", "mobile=0501234567&password=secret1").getString("status"));
        assertEquals("true", post("login", "mobile=0501234567&password=newpass").getString("status"));
    }

    /**
     * signIn stores a live session, then logging its token out on the server makes the next
     * screen's request fail. TotalEarningActivity must turn that failure into the expiry toast. A
     * second sign-in must give a different token that the profile endpoint accepts.
     */
    @Test
    public void loggedOutTokenShowsTheExpiryMessageAndANewSignInWorks() throws Exception {
        String old = signIn();
        post("logout", "token=" + old);
        Robolectric.buildActivity(TotalEarningActivity.class).setup();
        waitForToast("Session expired, please sign in again");
        String renewed = signIn();
        assertNotEquals(old, renewed);
        assertEquals("true", post("driver_profile", "token=" + renewed).getString("status"));
    }

    /**
     * Needs no reply from the server: the screen's container must hold a layout whose first child
     * is a TextView reading 'Verification'. The casts assume that structure, so a layout change
     * fails here with a ClassCastException rather than an assertion.
     */
    @Test
    public void verificationScreenShowsItsLayout() {
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        View content = ((android.view.ViewGroup) verification.findViewById(R.id.fragment_container_layout)).getChildAt(0);
        TextView title = (TextView) ((android.view.ViewGroup) content).getChildAt(0);
        assertEquals("Verification", title.getText().toString());
    }
}
