/*
 * Exercises the driver profile screen and the shared picture pickers under Robolectric, against
 * the backend that BackendTestBase provides. Each test signs in and loads the screen through
 * openProfile, then taps views and answers dialogs through answerDialog. It then checks toasts,
 * started activities, the session and the stored records read back with post and driver.
 * pickFromGallery writes a real PNG and returns its Uri as the gallery result, so the screens
 * decode an actual file. The AppConfig image fields are static and shared by the profile and
 * register screens, so tests that wait on them set them to null first.
 */
package com.lorlelor.sonikdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlelor.sonikdriver.app.config.AppConfig;
import com.lorlelor.sonikdriver.session.SessionManager;
import com.lorlelor.sonikdriver.ui.activities.DriverLoginActivity;
import com.lorlelor.sonikdriver.ui.activities.DriverRegisterActivity;
import com.lorlelor.sonikdriver.ui.activities.ForgotPasswordActvity;
import com.lorlelor.sonikdriver.ui.activities.ProfileActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends BackendTestBase {
    /**
     * Image views that openProfile treats as part of a loaded profile; each one must have a
     * drawable before the helper returns, so a picture view added to the screen should be listed
     * here too.
     */
    private static final int[] PICTURES = {R.id.driverivImage, R.id.idproofimageview, R.id.passportimageview,
            R.id.drivinglicimageview, R.id.valideregiv};

    /**
     * Reads the text of any TextView subclass, EditText included, by id; an id of another view
     * type fails with a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns only after the profile reply has filled the company field and every view in
     * PICTURES, so the edits a test makes afterwards are not overwritten by late data.
     */
    private ProfileActivity openProfile() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        dispatchFrom(profile);
        waitFor(() -> text(profile, R.id.companynamedt).length() > 0);
        for (int picture : PICTURES) {
            // The loop variable is effectively final for each pass, so each lambda waits on its
            // own view.
            waitFor(() -> ((ImageView) profile.findViewById(picture)).getDrawable() != null);
        }
        return profile;
    }

    /**
     * Clicks one of the DialogInterface.BUTTON_* buttons on the most recently shown AlertDialog;
     * the waitFor call has a condition that is already true, and it is made for whatever waitFor
     * does before it checks the condition.
     */
    private static void answerDialog(int button) throws Exception {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        waitFor(() -> true);
    }

    /** Picks a picture file from the gallery for the row or image tapped. */
    private static void pickFromGallery(Activity activity, int tapped) throws Exception {
        // Always the same file name, so each call replaces the previous picture; a 20 by 10 bitmap
        // is enough to decode while staying small.
        File picture = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(tapped).performClick();
        // The negative button of the source dialog picks the gallery, as the ACTION_PICK check
        // that follows confirms.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Delivers RESULT_OK with the file Uri, the same way a gallery app would answer the pick
        // request.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The fixed pause gives work off the main thread time to finish before the final waitFor
        // runs.
        Thread.sleep(350);
        waitFor(() -> true);
    }

    @Test
    public void profileShowsTheDriverAndTheRowsSwapInTheirSpinners() throws Exception {
        signIn();
        ProfileActivity profile = openProfile();
        assertEquals("Khalid Noor", text(profile, R.id.firstnametv));
        assertEquals("khalid@example.com", text(profile, R.id.emailideditext));
        assertEquals("4.5 *", text(profile, R.id.ratingtextview));
        assertEquals("Hiace", text(profile, R.id.vehiclemodeledt));
        assertEquals("Van", text(profile, R.id.vehicletypetextview));
        assertEquals("GOOD CONDITION", text(profile, R.id.vehicleconditiontextview));
        // The mobile number is shown but cannot be edited from this screen.
        assertFalse(profile.findViewById(R.id.mobileeditext).isEnabled());
        profile.findViewById(R.id.vehicletypell).performClick();
        profile.findViewById(R.id.vehicleconditionll).performClick();
        // Tapping a row hides the text row and shows its spinner in its place; the vehicle type
        // spinner offers three entries.
        assertEquals(View.GONE, profile.findViewById(R.id.vehicletypell).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.vehicletypespinner).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.vechileconditionspinner).getVisibility());
        assertEquals(3, ((Spinner) profile.findViewById(R.id.vehicletypespinner)).getAdapter().getCount());
    }

    @Test
    public void updateChecksTheFieldsInOrder() throws Exception {
        signIn();
        ProfileActivity profile = openProfile();
        ((EditText) profile.findViewById(R.id.companynamedt)).setText(" ");
        ((EditText) profile.findViewById(R.id.emailideditext)).setText("khalid@");
        profile.findViewById(R.id.updateProfiletv).performClick();
        assertEquals("Enter company name", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.companynamedt)).setText("New Co");
        profile.findViewById(R.id.updateProfiletv).performClick();
        assertEquals("Enter a valid email ID", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.emailideditext)).setText("khalid@example.com");
        ((EditText) profile.findViewById(R.id.passportnumbertv)).setText("");
        profile.findViewById(R.id.updateProfiletv).performClick();
        assertEquals("Enter passport number", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.firstnametv)).setText("");
        profile.findViewById(R.id.updateProfiletv).performClick();
        assertEquals("Enter username", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateSendsTheEditsAndSignsTheDriverOut() throws Exception {
        signIn();
        ProfileActivity profile = openProfile();
        pickFromGallery(profile, R.id.driverivImage);
        ((EditText) profile.findViewById(R.id.companynamedt)).setText("New Co");
        profile.findViewById(R.id.vehicletypell).performClick();
        Spinner types = profile.findViewById(R.id.vehicletypespinner);
        // Calls the listener directly with position 2. The stored vehicle_type checked below is
        // "3", so the position is sent as position plus one.
        types.getOnItemSelectedListener().onItemSelected(types, null, 2, 2);
        profile.findViewById(R.id.updateProfiletv).performClick();
        // Update asks for confirmation first; only the positive button sends the edits.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DriverLoginActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        // A successful update ends the local session and returns the driver to login.
        assertFalse(new SessionManager(application).isUserLoggedIn());

        // Signs in again to get a token for reading the stored profile, because the update ended
        // the session.
        String token = post("login", "mobile=0501234567&password=secret1").getString("token");
        JSONObject stored = post("driver_profile", "driver_id=1&token=" + token).getJSONObject("response");
        assertEquals("New Co", stored.getString("company"));
        assertEquals("3", stored.getString("vehicle_type"));
        // The newly picked profile picture must be stored apart from the id proof image.
        assertNotEquals(driver("1").getString("id_image"), driver("1").getString("profile_pic"));
    }

    @Test
    public void refusedUpdateShowsTheServerMessage() throws Exception {
        String token = signIn();
        ProfileActivity profile = openProfile();
        // Ending the token on the server makes the next update fail with the server's message,
        // while the local session stays signed in.
        post("logout", "token=" + token);
        profile.findViewById(R.id.updateProfiletv).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Session expired, please sign in again");
        assertTrue(new SessionManager(application).isUserLoggedIn());
    }

    @Test
    public void logoutAsksThenSignsOutOnTheServer() throws Exception {
        signIn();
        ProfileActivity profile = openProfile();
        // Logout asks first; the positive answer ends the session locally and on the server.
        profile.findViewById(R.id.logoutimaegview).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DriverLoginActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        assertFalse(new SessionManager(application).isUserLoggedIn());
        // Logging out keeps the stored user id even though the session no longer counts as signed
        // in.
        assertEquals("1", new SessionManager(application).getUserDetails().get("userid"));
        assertTrue(driver("1").isNull("token"));
    }

    @Test
    public void changePasswordOpensForgotPassword() throws Exception {
        signIn();
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.changepasstv).performClick();
        assertEquals(ForgotPasswordActvity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }

    @Test
    public void picturePermissionsAreAskedForWhenOneIsMissingAndNotAgainAfterARefusal() throws Exception {
        // With storage reading denied, tapping a picture row has to ask for permissions before
        // opening any picker.
        shadowOf(application).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn();
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.idprooflinealayout).performClick();
        assertNotNull(shadowOf(profile).getLastRequestedPermission());

        DriverRegisterActivity register = Robolectric.buildActivity(DriverRegisterActivity.class).setup().get();
        register.findViewById(R.id.idprooflinealayout).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(register).getLastRequestedPermission();
        // Grant results follow the order of requestedPermissions, with the third one refused. The
        // assertSame below shows that no second request is made once any permission is refused.
        register.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertSame(request, shadowOf(register).getLastRequestedPermission());
    }

    @Test
    public void galleryPicturesAreCompressedShownKeptAndTheFolderCleared() throws Exception {
        signIn();
        ProfileActivity profile = openProfile();
        // Cleared so that the waitFor below can only pass on the value set by this pick.
        AppConfig.idImageData = null;
        pickFromGallery(profile, R.id.idprooflinealayout);
        waitFor(() -> AppConfig.idImageData != null);
        // A progress dialog is shown while the picture is prepared and is dismissed once it is
        // ready.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitFor(() -> !progress.isShowing());
        File folder = new File(Environment.getExternalStorageDirectory(), application.getString(R.string.app_name));
        // The folder named after the app must exist and be empty after processing; listFiles gives
        // null when the folder is missing, and the check then fails with an exception.
        assertEquals(0, folder.listFiles().length);

        DriverRegisterActivity register = Robolectric.buildActivity(DriverRegisterActivity.class).setup().get();
        // The register screen shares the picker, and it stores its result in its own static field
        // and image view.
        AppConfig.vehicleRegistrationImageData = null;
        pickFromGallery(register, R.id.validvechicleregll);
        assertNotNull(((ImageView) register.findViewById(R.id.validevahicleiv)).getDrawable());
        assertNotNull(AppConfig.vehicleRegistrationImageData);
        assertEquals(0, folder.listFiles().length);
    }
}
