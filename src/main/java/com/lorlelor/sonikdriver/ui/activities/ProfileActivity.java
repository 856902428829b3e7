/*
 * Shows a driver's profile for editing and sends changes to the presenter, including five
 * pictures: profile, ID proof, passport, driving licence and vehicle registration. initViews reads
 * the token and user id from the session and asks the presenter for vehicle types and the driver
 * profile. onResponse routes each reply by request id, filling the form or the vehicle type
 * spinner. Tapping a picture slot records pictureType and opens a camera-or-gallery dialog;
 * onActivityResult shows the chosen image, and ImageUploadTask encodes it into the matching
 * AppConfig field. Submitting validates the fields in a fixed order, then sends the text,
 * vehicleType, vehicleCondition and those AppConfig strings in one update call.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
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
import com.lorlelor.sonikdriver.mvp.presenter.impl.ProfilePresenter;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is both the click handler for every bound view and the ResponseListener for its own
 * presenter requests, so all network replies come back through onResponse on this instance.
 */
public class ProfileActivity extends BaseActivity<ProfilePresenter> implements View.OnClickListener,ResponseListener {

    private TextView updateProfileText,nameText,emailText,mobileText,headerTitleText,ratingText;
    private ImageView profileImage,backButton,logoutButton,idProofImage,passportImage,drivingLicenseImage,validRegistrationImage;
    private EditText companyEdit,addressEdit,nationalityEdit,vehicleNumberEdit,vehicleMakeEdit,vehicleClassEdit,vehicleModelEdit,vehicleYearEdit,idNumberEdit,passportNumberEdit;
    private Spinner vehicleConditionSpinner,vehicleTypeSpinner;
    private ProgressDialog progressDialog;
    private LinearLayout idProofLayout,passportLayout,drivingLicenseLayout,validRegistrationLayout,vehicleConditionLayout,vehicleTypeLayout;
    private TextView changePasswordText,vehicleConditionText,vehicleTypeText;
    private ResponseListener listener;
    /**
     * Read from the session once in initViews and sent with the profile, update and logout
     * requests.
     */
    private String token,userId;
    /**
     * pictureType holds one of "profile", "idproof", "passport", "drivinglic" or "validreg". It is
     * set by onClick and read later, when the picker result arrives and again when the bitmap is
     * encoded. vehicleType holds a vehicle type id rather than its title, and vehicleCondition
     * holds the condition text sent in the update.
     */
    private String pictureType,vehicleCondition,vehicleType;

    /**
     * Set only on the gallery path of onActivityResult. A null value there marks a camera result,
     * so the compress-and-decode block is skipped.
     */
    File photoFile ;
    /**
     * Renewed each time the picker dialog opens; it names the compressed copy written for a
     * gallery image.
     */
    String imageFileName = "" ;
    /**
     * Index 0 is a hint row: the spinner adapter disables it and the selection listener never
     * stores it in vehicleCondition.
     */
    String[] conditionOptions = {"Select vehicle condition","BRAND NEW","GOOD CONDITION","MEDIUM CONDITION","POOR CONDITION"};
    private ArrayList conditionList;
    private VehicleAdapter vehicleTypeAdapter;
    /**
     * Filled from the 129 reply. The vehicle type adapter is built from this same list, so a
     * spinner position is also an index into it.
     */
    private ArrayList<VehicleType> vehicleTypes;

    /**
     * Gives each pick a fresh file name, then lets the user choose a source. Camera starts request
     * code 1 and gallery request code 2, and onActivityResult tells them apart by these codes.
     * Neither button sets pictureType, so the caller must set it before the result comes back.
     */
    private void showImagePickerDialog() {
        try {
            // The name is a millisecond timestamp plus an extension, for example
            // 1234567890123.jpg, so two picks made at different times get different names.
            imageFileName = System.currentTimeMillis() + ".jpg";

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Select Camera (OR) Gallery")
                    .setCancelable(true)
                    .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // No output URI is given, so the camera returns only a small
                                // bitmap in the "data" extra, which the requestCode 1 branch
                                // reads.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, 1);
                            }  catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The pick returns a content URI in getData(); onActivityResult turns
                            // it into a file path before compressing.
                            Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 2);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception e) {
        e.printStackTrace();
    }
    }


    /**
     * One callback serves every presenter request, and requestId chooses the branch. Each branch
     * except 117 parses responseToken as JSON. Any exception is caught at the end and only
     * printed. This includes a parse failure, or a missing "response" object, since optJSONObject
     * then returns null and the next call on it throws. In that case the views not yet updated
     * keep their old text.
     */
    @Override
    public void onResponse(int requestId, String responseToken, Object responseObject) {

        try {
            // On success, the picture payloads and session are cleared, event 101 is dispatched
            // and finishAffinity is called. The view updates that follow still run, because
            // finishAffinity only schedules the activities to finish and returns.
            if(118 == requestId){
                JSONObject object = new JSONObject(responseToken);
                // optString turns a JSON boolean true into the text "true", so both a boolean and
                // a string status pass this comparison.
                if(object.optString("status").equals("true")){
                    // Every picture payload is reset, so a later update sends none of these again.
                    AppConfig.profilePicData = "";
                    AppConfig.idImageData = "";
                    AppConfig.passportImageData = "";
                    AppConfig.drivingLicenseImageData = "";
                    AppConfig.vehicleRegistrationImageData = "";
                    AppUtils.getInstance().showToast(context,object.optString("message"));
                    session.clearSession();
                    EventDispatcher.getInstance().handleEvent(101);
                    ProfileActivity.this.finishAffinity();
                    emailText.setText(object.optJSONObject("response").optString("email"));
                    mobileText.setText(object.optJSONObject("response").optString("mobile"));
                    nameText.setText(object.optJSONObject("response").optString("username"));
                    // org.json's optString turns a JSON null into the text "null", so that case is
                    // skipped and the rating view keeps its earlier text. A rating of 4.5 is shown
                    // as "4.5 *".
                    if(!object.optJSONObject("response").optString("ratings").equals("null")){
                        ratingText.setText(object.optJSONObject("response").optString("ratings")+" "+"*");
                    }
                    AppUtils.getInstance().loadImage(context,profileImage,object.optJSONObject("response").optString("profile_pic"),false);
                    companyEdit.setText(object.optJSONObject("response").optString("company"));
                    addressEdit.setText(object.optJSONObject("response").optString("address"));
                    nationalityEdit.setText(object.optJSONObject("response").optString("nationality"));
                    vehicleNumberEdit.setText(object.optJSONObject("response").optString("vehicle_number"));
                    vehicleMakeEdit.setText(object.optJSONObject("response").optString("vehicle_make"));
                    vehicleYearEdit.setText(object.optJSONObject("response").optString("year_of_make"));
                    vehicleClassEdit.setText(object.optJSONObject("response").optString("vehicle_class"));
                    vehicleModelEdit.setText(object.optJSONObject("response").optString("vehicle_model"));
                    idNumberEdit.setText(object.optJSONObject("response").optString("id_number"));
                    passportNumberEdit.setText(object.optJSONObject("response").optString("passport_no"));
                    // These values go into fields rather than into the spinners, which stay hidden
                    // behind the text views until tapped. They are sent unchanged in the next
                    // update unless the user picks new ones.
                    vehicleCondition = object.optJSONObject("response").optString("vehicle_condition");
                    vehicleType = object.optJSONObject("response").optString("vehicle_type");
                    vehicleTypeText.setText(object.optJSONObject("response").optString("v_title"));
                    vehicleConditionText.setText(object.optJSONObject("response").optString("vehicle_condition"));
                    AppUtils.getInstance().loadImage(context,idProofImage,object.optJSONObject("response").optString("id_image"),false);
                    AppUtils.getInstance().loadImage(context,passportImage,object.optJSONObject("response").optString("passport"),false);
                    AppUtils.getInstance().loadImage(context,drivingLicenseImage,object.optJSONObject("response").optString("driving_license"),false);
                    AppUtils.getInstance().loadImage(context,validRegistrationImage,object.optJSONObject("response").optString("valid_vehicle_registration"),false);
                }else{
                    AppUtils.getInstance().showToast(context,object.optString("message"));
                }

            }
            else if(116 == requestId){
                // This reply is silent on success; only a failure shows the server message.
                JSONObject object = new JSONObject(responseToken);
                if(!object.optString("status").equals("true")){
                    AppUtils.getInstance().showToast(context,object.optString("message"));
                }

            }
            else if(117 == requestId){
                // The body is not parsed: any 117 reply dispatches event 101 and closes every
                // activity in this task's affinity.
                EventDispatcher.getInstance().handleEvent(101);
                ProfileActivity.this.finishAffinity();
            }
            else if(110 == requestId){
                JSONObject object = new JSONObject(responseToken);
                // the server message is shown only for status code 5000
                if(object.optString("status_code").equals("5000")){
                    AppUtils.getInstance().showToast(context,object.optString("message"));
                }

            }
            else if(119 == requestId){
                // Fills the same views as the 118 success branch, but keeps the session and the
                // activity open and leaves the AppConfig picture fields as they are.
                JSONObject object = new JSONObject(responseToken);
                if(object.optString("status").equals("true")){
                    emailText.setText(object.optJSONObject("response").optString("email"));
                    nameText.setText(object.optJSONObject("response").optString("username"));
                    mobileText.setText(object.optJSONObject("response").optString("mobile"));
                    if(!object.optJSONObject("response").optString("ratings").equals("null")){
                        ratingText.setText(object.optJSONObject("response").optString("ratings")+" "+"*");
                    }
                    AppUtils.getInstance().loadImage(context,profileImage,object.optJSONObject("response").optString("profile_pic"),false);
                    companyEdit.setText(object.optJSONObject("response").optString("company"));
                    addressEdit.setText(object.optJSONObject("response").optString("address"));
                    nationalityEdit.setText(object.optJSONObject("response").optString("nationality"));
                    vehicleNumberEdit.setText(object.optJSONObject("response").optString("vehicle_number"));
                    vehicleMakeEdit.setText(object.optJSONObject("response").optString("vehicle_make"));
                    vehicleYearEdit.setText(object.optJSONObject("response").optString("year_of_make"));
                    vehicleClassEdit.setText(object.optJSONObject("response").optString("vehicle_class"));
                    vehicleModelEdit.setText(object.optJSONObject("response").optString("vehicle_model"));
                    idNumberEdit.setText(object.optJSONObject("response").optString("id_number"));
                    passportNumberEdit.setText(object.optJSONObject("response").optString("passport_no"));
                    vehicleCondition = object.optJSONObject("response").optString("vehicle_condition");
                    vehicleType = object.optJSONObject("response").optString("vehicle_type");
                    vehicleTypeText.setText(object.optJSONObject("response").optString("v_title"));
                    vehicleConditionText.setText(object.optJSONObject("response").optString("vehicle_condition"));
                    AppUtils.getInstance().loadImage(context,idProofImage,object.optJSONObject("response").optString("id_image"),false);
                    AppUtils.getInstance().loadImage(context,passportImage,object.optJSONObject("response").optString("passport"),false);
                    AppUtils.getInstance().loadImage(context,drivingLicenseImage,object.optJSONObject("response").optString("driving_license"),false);
                    AppUtils.getInstance().loadImage(context,validRegistrationImage,object.optJSONObject("response").optString("valid_vehicle_registration"),false);
                }else{
                    AppUtils.getInstance().showToast(context,object.optString("message"));
                }
            }
            else if(129 == requestId){
                // Builds one VehicleType per array element. A missing or empty "response" array
                // leaves the list, adapter and vehicleType untouched. getJSONObject(i) throws if
                // an element is not an object, and the outer catch then stops the loop.
                JSONObject object = new JSONObject(responseToken);
                    JSONArray jsonArray = object.optJSONArray("response");
                    if(jsonArray != null && jsonArray.length() > 0){
                        for(int i = 0;i<jsonArray.length();i++){
                            VehicleType vehicleType = new VehicleType();
                            vehicleType.setId(jsonArray.getJSONObject(i).optString("id"));
                            vehicleType.setTitle(jsonArray.getJSONObject(i).optString("title"));
                            vehicleType.setImage(jsonArray.getJSONObject(i).optString("image"));
                            // Entries are appended to whatever the list already holds; it is not
                            // cleared first.
                            vehicleTypes.add(vehicleType);
                        }
                        vehicleTypeAdapter = new VehicleAdapter(context,vehicleTypes);
                        vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);
                        // Makes vehicleType agree with the spinner's initial position 0. For ids
                        // "3" and "5", vehicleType becomes "3". If this reply arrives after the
                        // profile reply, it replaces the id taken from the profile.
                        vehicleType = vehicleTypes.get(0).getId();
                    }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Inflates profile_layout without a parent view. If inflation throws, the exception is printed
     * and null is returned to the base class.
     */
    @Override
    protected View createContentView() {
        View view = null;
        try{
            view = getLayoutInflater().inflate(R.layout.profile_layout, null);
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }


    /**
     * Looks up every view, prepares both spinners, then issues two presenter requests.
     * vehicleTypes is created before getVehicleTypes is called, so the 129 reply and the type
     * spinner listener always have a list to use. The profile request is sent last, after both
     * spinner listeners are in place.
     */
    @Override
    protected void initViews() {
        super.initViews();
        try{
            changePasswordText = (TextView) findViewById(R.id.changepasstv);
            profileImage = (ImageView) findViewById(R.id.driverivImage);
            updateProfileText = (TextView) findViewById(R.id.updateProfiletv);
            listener = this;
            headerTitleText = (TextView) findViewById(R.id.headertitletextview);
            headerTitleText.setText(R.string.profile);
            backButton = (ImageView) findViewById(R.id.signupbakpressiv);
            logoutButton = (ImageView) findViewById(R.id.logoutimaegview);
            ratingText = (TextView) findViewById(R.id.ratingtextview);
            nameText = (TextView) findViewById(R.id.firstnametv);
            emailText = (TextView) findViewById(R.id.emailideditext);
            mobileText = (TextView) findViewById(R.id.mobileeditext);
            listener = this;
            companyEdit = (EditText) findViewById(R.id.companynamedt);
            addressEdit = (EditText) findViewById(R.id.addressedit);
            nationalityEdit = (EditText) findViewById(R.id.rnationalityedt);
            vehicleTypeSpinner = (Spinner) findViewById(R.id.vehicletypespinner);
            vehicleNumberEdit = (EditText) findViewById(R.id.vehiclenumbertv);
            vehicleClassEdit = (EditText) findViewById(R.id.vehicleclasstv);
            vehicleTypeText = (TextView) findViewById(R.id.vehicletypetextview);
            vehicleConditionText = (TextView) findViewById(R.id.vehicleconditiontextview);
            vehicleMakeEdit = (EditText) findViewById(R.id.vehiclemaketv);
            vehicleModelEdit = (EditText) findViewById(R.id.vehiclemodeledt);
            vehicleYearEdit = (EditText) findViewById(R.id.vehiclemakeyeartv);
            vehicleConditionSpinner = (Spinner) findViewById(R.id.vechileconditionspinner);
            idNumberEdit = (EditText) findViewById(R.id.idnumbertv);
            passportNumberEdit = (EditText) findViewById(R.id.passportnumbertv);
            idProofLayout = (LinearLayout) findViewById(R.id.idprooflinealayout);
            passportLayout = (LinearLayout) findViewById(R.id.passportlinealayout);
            drivingLicenseLayout = (LinearLayout) findViewById(R.id.drivinglincelinealayout);
            validRegistrationLayout = (LinearLayout) findViewById(R.id.validvehiclell);
            idProofImage = (ImageView) findViewById(R.id.idproofimageview);
            passportImage = (ImageView) findViewById(R.id.passportimageview);
            drivingLicenseImage = (ImageView) findViewById(R.id.drivinglicimageview);
            validRegistrationImage = (ImageView) findViewById(R.id.valideregiv);
            vehicleTypeLayout = (LinearLayout) findViewById(R.id.vehicletypell);
            vehicleConditionLayout = (LinearLayout) findViewById(R.id.vehicleconditionll);
            vehicleTypes = new ArrayList<>();
            // The mobile number is shown but cannot be edited. The update only checks that it is
            // non-empty and does not put it in the request map.
            mobileText.setEnabled(false);
            token = session.getUserDetails().get("token");
            userId = session.getUserDetails().get("userid");
            Map<String,String> params = new HashMap<>();
            params.put("dummy","dummy");
            presenter.getVehicleTypes(context,this,params);


            conditionList = new ArrayList(Arrays.asList(conditionOptions));
            // Position 0 reports itself as disabled, so the hint row cannot be chosen from the
            // dropdown.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, conditionList) {
                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    // The hint row is drawn gray and the real options black, so the disabled row
                    // looks different in the dropdown.
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(Color.BLACK);
                    }
                    return view;
                }
            };
            // The same layout serves the closed view and the dropdown rows. getDropDownView casts
            // the row to TextView, so spinner_item's root view must be a TextView.
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            vehicleConditionSpinner.setAdapter(spinnerArrayAdapter);

            vehicleConditionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The spinner's first selection of position 0 leaves vehicleCondition as it
                    // was, so it does not erase a value loaded from the profile. Picking position
                    // 3 stores "MEDIUM CONDITION".
                    String selectedItemText = (String) parent.getItemAtPosition(position);
                    // If user change the default selection
                    // First item is disable and it is used for hint
                    if(position > 0){
                        vehicleCondition = selectedItemText;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            vehicleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Indexes vehicleTypes directly, which is valid because the adapter was built
                    // from the same list; the id, not the title, is stored.
                    VehicleType  vehicleType = vehicleTypes.get(position);
                    ProfileActivity.this.vehicleType = vehicleType.getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Map<String,String> params1 = new HashMap<>();
            params1.put("driver_id",userId);
            params1.put("token",token);
            // listener was set to this above, so the profile reply arrives at onResponse.
            presenter.getDriverProfile(context,listener,params1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Routes every clickable view to this activity's onClick, which picks the action by view id.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        try{
            changePasswordText.setOnClickListener(this);
            profileImage.setOnClickListener(this);
            updateProfileText.setOnClickListener(this);
            backButton.setOnClickListener(this);
            logoutButton.setOnClickListener(this);
            idProofLayout.setOnClickListener(this);
            passportLayout.setOnClickListener(this);
            drivingLicenseLayout.setOnClickListener(this);
            vehicleConditionLayout.setOnClickListener(this);
            vehicleTypeLayout.setOnClickListener(this);
            validRegistrationLayout.setOnClickListener(this);


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Cancelled or failed picks return at once. Otherwise a background thread waits 300 ms and
     * then posts the work to the UI thread, because views and AsyncTask.execute must be used from
     * there.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // The Runnable below runs later on the UI thread, so its exceptions never
                    // reach this thread's catch; that catch covers only the sleep and the posting.
                    sleep(300);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Reset so that a file from an earlier gallery pick is not
                                // processed again after a camera result.
                                photoFile = null;

                                if (requestCode == 1) {

                                    // The camera thumbnail is shown and encoded directly: no file
                                    // is written and no compression is applied.
                                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                                    // Only the five known pictureType values match; null or any
                                    // other value leaves every image view unchanged and starts no
                                    // encoding task.
                                    if (pictureType != null && pictureType.equals("idproof")) {
                                        idProofImage.setImageBitmap(bitmap);
                                        new ImageUploadTask().execute(bitmap);

                                        System.out.println("id proof picture");
                                    } else if (pictureType != null && pictureType.equals("profile")) {
                                        profileImage.setImageBitmap(bitmap);
                                        new ImageUploadTask().execute(bitmap);
                                        System.out.println("id proof picture");
                                    }else if (pictureType != null && pictureType.equals("passport")) {
                                        passportImage.setImageBitmap(bitmap);
                                        new ImageUploadTask().execute(bitmap);
                                        System.out.println("id proof picture");
                                    }else if (pictureType != null && pictureType.equals("drivinglic")) {
                                        drivingLicenseImage.setImageBitmap(bitmap);
                                        new ImageUploadTask().execute(bitmap);
                                        System.out.println("id proof picture");
                                    }else if (pictureType != null && pictureType.equals("validreg")) {
                                        validRegistrationImage.setImageBitmap(bitmap);
                                        new ImageUploadTask().execute(bitmap);
                                        System.out.println("id proof picture");
                                    }
                                } else if (requestCode == 2) {
                                    // Turns the gallery URI into a file path for the block below.
                                    // If this throws, for example because data is null, photoFile
                                    // stays null and nothing further happens.
                                    photoFile = new File(AppUtils.getInstance().getRealPathFromUri(context, data.getData()));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Gallery path only: it prepares the image directory, writes a
                            // compressed copy named imageFileName, and decodes that copy into a
                            // bitmap.
                            if (photoFile != null) {
                                AppUtils.getInstance().prepareImageDirectory(context);
                                File finalFile = AppUtils.getInstance().getImageFile(context, imageFileName);
                                // Passes 70 along with the source and target files. A null result
                                // skips decoding, but the directory is still cleared below.
                                photoFile = AppUtils.compressImage(photoFile, finalFile, 70);
                                if (photoFile != null) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                                    if (bitmap != null) {
                                        if (pictureType != null && pictureType.equals("idproof")) {
                                            idProofImage.setImageBitmap(bitmap);
                                            new ImageUploadTask().execute(bitmap);

                                            System.out.println("id proof picture");
                                        } else if (pictureType != null && pictureType.equals("profile")) {
                                            profileImage.setImageBitmap(bitmap);
                                            new ImageUploadTask().execute(bitmap);
                                            System.out.println("id proof picture");
                                        }else if (pictureType != null && pictureType.equals("passport")) {
                                            passportImage.setImageBitmap(bitmap);
                                            new ImageUploadTask().execute(bitmap);
                                            System.out.println("id proof picture");
                                        }else if (pictureType != null && pictureType.equals("drivinglic")) {
                                            drivingLicenseImage.setImageBitmap(bitmap);
                                            new ImageUploadTask().execute(bitmap);
                                            System.out.println("id proof picture");
                                        }else if (pictureType != null && pictureType.equals("validreg")) {
                                            validRegistrationImage.setImageBitmap(bitmap);
                                            new ImageUploadTask().execute(bitmap);
                                            System.out.println("id proof picture");
                                        }

                                    } else {
                                        Bitmap errorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.error);
                                        idProofImage.setImageBitmap(errorBitmap);
                                    }

                                }

                                // Runs after decoding, so the bitmap is already in memory when the
                                // directory's files are removed.
                                AppUtils.getInstance().clearAppDirectory(getResources().getString(R.string.app_name));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.getInstance().showToast(context, "ERROR : " + e.getMessage());
                }

            }
        }.start();

    }

    /**
     * Shows a progress dialog on the UI thread, encodes the bitmap on a background thread, then
     * dismisses the dialog. The encoded string is stored in an AppConfig field, and those fields
     * are what the profile update sends.
     */
    class ImageUploadTask extends AsyncTask<Bitmap, Void, String>{
        /**
         * pictureType is read when the background work runs, not when the task was created. An
         * unmatched or null type encodes nothing and leaves every AppConfig field unchanged.
         */
        protected String uploadImage(Bitmap... params){
            Bitmap bitmap  = params[0];
            if (pictureType != null && pictureType.equals("drivinglic")) {
                AppConfig.drivingLicenseImageData =  AppUtils.getInstance().encodeBitmap(bitmap) ;
                System.out.println("driving licence");
            }
            else if (pictureType != null && pictureType.equals("passport")) {
                AppConfig.passportImageData =  AppUtils.getInstance().encodeBitmap(bitmap) ;
                System.out.println("passport");
            }
            else if (pictureType != null && pictureType.equals("idproof")) {
                AppConfig.idImageData =  AppUtils.getInstance().encodeBitmap(bitmap) ;
                System.out.println("id proof picture");
            }
            else if (pictureType != null && pictureType.equals("profile")) {
                AppConfig.profilePicData =  AppUtils.getInstance().encodeBitmap(bitmap) ;
                System.out.println("profile");
            }else if (pictureType != null && pictureType.equals("validreg")) {
                AppConfig.vehicleRegistrationImageData =  AppUtils.getInstance().encodeBitmap(bitmap) ;
                System.out.println("profile");
            }
            // The task's result is always null, so onUploadFinished prints "null".
            return null;
        }

        /**
         * progressDialog is a shared field, so this dismisses the dialog of the most recently
         * started task.
         */
        protected void onUploadFinished(String response){
            try{
                progressDialog.dismiss();
                System.out.println(response);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Bitmap... params) {
            return uploadImage(params);
        }

        @Override
        protected void onPostExecute(String response) {
            onUploadFinished(response);
        }

        /**
         * Runs on the UI thread before doInBackground, so the dialog is already showing while the
         * encoding runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ProfileActivity.this);
            progressDialog.setMessage("Image Loading");
            progressDialog.show();
        }
    }



    /**
     * Handles every bound view by id. Picture slots set pictureType, the two vehicle rows swap in
     * their spinners, update validates and confirms, logout confirms, and the change password text
     * dispatches an event.
     */
    @Override
    public void onClick(View v) {
          switch (v.getId()){
              case R.id.signupbakpressiv:
                  onBackPressed();
                  break;
              // The profile picture opens the picker directly. The four document slots go through
              // checkImagePermissions first.
              case R.id.driverivImage:
                  pictureType="profile";
                  showImagePickerDialog();
                  break;
              case R.id.drivinglincelinealayout:
                  // pictureType is assigned after the check but still in time: it is read only
                  // when the picker result arrives, which happens after this method returns.
                  checkImagePermissions();
                  pictureType="drivinglic";
                  break;
              case R.id.idprooflinealayout:
                  checkImagePermissions();
                  pictureType="idproof";
                  break;
              case R.id.validvehiclell:
                  checkImagePermissions();
                  pictureType="validreg";
                  break;
              case R.id.passportlinealayout:
                  checkImagePermissions();
                  pictureType="passport";
                  break;
              case R.id.vehicleconditionll:
                  // The text view shows the saved value. Tapping replaces it with the spinner so a
                  // new value can be picked.
                  vehicleConditionLayout.setVisibility(View.GONE);
                  vehicleConditionSpinner.setVisibility(View.VISIBLE);
                  break;
              case R.id.vehicletypell:
                  vehicleTypeLayout.setVisibility(View.GONE);
                  vehicleTypeSpinner.setVisibility(View.VISIBLE);
                  break;
              case R.id.updateProfiletv:
                  // Checks run in order; the first failure shows a toast and stops, and the
                  // missing-name message is in the final else. Company, address, nationality and
                  // email are trimmed, but the vehicle, ID and passport checks use the raw length,
                  // so a value of "  " passes them.
                  if(nameText.getText().toString().trim().length()!=0){
                      if(companyEdit.getText().toString().trim().length()==0){
                          AppUtils.getInstance().showToast(context,"Enter company name");
                          companyEdit.requestFocus();
                      }else if(addressEdit.getText().toString().trim().length()==0){
                          AppUtils.getInstance().showToast(context,"Enter Address");
                          addressEdit.requestFocus();
                      }else if(nationalityEdit.getText().toString().trim().length()==0){
                          AppUtils.getInstance().showToast(context,"Enter Nationality");
                          nationalityEdit.requestFocus();
                      }else if(emailText.getText().toString().trim().length() == 0) {
                          AppUtils.getInstance().showToast(context, getString(R.string.enter_emailid));
                          emailText.requestFocus();
                      }else if(!AppUtils.getInstance().isValidEmail(emailText.getText().toString())) {
                          AppUtils.getInstance().showToast(context, getString(R.string.enter_valid_emailid));
                      }else if(mobileText.getText().toString().length() == 0) {
                          AppUtils.getInstance().showToast(context, getString(R.string.eneter_mobile_number));
                      }else if(vehicleType == null){
                          // optString never returns null, so vehicleType is null only when neither
                          // the profile reply nor the vehicle type list has set it.
                          AppUtils.getInstance().showToast(context,"Please select vehicle type");
                      }
                      else if(vehicleNumberEdit.getText().toString().length() == 0){
                          AppUtils.getInstance().showToast(context,"Enter vehicle number");
                          vehicleNumberEdit.requestFocus();
                      }else if(vehicleMakeEdit.getText().toString().length() == 0){
                          AppUtils.getInstance().showToast(context,"Enter vehicle make");
                          vehicleMakeEdit.requestFocus();
                      }else if(vehicleClassEdit.getText().toString().length() == 0){
                          AppUtils.getInstance().showToast(context,"Enter vehicle class");
                          vehicleClassEdit.requestFocus();
                      }else if(vehicleModelEdit.getText().toString().length() == 0){
                          AppUtils.getInstance().showToast(context,"Enter vehicle model");
                          vehicleModelEdit.requestFocus();
                      }else if(vehicleYearEdit.getText().toString().length() == 0){
                          AppUtils.getInstance().showToast(context,"Enter vehicle make year");
                          vehicleYearEdit.requestFocus();
                      }
                      else if(idNumberEdit.getText().toString().length() == 0){
                          AppUtils.getInstance().showToast(context,"Enter ID number");
                          idNumberEdit.requestFocus();
                      } else  if(passportNumberEdit.getText().toString().length() == 0){
                          AppUtils.getInstance().showToast(context,"Enter passport number");
                          passportNumberEdit.requestFocus();
                      }else if(profileImage.getDrawable() == null){
                          // A slot passes once it holds any drawable, whether loaded from the
                          // profile or picked now. A slot loaded from the profile therefore passes
                          // even if its AppConfig field holds no newly encoded picture.
                          AppUtils.getInstance().showToast(context,"Select profile image");
                      }else if(idProofImage.getDrawable() == null){
                          AppUtils.getInstance().showToast(context,"Select ID proof image");
                      }else if(passportImage.getDrawable() == null){
                          AppUtils.getInstance().showToast(context,"Select passport image");
                      }else if(drivingLicenseImage.getDrawable() == null){
                          AppUtils.getInstance().showToast(context,"Select driving licence image");
                      }else if(validRegistrationImage.getDrawable()==null){
                          AppUtils.getInstance().showToast(context,"Select valid vehicle registration image");
                      }else{
                          // The update request is sent only from the Yes button; No just closes
                          // the dialog.
                          AlertDialog.Builder builder = new AlertDialog.Builder(this);
                          builder.setMessage("Do you really want to update profile, Your account keep on hold for background verification ?")
                                  .setCancelable(true)
                                  .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                      public void onClick(DialogInterface dialog, int id) {
                                          String userName = nameText.getText().toString();
                                          String companyName = companyEdit.getText().toString();
                                          String emailId = emailText.getText().toString();
                                          String addressDetail = addressEdit.getText().toString();
                                          String nationality = nationalityEdit.getText().toString();
                                          String vehicleNo =  vehicleNumberEdit.getText().toString();
                                          String vClass = vehicleClassEdit.getText().toString();
                                          String vModel = vehicleModelEdit.getText().toString();
                                          String makeYear = vehicleYearEdit.getText().toString();
                                          String idNumber = idNumberEdit.getText().toString();
                                          String passportNumber = passportNumberEdit.getText().toString();
                                          String vMake  = vehicleMakeEdit.getText().toString();
                                          // vehicleCondition can still be null here if neither the
                                          // profile nor the spinner has set it, and HashMap
                                          // accepts that null value.
                                          Map<String,String> params = new HashMap<String,String>();
                                          params.put("token",token);
                                          params.put("driver_id",userId);
                                          params.put("username",userName);
                                          params.put("company",companyName);
                                          params.put("email",emailId);
                                          params.put("nationality",nationality);
                                          params.put("address",addressDetail);
                                          params.put("vehicle_make",vMake);
                                          params.put("vehicle_type",vehicleType);
                                          params.put("vehicle_number",vehicleNo);
                                          params.put("vehicle_class",vClass);
                                          params.put("vehicle_model",vModel);
                                          params.put("year_of_make",makeYear);
                                          params.put("vehicle_condition",vehicleCondition);
                                          params.put("id_number",idNumber);
                                          params.put("passport_no",passportNumber);
                                          // Each picture field sends whatever AppConfig holds: the
                                          // encoded strings of pictures picked since the last
                                          // successful 118 reply, which resets them.
                                          params.put("profile_pic",AppConfig.profilePicData);
                                          params.put("id_image",AppConfig.idImageData);
                                          params.put("driving_license",AppConfig.drivingLicenseImageData);
                                          params.put("passport",AppConfig.passportImageData);
                                          params.put("valid_vehicle_registration",AppConfig.vehicleRegistrationImageData);
                                          System.out.println("This is picture after updation done");
                                          presenter.updateProfile(context,listener,params);
                                      }
                                  })
                                  .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                      public void onClick(DialogInterface dialog, int id) {
                                          dialog.dismiss();
                                      }
                                  });
                          AlertDialog alert = builder.create();
                          alert.show();
                      }
                  }else {
                      AppUtils.getInstance().showToast(context, getString(R.string.enter_username));
                  }

                  break;
              case R.id.logoutimaegview:
                  try {

                      AlertDialog.Builder builder;
                      // From Lollipop on, the dialog uses the platform's Material light alert
                      // theme; older versions use the default dialog theme.
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                          builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                      } else {
                          builder = new AlertDialog.Builder(this);
                      }
                      builder.setMessage(R.string.are_you_sure_want_to_logout)
                              .setCancelable(true)
                              .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                  public void onClick(DialogInterface dialog, int id) {
                                      try {
                                          // The session is marked logged out before the request is
                                          // sent, so the local state changes even if the request
                                          // fails or no reply arrives.
                                          session.setLoggedOut();
                                          Map<String, String> params = new HashMap<>();
                                          params.put("driver_id", userId);
                                          params.put("device_token", "");
                                          params.put("token", token);
                                          presenter.logout(context, listener, params);
                                      } catch (Exception e) {
                                          e.printStackTrace();
                                      }
                                  }
                              })
                              .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                  public void onClick(DialogInterface dialog, int id) {
                                      dialog.dismiss();
                                  }
                              });
                      AlertDialog alert = builder.create();
                      alert.show();
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  break;
              case R.id.changepasstv:
                  // Only dispatches event 104; this activity stays open.
                  EventDispatcher.getInstance().handleEvent(104);
                  break;

          }
    }


    // asks for camera and storage permissions before offering camera or gallery
    public void checkImagePermissions() {
        try {
            // 10 is the request code. When any of the three is missing they are requested, and the
            // picker is not opened in this call.
            if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 10);
            } else {
                showImagePickerDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        // Replaces the presenter with a new one bound to this activity; every later request in
        // this class goes through the new instance.
        presenter =  new ProfilePresenter(this,this);
    }


}
