/*
 * Collects a driver's account details, vehicle details and five document pictures, checks them in
 * a fixed order and sends them to the server through the presenter. On startup initViews asks the
 * presenter for vehicle types, and onResponse fills the type spinner from the reply handled under
 * code 129 and treats code 111 as the registration reply. Tapping a document area sets
 * pendingImageType and calls initContainer, which checks permissions and opens a camera-or-gallery
 * dialog. onActivityResult then shows the chosen picture and stores its Base64 text in the static
 * AppConfig field for that type. The register click reads those AppConfig fields, not the image
 * views, when it builds the request.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.adapters.VehicleAdapter;
import com.lorlelor.sonikdriver.app.config.AppConfig;
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;
import com.lorlelor.sonikdriver.model.VehicleType;
import com.lorlelor.sonikdriver.mvp.presenter.impl.DriverRegisterPresenter;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is both the click handler for every tappable view and the ResponseListener the
 * presenter reports back to, so onClick and onResponse run on this one instance. context and
 * presenter are not declared here and come from BaseActivity.
 */
public class DriverRegisterActivity extends BaseActivity<DriverRegisterPresenter>
        implements View.OnClickListener, ResponseListener {
    /**
     * All of these are bound in initViews and read as raw text at submit time. Only the vehicle
     * number is trimmed before its emptiness check.
     */
    private EditText usernameEdit, companyNameEdit, emailEdit, mobileEdit, nationalityEdit,
            passwordEdit, confirmPasswordEdit, vehicleNumberEdit, vehicleMakeEdit, vehicleClassEdit,
            vehicleModelEdit, vehicleMakeYearEdit, idNumberEdit, passportNumberEdit, addressEdit;

    private TextView registerButton, headerTitleView;
    private ImageView drivingLicenseImage, profileImage, idProofImage, passportImage, validVehicleImage, backButton;
    private LinearLayout passportLayout, drivingLicenseLayout, idProofLayout, validVehicleLayout;
    /**
     * A new value, the current time in milliseconds plus ".jpg", is set each time the picker
     * dialog opens. onActivityResult uses it as the name of the compressed copy of a gallery
     * image, so a time of 123456 ms gives 123456.jpg.
     */
    String photoFileName = "";
    /**
     * This is reset to null at the start of each handled result and set only on the gallery path.
     * There it is first the picked file and then the compressed copy.
     */
    File photoFile;
    private Spinner vehicleTypeSpinner, vehicleConditionSpinner;
    /**
     * The spinner adapter is built over this same list, so spinner position i always refers to
     * vehicleTypes.get(i).
     */
    private ArrayList<VehicleType> vehicleTypes;

    private VehicleAdapter vehicleTypeAdapter;
    /**
     * This holds the id of the chosen vehicle type, not its title. It stays null until a
     * vehicle-type reply with at least one entry arrives, and while it is null registration stops
     * at "Please select vehicle type".
     */
    private String selectedVehicleType;
    private ArrayList conditionAdapterItems;
    /**
     * This is one of "drivinglic", "passport", "idproof", "validvahicle" or "profile". It decides
     * which ImageView and which AppConfig field receive the next picture. Any other value,
     * including null, means the picture is dropped.
     */
    private String pendingImageType;
    /**
     * This stays null until a real condition at position 1 or later is chosen, and a null value
     * blocks registration.
     */
    private String selectedCondition = null;
    /**
     * The adapter shows entry 0 as a grey, disabled prompt. Entries 1 to 4 are sent unchanged as
     * vehicle_condition.
     */
    String[] conditionOptions = new String[]{
            "Select vehicle condition",
            "BRAND NEW",
            "GOOD CONDITION",
            "MEDIUM CONDITION",
            "POOR CONDITION"
    };

    /*
     * Method to init camera and gallery popup
     * */
    private void setupExtras() {
        // The file name is generated before the dialog appears, so every attempt gets a fresh
        // name. The dialog is cancelable, and dismissing it leaves pendingImageType set with no
        // result arriving.
        try {
            photoFileName = System.currentTimeMillis() + ".jpg";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Select Camera (OR) Gallery").setCancelable(true)
                    .setPositiveButton(
                            "Camera",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {

                                        // No output location is given, so the camera app returns
                                        // only a small Bitmap in the "data" extra.
                                        // onActivityResult reads that extra directly.
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // request code 1: camera capture
                                        startActivityForResult(intent, 1);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }).setNegativeButton(
                    "Gallery",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // The picked image comes back as a content URI in the result Intent.
                            // onActivityResult resolves it to a file path.
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // request code 2: gallery pick
                            startActivityForResult(intent, 2);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Method to encode Bitmap to Base64
     * Returns encoded value of bitmap
     * */
    public String encodeBitmapToBase64(Bitmap bitmap) {
        // Callers assign the result straight to an AppConfig field. If encoding fails, that field
        // holds "" even though the ImageView already shows the picture, so the image checks in
        // onClick still pass.
        try {
            // A null bitmap throws inside the try, so the method returns "".
            return AppUtils.getInstance().encodeBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return "";

        }
    }

    @Override
    public void onResponse(int requestCode, String requestResult, Object object) {
        try {
            // A reply that is not valid JSON throws here and is only printed in the catch below.
            // The user sees no message.
            JSONObject jobject = new JSONObject(requestResult);
            // A status_code of "5000" takes precedence over the request code. Its message is shown
            // and nothing else happens, whichever request it answers.
            if (jobject.optString("status_code").equals("5000")) {
                AppUtils.getInstance().showMessage(context, jobject.optString("message"));
            } else {
                if (111 == requestCode) {
                    // optString turns a JSON boolean true into "true", so both a boolean and a
                    // string status match this check.
                    if (jobject.optString("status").equals("true")) {
                        AppUtils.getInstance().showMessage(context, jobject.optString("message"));
                        // The event is dispatched before finishAffinity closes this activity and
                        // the ones below it in the task that share its affinity.
                        EventDispatcher.getInstance().handleEvent(101);
                        finishAffinity();
                    } else {
                        AppUtils.getInstance().showMessage(context, jobject.optString("message"));
                    }
                }else if (129 == requestCode) {
                    // If the array is missing or empty, the spinner gets no adapter and
                    // selectedVehicleType stays null, so registration cannot pass the vehicle-type
                    // check.
                    JSONArray array = jobject.optJSONArray("response");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            VehicleType vehicleType = new VehicleType();
                            vehicleType.setId(array.getJSONObject(i).optString("id"));
                            vehicleType.setTitle(array.getJSONObject(i).optString("title"));
                            vehicleType.setImage(array.getJSONObject(i).optString("image"));
                            // Entries are appended to the existing list, so a second reply adds
                            // its entries after those from the first instead of replacing them.
                            vehicleTypes.add(vehicleType);
                        }
                        // The adapter wraps the list that the selection listener indexes, which
                        // keeps positions and ids aligned.
                        vehicleTypeAdapter = new VehicleAdapter(context, vehicleTypes);
                        vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);
                        // The first type becomes the default, so a user who never opens the
                        // spinner still passes the null check. For example, a first entry with id
                        // "3" is sent as vehicle_type "3".
                        selectedVehicleType = vehicleTypes.get(0).getId();
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        // The superclass installs the returned view. No parent is passed, so the root view's own
        // layout attributes are not applied during inflation.
        return getLayoutInflater().inflate(R.layout.driver_register_layout, null);
    }

    @Override
    protected void initViews() {
        // The superclass setup runs before any view lookups below.
        super.initViews();
        registerButton = (TextView) findViewById(R.id.rehisterbtn);
        usernameEdit = (EditText) findViewById(R.id.user_nameedt);
        companyNameEdit = (EditText) findViewById(R.id.companynamedt);
        emailEdit = (EditText) findViewById(R.id.emailidedt);
        mobileEdit = (EditText) findViewById(R.id.supmobileedit);
        nationalityEdit = (EditText) findViewById(R.id.rnationalityedt);
        passwordEdit = (EditText) findViewById(R.id.passwordedittext);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirmpasswordedit);
        vehicleNumberEdit = (EditText) findViewById(R.id.vehiclenumbertv);
        vehicleMakeEdit = (EditText) findViewById(R.id.vehiclemaketv);
        vehicleClassEdit = (EditText) findViewById(R.id.vehicleclasstv);
        vehicleModelEdit = (EditText) findViewById(R.id.vehiclemodeledt);
        vehicleMakeYearEdit = (EditText) findViewById(R.id.vehiclemakeyeartv);
        idNumberEdit = (EditText) findViewById(R.id.idnumbertv);
        passportNumberEdit = (EditText) findViewById(R.id.passportnumbertv);
        addressEdit = (EditText) findViewById(R.id.addressedit);
        headerTitleView = (TextView) findViewById(R.id.headertitletextview);
        drivingLicenseLayout = (LinearLayout) findViewById(R.id.drivinglincelinealayout);
        passportLayout = (LinearLayout) findViewById(R.id.passportlinealayout);
        idProofLayout = (LinearLayout) findViewById(R.id.idprooflinealayout);
        validVehicleLayout = (LinearLayout) findViewById(R.id.validvechicleregll);
        backButton = (ImageView) findViewById(R.id.signupbakpressiv);
        vehicleTypeSpinner = (Spinner) findViewById(R.id.vehicletypespinner);
        vehicleConditionSpinner = (Spinner) findViewById(R.id.vechileconditionspinner);
        drivingLicenseImage = (ImageView) findViewById(R.id.drivinglicimageview);
        idProofImage = (ImageView) findViewById(R.id.idproofimageview);
        passportImage = (ImageView) findViewById(R.id.passportimageview);
        validVehicleImage = (ImageView) findViewById(R.id.validevahicleiv);
        profileImage = (ImageView) findViewById(R.id.signupiv);
        headerTitleView.setText(R.string.driver_registration);
        // The list must exist before the request below, because onResponse appends to it rather
        // than creating it.
        vehicleTypes = new ArrayList<>();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("dummy", "dummy");
        // Vehicle types load asynchronously. The presenter reports back through onResponse on this
        // activity, using the single-entry map built above as the request data.
        presenter.getVehicleTypes(context, this, requestMap);

        // This is a mutable copy of conditionOptions that backs the condition adapter.
        conditionAdapterItems = new ArrayList<>(Arrays.asList(conditionOptions));

        // Setting the adapter also triggers a first selection at position 0. That call sets the id
        // again without any user action.
        vehicleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedVehicleType = vehicleTypes.get(position).getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        // The adapter shows row 0 as a greyed, unselectable prompt in the drop-down. The other
        // rows stay black and selectable.
        ArrayAdapter<String> conditionAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, conditionAdapterItems) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The cast holds because an ArrayAdapter built without a text field id requires
                // each row of spinner_item to be a TextView.
                View mview = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) mview;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return mview;
            }

            @Override
            public boolean isEnabled(int position) {
                // Disabling row 0 keeps the prompt from being picked from the drop-down, but it is
                // still shown as the initial selection.
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        // The drop-down rows use the same layout as the closed spinner.
        conditionAdapter.setDropDownViewResource(R.layout.spinner_item);
        vehicleConditionSpinner.setAdapter(conditionAdapter);
        vehicleConditionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                String selectedItemText = (String) adapterView.getItemAtPosition(pos);
                // Position 0 is ignored, so the initial selection leaves selectedCondition null
                // and a later one keeps the last real choice.
                if (pos > 0) {
                    selectedCondition = selectedItemText;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    @Override
    protected void bindListeners() {
        // Every tappable view is routed to onClick, which switches on the view id.
        super.bindListeners();
        registerButton.setOnClickListener(this);
        passportLayout.setOnClickListener(this);
        passportLayout.setOnClickListener(this);
        drivingLicenseLayout.setOnClickListener(this);
        idProofLayout.setOnClickListener(this);
        validVehicleLayout.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled camera or gallery action leaves the previous
        // picture and AppConfig data in place.
        if (RESULT_OK == resultCode) {
            // The background thread only waits 300 ms. All decoding, compressing and encoding then
            // runs on the UI thread through runOnUiThread.
            new Thread() {
                public void run() {
                    try {
                        sleep(300);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    // Clearing photoFile first keeps a camera result from reusing
                                    // a file left by an earlier gallery pick in the block below.
                                    photoFile = null;
                                    // The camera path uses the returned thumbnail directly and
                                    // never sets photoFile, so the compression block below is
                                    // skipped.
                                    if (requestCode == 1) {
                                        Bundle extras = data.getExtras();
                                        Bitmap imageBitmap = (Bitmap) extras.get("data");
                                        // The picture goes to the view and AppConfig field named
                                        // by pendingImageType. If the value matches none of the
                                        // five, the bitmap is discarded.
                                        if (pendingImageType != null && pendingImageType.equals("idproof")) {
                                            idProofImage.setImageBitmap(imageBitmap);
                                            AppConfig.idImageData = encodeBitmapToBase64(imageBitmap);
                                            System.out.println("id proof picture");
                                        } else if (pendingImageType != null && pendingImageType.equals("profile")) {
                                            profileImage.setImageBitmap(imageBitmap);
                                            AppConfig.profilePicData = encodeBitmapToBase64(imageBitmap);
                                            System.out.println("id proof picture");
                                        } else if (pendingImageType != null && pendingImageType.equals("passport")) {
                                            passportImage.setImageBitmap(imageBitmap);
                                            AppConfig.passportImageData = encodeBitmapToBase64(imageBitmap);
                                            System.out.println("id proof picture");
                                        } else if (pendingImageType != null && pendingImageType.equals("drivinglic")) {
                                            drivingLicenseImage.setImageBitmap(imageBitmap);
                                            AppConfig.drivingLicenseImageData = encodeBitmapToBase64(imageBitmap);
                                            System.out.println("id proof picture");
                                        } else if (pendingImageType != null && pendingImageType.equals("validvahicle")) {
                                            validVehicleImage.setImageBitmap(imageBitmap);
                                            AppConfig.vehicleRegistrationImageData = encodeBitmapToBase64(imageBitmap);
                                            System.out.println("valid vehicle picture");
                                        }

                                    } else if (requestCode == 2) {
                                        // If resolving the path throws, the catch below prints the
                                        // error, photoFile stays null and the gallery pick has no
                                        // effect.
                                        photoFile = new File(AppUtils.getInstance().getRealPathFromUri(context,
                                                data.getData()));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // Only a gallery pick reaches this block.
                                if (photoFile != null) {
                                    // The directory is prepared before a target file is requested
                                    // inside it. compressImage then writes the picked image to a
                                    // file named photoFileName and returns the new file.
                                    AppUtils.getInstance().prepareImageDirectory(context);
                                    File directory =
                                            AppUtils.getInstance().getImageFile(context, photoFileName);
                                    File result =
                                            AppUtils.getInstance().compressImage(photoFile,directory,70);
                                    // From here on the compressed copy is used. A null result
                                    // skips the display and encoding step.
                                    photoFile = result;
                                    if (photoFile != null) {

                                        // The bitmap is decoded from the compressed file, so the
                                        // stored Base64 matches the copy rather than the original
                                        // picture.
                                        Bitmap bitmap =
                                                BitmapFactory.decodeFile(photoFile
                                                        .getAbsolutePath());
                                        if (bitmap != null) {
                                            // This uses the same type-to-field mapping as the
                                            // camera branch above.
                                            if (pendingImageType != null && pendingImageType.equals("idproof")) {
                                                idProofImage.setImageBitmap(bitmap);
                                                AppConfig.idImageData = encodeBitmapToBase64(bitmap);
                                                System.out.println("id proof picture");
                                            } else if (pendingImageType != null && pendingImageType.equals("profile")) {
                                                profileImage.setImageBitmap(bitmap);
                                                AppConfig.profilePicData = encodeBitmapToBase64(bitmap);
                                                System.out.println("id proof picture");
                                            } else if (pendingImageType != null && pendingImageType.equals("passport")) {
                                                passportImage.setImageBitmap(bitmap);
                                                AppConfig.passportImageData = encodeBitmapToBase64(bitmap);
                                                System.out.println("id proof picture");
                                            } else if (pendingImageType != null && pendingImageType.equals("drivinglic")) {
                                                drivingLicenseImage.setImageBitmap(bitmap);
                                                AppConfig.drivingLicenseImageData = encodeBitmapToBase64(bitmap);
                                                System.out.println("id proof picture");
                                            } else if (pendingImageType != null && pendingImageType.equals("validvahicle")) {
                                                validVehicleImage.setImageBitmap(bitmap);
                                                AppConfig.vehicleRegistrationImageData = encodeBitmapToBase64(bitmap);
                                                System.out.println("valid vehicle picture");
                                            }
                                        } else {
                                            BitmapFactory.decodeResource(getResources(),
                                                    R.drawable.error);
                                        }
                                    }
                                    // This runs only on the gallery path, after the bitmap has
                                    // been shown and encoded, so nothing later needs the files it
                                    // clears.
                                    AppUtils.getInstance().clearAppDirectory(getResources().getString(R.string.app_name));

                                }
                            }
                        });

                    } catch (Exception e) {
                        // This catch covers only the sleep and the posting step. Errors inside the
                        // posted Runnable are handled there and never reach this point.
                        e.printStackTrace();
                        AppUtils.getInstance().showMessage(context, "ERROR : " + e.getMessage());
                    }
                }
            }.start();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rehisterbtn:
                try {
                    // The checks stop at the first failure and show only its message. For example,
                    // an empty username with an invalid email reports only the username.
                    if (usernameEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please enter username.");
                    }  else if (companyNameEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please enter company name.");
                    } else if (addressEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please enter address.");
                    } else if (nationalityEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please enter nationality.");
                    }else if (emailEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please enter email ID.");
                    } else if (!AppUtils.getInstance().isValidEmail(emailEdit.getText().toString())) {
                            AppUtils.getInstance().showMessage(context, "Please enter valid email ID.");
                    } else if (mobileEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please enter mobile number.");
                    } else if (mobileEdit.getText().toString().length() < 8) {
                        AppUtils.getInstance().showMessage(context, "Please enter 8 digit mobile number.");
                    } else if (selectedVehicleType == null || selectedVehicleType.equals("Select Vehicle Type")) {
                        AppUtils.getInstance().showMessage(context, "Please select vehicle type");
                    } else if (vehicleNumberEdit.getText().toString().trim().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please enter vehicle number");
                    } else if (vehicleMakeEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please enter vehicle make");
                    } else if (vehicleClassEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please enter vehicle class");
                    } else if (vehicleModelEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please enter vehicle model");
                    } else if (vehicleMakeYearEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please enter vehicle make year");
                    } else if (selectedCondition == null) {
                        AppUtils.getInstance().showMessage(context, "Please enter vehicle condition");
                    } else if (idNumberEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please enter ID number");
                    } else if (passportNumberEdit.getText().toString().length() == 0) {
                        AppUtils.getInstance().showMessage(context, "Please enter passport number");
                    } else {
                        // The password checks run only after all the detail fields pass. Any
                        // password of five or more characters passes the length check.
                        if (passwordEdit.getText().toString().length() == 0) {
                            AppUtils.getInstance().showMessage(context, "Please enter password.");
                        } else if (passwordEdit.getText().toString().length() < 5) {
                            AppUtils.getInstance().showMessage(context,getString(R.string.Please_enter_six_digit_passwor));
                        } else if (confirmPasswordEdit.getText().toString().length() == 0) {
                            AppUtils.getInstance().showMessage(context, "Please enter confirm password.");
                        } else if (confirmPasswordEdit.getText().toString().length() < 5) {
                            AppUtils.getInstance().showMessage(context,getString(R.string.Please_enter_six_digit_passwor));
                        } else if (!confirmPasswordEdit.getText().toString().equals(passwordEdit.getText().toString())) {
                            AppUtils.getInstance().showMessage(context, "Password not matched.");
                        } else if (drivingLicenseImage.getDrawable() == null) {
                            AppUtils.getInstance().showMessage(context, "Please upload driving licence proof picture");
                        } else if (idProofImage.getDrawable() == null) {
                            AppUtils.getInstance().showMessage(context, "Please upload ID proof picture");
                        } else if (passportImage.getDrawable() == null) {
                            AppUtils.getInstance().showMessage(context, "Please upload passport proof picture");
                        } else if (validVehicleImage.getDrawable() == null) {
                            AppUtils.getInstance().showMessage(context, "Please upload valid vehicle picture");
                        } else if (profileImage.getDrawable() != null) {
                            String username = usernameEdit.getText().toString();
                            String company = companyNameEdit.getText().toString();
                            String email = emailEdit.getText().toString();
                            String mobile = mobileEdit.getText().toString();
                            String nationality = nationalityEdit.getText().toString();
                            String password = passwordEdit.getText().toString();
                            String address = addressEdit.getText().toString();
                            String vehicleMake = vehicleMakeEdit.getText().toString();
                            String vehicleNumber = vehicleNumberEdit.getText().toString();
                            String vehicleClass = vehicleClassEdit.getText().toString();
                            String vehicleModel = vehicleModelEdit.getText().toString();
                            String makeYear = vehicleMakeYearEdit.getText().toString();
                            String passportNumber = passportNumberEdit.getText().toString();
                            String idNumber = idNumberEdit.getText().toString();
                            // The password value is sent under confirm_password as well, because
                            // the check above already showed the two fields are equal.
                            Map<String, String> objectMap = new HashMap<>();
                            objectMap.put("username", username);
                            objectMap.put("company", company);
                            objectMap.put("email", email);
                            objectMap.put("mobile", mobile);
                            objectMap.put("password", password);
                            objectMap.put("confirm_password", password);
                            objectMap.put("nationality", nationality);
                            objectMap.put("address", address);
                            objectMap.put("vehicle_make", vehicleMake);
                            objectMap.put("vehicle_type", selectedVehicleType);
                            objectMap.put("vehicle_number", vehicleNumber);
                            objectMap.put("vehicle_class", vehicleClass);
                            objectMap.put("vehicle_model", vehicleModel);
                            objectMap.put("year_of_make", makeYear);
                            objectMap.put("vehicle_condition", selectedCondition);
                            objectMap.put("id_number", idNumber);
                            objectMap.put("passport_no", passportNumber);
                            // The image data lives in static AppConfig fields. Values stored
                            // earlier in the same process are still sent if no new picture
                            // replaced them.
                            objectMap.put("profile_pic", AppConfig.profilePicData);
                            objectMap.put("id_image", AppConfig.idImageData);
                            objectMap.put("driving_license", AppConfig.drivingLicenseImageData);
                            objectMap.put("valid_vehicle_registration", AppConfig.vehicleRegistrationImageData);
                            objectMap.put("passport", AppConfig.passportImageData);
                            // The server's answer arrives later through onResponse on this
                            // activity.
                            presenter.register(context, this, objectMap);
                        } else {
                            AppUtils.getInstance().showMessage(context, "Please upload driver picture");
                        }

                    }
                } catch (Exception e) {
                    // Any exception during checking or building the request is printed and the
                    // user sees no message.
                    e.printStackTrace();
                }
                break;
            case R.id.drivinglincelinealayout:
                // Setting pendingImageType after initContainer still works, because the dialog and
                // its result are handled later on the UI thread, after this method returns.
                initContainer();
                pendingImageType = "drivinglic";

                break;
            case R.id.passportlinealayout:
                initContainer();
                pendingImageType = "passport";
                break;
            case R.id.idprooflinealayout:
                initContainer();
                pendingImageType = "idproof";
                break;
            case R.id.validvechicleregll:
                initContainer();
                pendingImageType = "validvahicle";
                break;
            case R.id.signupiv:
                initContainer();
                pendingImageType = "profile";
                break;
            case R.id.signupbakpressiv:
                // The back arrow does the same as the system back action.
                onBackPressed();
                break;
        }
    }

    /**
     * Opens the picker once all three permissions are granted; a refusal is not asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as for an interrupted request, counts as refused. For example,
        // {GRANTED, GRANTED, DENIED} ends as false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // initContainer checks all three permissions again before showing the dialog.
            // pendingImageType was already set by the click that started the request.
            initContainer();
        }
    }

    /**
     * This is called both from onClick and from onRequestPermissionsResult. Failures are only
     * printed.
     */
    public void initContainer() {
        try {
            // The picker opens once all three permissions are granted; a missing one is asked for.
            if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    && PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                setupExtras();
            } else {
                // All three permissions are requested together, even when only one is missing.
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // Request code 10. onRequestPermissionsResult ignores the code.
                ActivityCompat.requestPermissions(this, permissions, 10);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        // Only the presenter is replaced, built from this activity. Form fields, loaded vehicle
        // types and AppConfig image data stay as they are.
        presenter = new DriverRegisterPresenter(this, this);
    }
}
