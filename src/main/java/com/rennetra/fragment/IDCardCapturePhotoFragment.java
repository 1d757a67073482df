/*
 * Lets the user photograph, crop and store the front and back of one ID card, chosen by the "id"
 * argument, and show both sides on a flippable image view. It can also email whichever sides
 * exist. initView works out the folder and file names from that argument and loads any saved
 * images. Taps on the picture, edit button or upload text start the camera; its result goes to
 * CropImageActivity, and the crop result is copied into the card folder by saveIdCard. The side
 * being captured is read from picView.isFrontPicVisible() at each step, so the flip state must
 * stay the same from starting the camera until the crop result arrives.
 * Utility.RestrictBackgroundLogout is set true before each outside activity starts and set false
 * when the flow returns here.
 */
package com.rennetra.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevio.android.util.Constants;
import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.CropImageActivity;
import com.rennetra.activity.IDCardCapturePhotoActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.application.StriveApplication;
import com.rennetra.customview.StriveDialog;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.FlipImageView;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.StriveHealthUtil;
import com.rennetra.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Objects;

public class IDCardCapturePhotoFragment extends BaseFragment implements View.OnClickListener, FlipImageView.OnFlipListener, OnTaskCompleteCallBack {

    private static final int CAMERA_REQUEST = 1888;
    static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Handled in the same onActivityResult case as 6709, but performCrop starts the crop screen
     * with 6709, not with this constant.
     */
    private static final int PIC_CROP = 2;
    static final int REQUEST_EMAIL_SEND = 3;

    /**
     * Uses the host activity's class name, so this fragment's logs appear under the activity's
     * tag.
     */
    private static String TAG = IDCardCapturePhotoActivity.class.getCanonicalName();

    private FlipImageView picView;
    private String mCurrentPhotoPath;
    /**
     * Stays null when "id" is missing or is not Medical, Dental or Vision; File(null, name) then
     * resolves the bare file name on its own.
     */
    private String mImageFolderPath;
    private TextView mIdCardToggleButton;
    private TextView mUploadImageText;
    private RelativeLayout mEmailBtn;
    /**
     * Starts as a file Uri of the saved front image. dispatchTakePictureIntent swaps it for a
     * FileProvider content Uri of a temp file, and a finished front crop sets it back to the saved
     * file.
     */
    private Uri mFrontImageUri;
    private Uri mBackImageUri;
    /**
     * Built only in sendEmail from the saved files' absolute paths, so their getPath() returns
     * those paths for the existence checks.
     */
    private Uri mTempFrontUri;
    private Uri mTempBackUri;
    /**
     * Fixed File objects at the same paths saveIdCard writes to, so each exists() call shows files
     * saved after initView ran.
     */
    private File alreadyFrontImage;
    private File alreadyBackImage;
    private String cardIdentifier = "";
    private String mFrontImageName = "";
    /**
     * The leading slash is absorbed when File(String, String) joins it to the folder, so the back
     * image still lands inside mImageFolderPath.
     */
    private String mBackImageName = "";
    private String firstName;
    private String lastName;
    private String name;
    private String cardType;
    private ImageButton mCardOneSideEditBtn;
    private Bundle bundle;
    /**
     * Shared by the three error dialogs: confirming any of them finishes the host activity.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            getActivity().finish();
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // An empty VmPolicy turns off every VM StrictMode check, including the file Uri exposure
        // check, so file Uris such as mBackImageUri and the email attachments can be passed to
        // other apps.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();

        View view = inflater.inflate(R.layout.fragment_idcard_capture_photo, container, false);

        initView(view);

        return view;
    }

    /**
     * Shown only when neither side has been saved; confirming it calls StriveApplication's
     * noMoreFirstUser.
     */
    private void showFirstUserDialog() {

        DialogUtil.showAlert(getActivity(), getString(R.string.email_doctor_directly), new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                StriveApplication.getInstance().noMoreFirstUser();
            }
        });
    }

    /**
     * Must run before any click or result callback, because it sets the folder, file names, File
     * objects and Uris that all later methods read.
     */
    private void initView(View view) {

        bundle = getArguments();
        if (bundle != null) {

            // For example, id "Dental" gives "Dental-front.jpg" and "/Dental-back.jpg" in the
            // dental folder. The match ignores case, but the file names keep the case as given.
            if (bundle.containsKey("id")) {
                cardIdentifier = bundle.getString("id");
                mFrontImageName = cardIdentifier + "-front.jpg";
                mBackImageName = "/" + cardIdentifier + "-back.jpg";

                if (cardIdentifier.equalsIgnoreCase("Medical")) {
                    mImageFolderPath = StriveHealthUtil.getMedicalFolderPath();
                } else if (cardIdentifier.equalsIgnoreCase("Dental")) {
                    mImageFolderPath = StriveHealthUtil.getDentalFolderPath();
                } else if (cardIdentifier.equalsIgnoreCase("Vision")) {
                    mImageFolderPath = StriveHealthUtil.getVisionFolderPath();
                }
            }

            // The three keys are checked separately, so if more than one is present the last one
            // set wins: vision over dental over medical.
            if (bundle.containsKey("medicalCardType")) {
                ((TextView) getActivity().findViewById(R.id.topToolBar).findViewById(R.id.toolbar_titleTv)).setText(getString(R.string.medical_text));
            }

            if (bundle.containsKey("dentalCardType")) {
                ((TextView) getActivity().findViewById(R.id.topToolBar).findViewById(R.id.toolbar_titleTv)).setText(getString(R.string.dental_text));
            }
            if (bundle.containsKey("visionCardType")) {
                ((TextView) getActivity().findViewById(R.id.topToolBar).findViewById(R.id.toolbar_titleTv)).setText(getString(R.string.vision_text));
            }
            SharedPreferencesUtil.getInstance().setStringValue("card_type", cardIdentifier);
            Log.e(TAG, "Selected Card Type is " + cardIdentifier);
        }

        firstName = SharedPreferencesUtil.getInstance().getStringValue("first_name", "");
        lastName = SharedPreferencesUtil.getInstance().getStringValue("last_name", "");

        name = (firstName + " " + lastName);
        cardType = SharedPreferencesUtil.getInstance().getStringValue("card_type", "");

        mIdCardToggleButton = (TextView) view.findViewById(R.id.id_card_front_img_tv);
        mIdCardToggleButton.setOnClickListener(this);
        // Disabled until a saved front side or a finished crop gives the user something to flip
        // to.
        mIdCardToggleButton.setEnabled(false);

        picView = (FlipImageView) view.findViewById(R.id.picture);
        picView.setOnFlipListener(this);
        picView.setOnClickListener(this);

        mCardOneSideEditBtn = (ImageButton) view.findViewById(R.id.edit_card_side);
        mCardOneSideEditBtn.setOnClickListener(this);

        mUploadImageText = (TextView) view.findViewById(R.id.upload_img_tv);
        mUploadImageText.setOnClickListener(this);

        alreadyFrontImage = new File(mImageFolderPath, mFrontImageName);
        mFrontImageUri = Uri.fromFile(alreadyFrontImage);

        alreadyBackImage = new File(mImageFolderPath, mBackImageName);
        mBackImageUri = Uri.fromFile(alreadyBackImage);

        System.out.println("Old Front URI is " + mFrontImageUri);
        System.out.println("Old Back URI is " + mBackImageUri);

        if (alreadyFrontImage.exists()) {

            // Posted so the drawable is set once the view is attached, not during inflation.
            picView.post(new Runnable() {
                @Override
                public void run() {
                    picView.setDrawable(Drawable.createFromPath(alreadyFrontImage.getPath()));
                }
            });

            // A saved front hides the upload prompt and shows the side toggle and edit button,
            // labelled as the front.
            mUploadImageText.setVisibility(View.INVISIBLE);
            mIdCardToggleButton.setVisibility(View.VISIBLE);
            mCardOneSideEditBtn.setVisibility(View.VISIBLE);
            mIdCardToggleButton.setEnabled(true);
            mIdCardToggleButton.setText(R.string.front);

        }

        // A saved back only fills the flipped drawable; the buttons still follow the front's
        // state.
        if (alreadyBackImage.exists()) {

            picView.post(new Runnable() {
                @Override
                public void run() {
                    picView.setFlippedDrawable(Drawable.createFromPath(alreadyBackImage.getPath()));
                }
            });
        }

        if ((!alreadyFrontImage.exists()) && (!alreadyBackImage.exists())) {
            showFirstUserDialog();
        }

        mEmailBtn = (RelativeLayout) view.findViewById(R.id.email_layout);
        mEmailBtn.setOnClickListener(this);
        picView.setRotationYEnabled(true);
    }

    /**
     * Checks for files at the saved paths but attaches the current mFrontImageUri and
     * mBackImageUri. After a finished crop or initView, these point to those same files.
     */
    private void sendEmail(final String subject, final String message) {

        mTempFrontUri = Uri.parse(alreadyFrontImage.getAbsolutePath());
        mTempBackUri = Uri.parse(alreadyBackImage.getAbsolutePath());

        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        ArrayList<Uri> uris = new ArrayList<Uri>();
        // Attach only the card sides that have been captured
        File file = new File(mTempFrontUri.getPath());
        if (file.exists()) {
            uris.add(mFrontImageUri);
        }
        File file1 = new File(mTempBackUri.getPath());
        if (file1.exists()) {
            uris.add(mBackImageUri);
        }

        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // With no saved side, a toast asks for a capture instead of opening the chooser with an
        // empty stream list.
        if (file.exists() || file1.exists()) {
            // Set before leaving the app; cleared in onActivityResult under REQUEST_EMAIL_SEND.
            Utility.RestrictBackgroundLogout = true;
            startActivityForResult(emailIntent, REQUEST_EMAIL_SEND);
        } else
            Toast.makeText(getActivity(), getString(R.string.capture_id_card), Toast.LENGTH_SHORT).show();
    }

    private void showEmailAlert() {

        DialogUtil.showAlert(getActivity(), getString(R.string.mail_alert_string),
                "Yes", new StriveDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onClick() {

                        // For example, cardType "Vision" gives the subject "Vision ID Card" and
                        // the same word in the body; "No" closes the dialog without sending.
                        String subject = cardType + " ID Card";
                        String message = "Dear Provider, \n\n" + " This is secure " + cardType + " ID Card.\n\n" + " Please treat this confidentially.\n\nThanks";
                        sendEmail(subject, message);
                    }
                },
                "No", new StriveDialog.OnNegativeButtonClickListener() {
                    @Override
                    public void onClick() {

                    }
                });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.edit_card_side:
            // The edit button, the picture and the upload text all fall through to the same camera
            // launch.
            case R.id.picture:

            case R.id.upload_img_tv:
                dispatchTakePictureIntent();
                break;
            case R.id.id_card_front_img_tv:
                // The label is set from the side shown before the click, so it names the side the
                // view is about to switch to.
                if (picView.isFrontPicVisible()) {
                    mIdCardToggleButton.setText(getString(R.string.back));
                } else {
                    mIdCardToggleButton.setText(getString(R.string.front));
                }

                // Only when the front is showing and no back is saved does the prompt appear and
                // the edit button hide, ready for capturing the empty back.
                if (alreadyBackImage.exists() || !picView.isFrontPicVisible()) {


                } else {
                    mUploadImageText.setVisibility(View.VISIBLE);
                    mIdCardToggleButton.setVisibility(View.VISIBLE);
                    mCardOneSideEditBtn.setVisibility(View.INVISIBLE);
                }

                // Going from the back to a saved front brings the edit button back.
                if (alreadyFrontImage.exists() && !(picView.isFrontPicVisible())) {
                    mIdCardToggleButton.setVisibility(View.VISIBLE);
                    mCardOneSideEditBtn.setVisibility(View.VISIBLE);
                }

                // Every visibility decision above reads isFrontPicVisible before this call hands
                // the click to picView.
                picView.onClick(picView);

                break;
            case R.id.email_layout:
                showEmailAlert();
                break;
            default:
                break;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // The side is chosen by what is showing now. The front passes the content
                        // Uri set when the camera started; the back passes the saved back file
                        // Uri.
                        if (picView.isFrontPicVisible()) {
                            performCrop(mFrontImageUri, mFrontImageName);
                        } else {
                            performCrop(mBackImageUri, mBackImageName);
                        }
                    } else {
                        // On cancel or failure, no crop follows, so the flag is cleared here.
                        Utility.RestrictBackgroundLogout = false;
                        Toast.makeText(getActivity(), R.string.image_capture_error, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    Log.e("Camera Exception: ", e.getMessage());
                }
                break;

            case REQUEST_EMAIL_SEND:
                Utility.RestrictBackgroundLogout = false;
                break;

            case PIC_CROP:
            // 6709 is the request code performCrop actually uses.
            case 6709:
                if (resultCode != Activity.RESULT_CANCELED) {
                    // An empty or missing "file" extra returns here before the flag is reset,
                    // leaving Utility.RestrictBackgroundLogout as it was.
                    String fileLocation = data.getStringExtra("file");
                    if (TextUtils.isEmpty(fileLocation)) {
                        return;
                    }
                    File file = new File(fileLocation);
                    mIdCardToggleButton.setEnabled(true);

                    // saveIdCard moves the cropped file into the card folder under the side's
                    // fixed name. Only the front Uri is updated, because the back Uri already
                    // points to that saved path.
                    if (picView.isFrontPicVisible()) {

                        file = saveIdCard(file, mFrontImageName);

                        mIdCardToggleButton.setText(getString(R.string.back));
                        mFrontImageUri = Uri.fromFile(file);
                        picView.setDrawable(getDrawable(mFrontImageUri));
                    } else {
                        file = saveIdCard(file, mBackImageName);
                        mIdCardToggleButton.setText(getString(R.string.front));
                        Uri resultUri = Uri.fromFile(file);
                        picView.setFlippedDrawable(getDrawable(resultUri));
                    }
                    mUploadImageText.setVisibility(View.INVISIBLE);
                    mIdCardToggleButton.setVisibility(View.VISIBLE);
                    mCardOneSideEditBtn.setVisibility(View.VISIBLE);
                    mIdCardToggleButton.setEnabled(true);
                    Utility.RestrictBackgroundLogout = false;
                }
                // Also reached when the crop is cancelled, so the flag is cleared either way.
                Utility.RestrictBackgroundLogout = false;

                break;
            // Results with this code are ignored, with no flag or activity-result change.
            case 9162:

                break;
            default:
                // Any other request code marks the host activity's result as cancelled.
                getActivity().setResult(Activity.RESULT_CANCELED);
                break;
        }
    }

    /**
     * Opens file and content Uris through the content resolver and returns null when the Uri
     * cannot be opened.
     */
    private Drawable getDrawable(Uri uri) {

        try {
            InputStream stream = getActivity().getContentResolver().openInputStream(uri);
            return Drawable.createFromStream(stream, uri.toString());
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private void restartFrag() {
        getFragmentManager().beginTransaction()
                .detach(this)
                .attach(this)
                .commit();
    }


    /**
     * Copies the whole file with a single transferTo call. Errors are only printed, not thrown, so
     * callers cannot tell a failed copy from a good one.
     */
    public static void copyFile(File sourceFile, File destFile) {

        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            source.transferTo(0, source.size(), destination);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (source != null)
                    source.close();
                if (destination != null)
                    destination.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs in finally, so the source is deleted whether or not the copy worked; a good
            // copy is therefore a move.
            sourceFile.delete();
        }
    }

    /**
     * Deletes any earlier image of the side first, then copies, and returns the target File even
     * when the copy did not write it.
     */
    private File saveIdCard(File sourceFile, String fileName) {
        File file = new File(mImageFolderPath, fileName);
        if (file.exists()) {
            file.delete();
            Log.e("file exist", file + ",Bitmap= " + fileName);
        }

        IDCardCapturePhotoFragment.copyFile(sourceFile, file);
        return file;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void performCrop(Uri imageUri, String name) {
        // requireNonNull throws NullPointerException when the Uri has no path, before the crop
        // screen starts.
        new File(Objects.requireNonNull(imageUri.getPath()));

        Intent intent = new Intent(getActivity(), CropImageActivity.class);
        String path = imageUri.getPath();
        // When the path contains "/root", the first five characters (the length of "/root") are
        // removed before passing it to the crop screen.
        if (path.contains("/root")) {
            intent.putExtra("path", path.substring(5, path.length()));
        } else {
            Log.e(TAG, "performCrop: --->>" + path);
            intent.putExtra("path", path);
        }
        startActivityForResult(intent, 6709);
    }


    /**
     * The front is captured into a new temp file shared through FileProvider. The back is written
     * straight to the saved back path through its file Uri.
     */
    private void dispatchTakePictureIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

            // Create the File where the photo should go
            File photoFile = null;

            if (picView.isFrontPicVisible()) {

                try {
                    photoFile = createImageFile();

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // FileProvider returns a Uri only if this authority matches a provider
                        // declared for the app; if photoFile is null, the front intent has no
                        // EXTRA_OUTPUT.
                        mFrontImageUri = FileProvider.getUriForFile(getContext(), "com.recode.wincline", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mFrontImageUri);
                    }
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                }
            } else {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mBackImageUri);
            }

            // If either of the first two checks fails, nothing is shown here; only
            // checkAllPermission failing shows the toast.
            if (((BaseActivity) getActivity()).checkCameraPermission() && ((BaseActivity) getActivity()).externalWriteStoragePermission()) {
                if (((BaseActivity) getActivity()).checkAllPermission()) {
                    Utility.RestrictBackgroundLogout = true;
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                } else {
                    Toast.makeText(getActivity(), "Need Permission to capture Image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Any failure, including an IOException, is caught and returns null, so the declared
     * IOException never reaches dispatchTakePictureIntent.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        try {
            String imageFileName = mFrontImageName;

            File storageDir = new File(mImageFolderPath);
            Log.e(TAG, "createImageFile:storageDir  " + storageDir.getAbsolutePath());
            Log.e(TAG, "createImageFile:filename  " + mFrontImageName);
            storageDir.mkdirs();
            // The front name is only the prefix. For example, "Medical-front.jpg" gives a file
            // like "Medical-front.jpg" plus random digits plus ".jpg", so each capture gets a new
            // name.
            File image = File.createTempFile(imageFileName, ".jpg", storageDir);
            mCurrentPhotoPath = image.getAbsolutePath();
            Log.e(TAG, "createImageFile: file path " + image.getPath());
            return image;
        }catch (Exception e){
            Log.e("File Creating Error",e.getMessage());
            e.printStackTrace();
        }
        return  null;
    }

    /**
     * Uses a constant-speed flip for each click on the flip view.
     */
    @Override
    public void onClick(FlipImageView iv) {
        picView.setInterpolator(new LinearInterpolator());
    }

    /**
     * Shows the upload prompt when the visible side has no file at its current Uri's path and
     * hides it when one exists; onFlipEnd repeats the same check once the flip finishes.
     */
    @Override
    public void onFlipStart(FlipImageView iv) {

        if (iv.isFrontPicVisible()) {

            if (new File(mFrontImageUri.getPath()).exists()) {
                mUploadImageText.setVisibility(View.INVISIBLE);
            } else {
                mUploadImageText.setVisibility(View.VISIBLE);
            }
        } else {
            if (new File(mBackImageUri.getPath()).exists()) {
                mUploadImageText.setVisibility(View.INVISIBLE);
            } else {
                mUploadImageText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFlipEnd(FlipImageView iv) {
        if (iv.isFrontPicVisible()) {

            if (new File(mFrontImageUri.getPath()).exists()) {
                mUploadImageText.setVisibility(View.INVISIBLE);
            } else {
                mUploadImageText.setVisibility(View.VISIBLE);
            }
        } else {
            if (new File(mBackImageUri.getPath()).exists()) {
                mUploadImageText.setVisibility(View.INVISIBLE);
            } else {
                mUploadImageText.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Runs on the UI thread because error callbacks may arrive on another thread; it dismisses any
     * progress dialog before showing the alert.
     */
    private void showUnknownErrorDialog() {
        getActivity().runOnUiThread
                (new Runnable() {
                     @Override
                     public void run() {
                         ProgressBarUtil.dismissProgressDialog();

                         DialogUtil.showAlert(getActivity(), getResources().getString(R.string.unknown_error),
                                 positiveBtnListener1);
                     }
                 }
                );
    }

    /**
     * Shown for socket timeouts; confirming it finishes the host activity through
     * positiveBtnListener1.
     */
    private void showServerErrorDialog() {
        getActivity().runOnUiThread
                (new Runnable() {
                     @Override
                     public void run() {
                         ProgressBarUtil.dismissProgressDialog();

                         DialogUtil.showAlert(getActivity(), getResources().getString(R.string.server_error),
                                 positiveBtnListener1);
                     }
                 }
                );
    }

    /**
     * Shown for connection IO errors; confirming it also finishes the host activity.
     */
    private void showNetworkErrorDialog() {
        getActivity().runOnUiThread
                (new Runnable() {
                     @Override
                     public void run() {
                         ProgressBarUtil.dismissProgressDialog();

                         DialogUtil.showAlert(getActivity(), getResources().getString(R.string.network_problem),
                                 positiveBtnListener1);
                     }
                 }
                );
    }

    @Override
    public void onTaskCompleted(APIBaseClass result, int resultType) {

    }

    /**
     * IO exceptions map to the network dialog, socket timeouts to the server dialog, and every
     * other code to the unknown-error dialog.
     */
    @Override
    public void onErrorOccur(APIBaseClass result, int errorCode) {

        if (errorCode == Constants.CONNECTION_IO_EXCEPTION) {

            showNetworkErrorDialog();

        } else if (errorCode == Constants.CONNECTION_SOCKETTIMEOUT_EXCEPTION) {

            showServerErrorDialog();

        } else {

            showUnknownErrorDialog();
        }
    }
}
