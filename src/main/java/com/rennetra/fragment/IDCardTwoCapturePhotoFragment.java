/*
 * Lets the user photograph the front and back of the card named by the "id" argument, crop each
 * shot, store it under a fixed name in a per-card folder and send both images through a share
 * intent. initView derives the file names and folder from the id and shows any images already
 * saved on the FlipImageView. Whichever side that view shows decides which file a capture, crop or
 * save targets. A tap starts the camera, a good camera result opens CropImageActivity, and the
 * crop result's "file" path is copied over the saved image and displayed.
 * Utility.RestrictBackgroundLogout is raised before the camera or send activity starts and lowered
 * in onActivityResult.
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
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Of the callback interfaces it implements, onTaskCompleted is left empty and onErrorOccur only
 * turns a reason code into an error dialog.
 */
public class IDCardTwoCapturePhotoFragment extends BaseFragment implements View.OnClickListener, FlipImageView.OnFlipListener, OnTaskCompleteCallBack {
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Holds both card sides: the drawable is the front, the flipped drawable is the back, and
     * isFrontPicVisible steers capture, crop and save.
     */
    private FlipImageView picView;
    private RelativeLayout mEmailBtn;
    private TextView mIdCardToggleButton;
    private ImageButton mCardOneSideEditBtn;
    private TextView mUploadImageText;
    private Bundle bundle;
    /**
     * Stays null unless the id is MedicalTwo, DentalTwo or VisionTwo, ignoring case.
     */
    private String mImageFolderPath;
    /**
     * Starts as a file URI of the saved front image; dispatchTakePictureIntent swaps in a
     * FileProvider URI for the camera, and a crop result puts back the saved file's URI.
     */
    private Uri mFrontImageUri;
    /**
     * Set once in initView and never reassigned, so the camera writes the back side straight to
     * the saved file's location.
     */
    private Uri mBackImageUri;
    private Uri mTempFrontUri;
    private Uri mTempBackUri;
    private File alreadyFrontImage;
    private File alreadyBackImage;
    private String firstName;
    private String lastName;
    private String name;
    private String cardType;
    private static String TAG = IDCardCapturePhotoActivity.class.getCanonicalName();
    /* Image Names */
    private String cardIdentifier = "";
    /**
     * Both names stay empty when the arguments carry no "id".
     */
    private String mFrontImageName = "";
    /**
     * Kept with a leading slash; File's (parent, child) constructor still joins it under the
     * folder.
     */
    private String mBackImageName = "";
    /**
     * Shared by the three error dialogs; pressing OK finishes the host activity.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {

        @Override
        public void onClick() {
            getActivity().finish();
        }

    };
    private String mCurrentPhotoPath;
    /**
     * Treated in onActivityResult exactly like a crop result.
     */
    private static final int PIC_CROP = 2;
    static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Its result only clears the background-logout flag.
     */
    static final int REQUEST_EMAIL_SEND = 3;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset the VM policy so file URIs can be passed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Built from an empty builder, the policy has no detections or penalties, and it applies
        // to the whole process, not just this fragment.
        StrictMode.setVmPolicy(builder.build());
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        View view = inflater.inflate(R.layout.fragment_idcard_capture_photo,
                container, false);
        // Runs before the view is returned, so every click target is wired by the time the view is
        // attached.
        initView(view);
        return view;
    }

    /**
     * Only called when neither side has a saved image; confirming calls noMoreFirstUser.
     */
    private void showFirstUserDialog() {
        DialogUtil.showAlert(getActivity(), getString(R.string.email_doctor_directly),
                new StriveDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onClick() {
                        StriveApplication.getInstance()
                                .noMoreFirstUser();
                    }
                });
    }

    /**
     * Must run before any click or result handling, because it sets the folder, file names, URIs
     * and view fields that those handlers use.
     */
    private void initView(View view) {

        bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                cardIdentifier = bundle.getString("id");
                // For "MedicalTwo" this gives "MedicalTwo-front.jpg" and "/MedicalTwo-back.jpg",
                // inside the folder chosen below.
                mFrontImageName = cardIdentifier + "-front.jpg";
                mBackImageName = "/" + cardIdentifier + "-back.jpg";

                if (cardIdentifier.equalsIgnoreCase("MedicalTwo")) {
                    mImageFolderPath = StriveHealthUtil.getMedicalTwoFolderPath();
                } else if (cardIdentifier.equalsIgnoreCase("DentalTwo")) {
                    mImageFolderPath = StriveHealthUtil.getDentalTwoFolderPath();
                } else if (cardIdentifier.equalsIgnoreCase("VisionTwo")) {
                    mImageFolderPath = StriveHealthUtil.getVisionTwoFolderPath();
                }
            }
            // The three title keys are checked independently, so if several are present the last
            // match (vision) sets the title. The toolbar is looked up in the activity's layout,
            // not in this fragment's view.
            if (bundle.containsKey("medicalCardTwoType")) {
                TextView titleText = getActivity().findViewById(R.id.topToolBar).findViewById(R.id.toolbar_titleTv);
                titleText.setText(getString(R.string.medical_text_two));
            }
            if (bundle.containsKey("dentalCardTwoType")) {
                TextView titleText = getActivity().findViewById(R.id.topToolBar).findViewById(R.id.toolbar_titleTv);
                titleText.setText(getString(R.string.dental_text_two));
            }
            if (bundle.containsKey("visionCardTwoType")) {
                TextView titleText = getActivity().findViewById(R.id.topToolBar).findViewById(R.id.toolbar_titleTv);
                titleText.setText(getString(R.string.vision_text_two));
            }
            // Written before it is read back into cardType below, so cardType equals the id
            // whenever arguments exist; otherwise it keeps whatever value was stored earlier, or
            // "".
            SharedPreferencesUtil.getInstance().setStringValue("card_type", cardIdentifier);
            Log.e(TAG, "Selected Card Type is " + cardIdentifier);
        }

        firstName = SharedPreferencesUtil.getInstance().getStringValue("first_name", "");
        lastName = SharedPreferencesUtil.getInstance().getStringValue("last_name", "");
        // With neither name stored, this is a single space.
        name = firstName + " " + lastName;
        cardType = SharedPreferencesUtil.getInstance().getStringValue("card_type", "");

        mIdCardToggleButton = (TextView) view.findViewById(R.id.id_card_front_img_tv);
        mIdCardToggleButton.setOnClickListener(this);
        // Stays disabled until a saved front image or a crop result enables it.
        mIdCardToggleButton.setEnabled(false);

        picView = (FlipImageView) view.findViewById(R.id.picture);
        picView.setOnFlipListener(this);
        picView.setOnClickListener(this);

        mCardOneSideEditBtn = (ImageButton) view.findViewById(R.id.edit_card_side);
        mCardOneSideEditBtn.setOnClickListener(this);

        mUploadImageText = (TextView) view.findViewById(R.id.upload_img_tv);
        mUploadImageText.setOnClickListener(this);

        // These File and URI pairs point at the final saved images, not at camera output.
        alreadyFrontImage = new File(mImageFolderPath, mFrontImageName);
        mFrontImageUri = Uri.fromFile(alreadyFrontImage);
        alreadyBackImage = new File(mImageFolderPath, mBackImageName);
        mBackImageUri = Uri.fromFile(alreadyBackImage);

        System.out.println("Old Front URI is " + mFrontImageUri);
        System.out.println("Old Back URI is " + mBackImageUri);

        if (alreadyFrontImage.exists()) {
            // Posted to the view's queue so the drawable is set after initView returns and the
            // view is attached.
            picView.post(new Runnable() {
                @Override
                public void run() {
                    picView.setDrawable(Drawable
                            .createFromPath(alreadyFrontImage.getPath()));
                }
            });
            // A saved front hides the upload prompt and shows the toggle and edit button, labelled
            // for the front.
            mUploadImageText.setVisibility(View.INVISIBLE);
            mIdCardToggleButton.setVisibility(View.VISIBLE);
            mCardOneSideEditBtn.setVisibility(View.VISIBLE);
            mIdCardToggleButton.setEnabled(true);
            mIdCardToggleButton.setText(R.string.front);
        }

        // Only the back drawable is set; the buttons follow the front image alone.
        if (alreadyBackImage.exists()) {
            picView.post(new Runnable() {
                @Override
                public void run() {
                    picView
                            .setFlippedDrawable(Drawable
                                    .createFromPath(alreadyBackImage.getPath()));
                }
            });
        }

        if (!alreadyFrontImage.exists() && !alreadyBackImage.exists()) {
            showFirstUserDialog();
        }
        mEmailBtn = (RelativeLayout) view.findViewById(R.id.email_layout);
        mEmailBtn.setOnClickListener(this);
        picView.setRotationYEnabled(true);
    }

    /**
     * The parsed absolute paths only feed the existence checks; the streams attached are the
     * mFrontImageUri and mBackImageUri fields as they stand.
     */
    private void sendEmail(String subject, String text) {
        mTempFrontUri = Uri.parse(alreadyFrontImage.getAbsolutePath());
        mTempBackUri = Uri.parse(alreadyBackImage.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);

        ArrayList<Uri> uris = new ArrayList<Uri>();
        File frontImageFile = new File(mTempFrontUri.getPath());
        if (frontImageFile.exists())
            uris.add(mFrontImageUri);
        File backImageFile = new File(mTempBackUri.getPath());
        if (backImageFile.exists())
            uris.add(mBackImageUri);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // With neither file saved, it shows a toast and never starts the intent or raises the
        // flag.
        if (!frontImageFile.exists() && !backImageFile.exists())
            Toast.makeText(getActivity(), getString(R.string.capture_id_card),
                    Toast.LENGTH_SHORT).show();
        else {
            Utility.RestrictBackgroundLogout = true;
            // Started for a result so onActivityResult's REQUEST_EMAIL_SEND case can lower the
            // flag again.
            startActivityForResult(intent, REQUEST_EMAIL_SEND);
        }
    }

    private void showEmailAlert() {

        String title = getString(R.string.mail_alert_string);
        String yes = "Yes";
        String no = "No";
        StriveDialog.OnPositiveButtonClickListener yesListener = new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

                // With cardType "DentalTwo", the subject reads "DentalTwo ID Card".
                String emailSubject = cardType + " ID Card";
                String emailText = "Dear Provider, \n\n This is secure "
                        + cardType
                        + " ID Card.\n\n Please treat this confidentially.\n\nThanks";
                sendEmail(emailSubject, emailText);
            }
        };

        // "No" just closes the dialog.
        StriveDialog.OnNegativeButtonClickListener noListener = new StriveDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
            }
        };

        DialogUtil.showAlert(getActivity(), title, yes, yesListener, no,
                noListener);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_card_front_img_tv:
                // The label is set from the side shown before this click, so it names the side
                // that will appear after the flip.
                if (picView.isFrontPicVisible()) {
                    mIdCardToggleButton.setText(R.string.back);
                } else {
                    mIdCardToggleButton.setText(R.string.front);
                }
                // Flipping from the front to a missing back shows the upload prompt and hides the
                // edit button; flipping from the back while a front exists shows edit again.
                if (!alreadyBackImage.exists() && picView.isFrontPicVisible()) {
                    mUploadImageText.setVisibility(View.VISIBLE);
                    mIdCardToggleButton.setVisibility(View.VISIBLE);
                    mCardOneSideEditBtn.setVisibility(View.INVISIBLE);
                } else if (alreadyFrontImage.exists() && !picView.isFrontPicVisible()) {
                    mIdCardToggleButton.setVisibility(View.VISIBLE);
                    mCardOneSideEditBtn.setVisibility(View.VISIBLE);
                }
                // The visibility changes above read isFrontPicVisible before this call, so they
                // describe the side shown before this click.
                picView.onClick(picView);

                break;
            // Edit, tapping the picture and the upload prompt all capture the side currently
            // shown.
            case R.id.edit_card_side:
                dispatchTakePictureIntent();
                break;
            case R.id.picture:
                dispatchTakePictureIntent();
                break;
            case R.id.email_layout:
                showEmailAlert();
                break;
            case R.id.upload_img_tv:
                dispatchTakePictureIntent();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only 6709, the code performCrop uses, skips this switch and goes straight to the crop
        // handling below. 9162 returns without touching the flag.
        if (requestCode != 6709) {
            if (requestCode == 9162) {
                return;
            }
            switch (requestCode) {
                // take photo
                case REQUEST_TAKE_PHOTO:
                    try {
                        // On success the flag stays raised until the crop result arrives; the side
                        // is chosen again from isFrontPicVisible.
                        if (resultCode == Activity.RESULT_OK) {
                            if (picView.isFrontPicVisible()) {
                                performCrop(mFrontImageUri, mFrontImageName);
                            } else {
                                performCrop(mBackImageUri, mBackImageName);
                            }
                        } else {
                            Utility.RestrictBackgroundLogout = false;
                            Toast.makeText(getActivity(), R.string.image_capture_error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exception) {
                        Log.e("Camera Exception: ", exception.getMessage());
                    }
                    return;

                // Breaking out of the switch lets this code reach the crop-result handling below.
                case PIC_CROP:
                    // handled like a crop result below
                    break;

                case REQUEST_EMAIL_SEND:
                    Utility.RestrictBackgroundLogout = false;
                    return;

                // Any other code marks the host activity's result as cancelled and skips the crop
                // handling.
                default:
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    return;
            }
        }

        // Any result other than RESULT_CANCELED counts. An empty "file" extra returns before the
        // flag is cleared.
        if (resultCode != Activity.RESULT_CANCELED) {
            String pathImg = data.getStringExtra("file");
            if (TextUtils.isEmpty(pathImg)) {
                return;
            }
            File captureImage = new File(pathImg);
            File savedImage = null;
            mIdCardToggleButton.setEnabled(true);
            // The side is the one visible when the result arrives, so a flip between capture and
            // crop changes which file is overwritten.
            if (picView.isFrontPicVisible()) {
                savedImage = saveIdCard(captureImage,
                        mFrontImageName);
                mIdCardToggleButton.setText(R.string.back);
                // Replacing the FileProvider URI with the saved file's URI lets the send and flip
                // code check the real file again.
                mFrontImageUri = Uri.fromFile(savedImage);
                picView.setDrawable(getDrawable(mFrontImageUri));

            } else {
                savedImage = saveIdCard(captureImage,
                        mBackImageName);
                mIdCardToggleButton.setText(R.string.front);
                Uri uriImg = Uri.fromFile(savedImage);
                // The back URI is not reassigned because mBackImageUri already points at this
                // saved path.
                picView.setFlippedDrawable(getDrawable(uriImg));
            }
            mUploadImageText.setVisibility(View.INVISIBLE);
            mIdCardToggleButton.setVisibility(View.VISIBLE);
            mCardOneSideEditBtn.setVisibility(View.VISIBLE);
            mIdCardToggleButton.setEnabled(true);
            Utility.RestrictBackgroundLogout = false;
        }
        // Also reached on RESULT_CANCELED, so a cancelled crop still lowers the flag.
        Utility.RestrictBackgroundLogout = false;
    }


    /**
     * Goes through the content resolver, so it accepts file and content URIs; it returns null if
     * the stream cannot be opened.
     */
    private Drawable getDrawable(Uri uriImg) {
        try {
            return Drawable.createFromStream(
                    getActivity().getContentResolver().openInputStream(uriImg),
                    uriImg.toString());
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Detaching and reattaching in one transaction rebuilds the view, so onCreateView and initView
     * run again.
     */
    private void restartFrag() {
        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }

    /**
     * Errors are only printed, never rethrown, and the source is deleted in the finally block
     * whether or not the copy succeeded.
     */
    public static void copyFile(File sourceFile, File destFile) {

        FileChannel src = null;
        FileChannel dst = null;

        try {

            src = new FileInputStream(sourceFile).getChannel();
            dst = new FileOutputStream(destFile).getChannel();

            // Copies from offset 0 for the source's size at the moment of the call.
            src.transferTo(0, src.size(), dst);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            try {
                if (src != null) {
                    src.close();
                }
                if (dst != null) {
                    dst.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            sourceFile.delete();
        }
    }

    /**
     * Copies the given file into the image folder under the given name,
     * replacing any existing file, and deletes the source file.
     *
     * @param sourceFile the file to copy
     * @param fileName   the name of the file to be saved
     * @return the saved file
     */
    private File saveIdCard(File sourceFile, String
            fileName) {
        // Deleting first means a failed copy leaves no older image under this name.
        File file = new File(mImageFolderPath, fileName);
        if (file.exists()) {
            file.delete();
            Log.e("file exist", file + ",Bitmap= " + fileName);
        }
        copyFile(sourceFile, file);
        return file;
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void performCrop(Uri uri,String imageName) {
        // requireNonNull throws if the URI has no path.
        File f = new File(Objects.requireNonNull(uri.getPath()));
        //call the cropImage activity
        Intent cropImageIntent = new Intent(getActivity(), CropImageActivity.class);
        String path =uri.getPath();
        // A path such as "/root/storage/a.jpg" loses its first five characters and becomes
        // "/storage/a.jpg"; other paths are passed unchanged.
        if (path.contains("/root")) {

            cropImageIntent.putExtra("path", path.substring(5, path.length()));
        } else {
            Log.e(TAG, "performCrop: --->>" + path);
            cropImageIntent.putExtra("path", path);

        }
        // Uses the request code that onActivityResult handles as a crop result.
        startActivityForResult(cropImageIntent, 6709);
    }


    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Does nothing when no app can handle image capture.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            if (picView.isFrontPicVisible()) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created

                if (photoFile != null) {
                    // Stored in mFrontImageUri, so the crop step and later existence checks use
                    // this URI until a crop result replaces it.
                    mFrontImageUri = FileProvider.getUriForFile(getContext(),
                            "com.recode.wincline",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            mFrontImageUri);
                }
            } else {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mBackImageUri);
            }
            // If the camera or storage check fails, nothing is shown here; only a failed
            // checkAllPermission shows the toast.
            if (((BaseActivity) getActivity()).checkCameraPermission() && ((BaseActivity) getActivity()).externalWriteStoragePermission()) {
                if (((BaseActivity) getActivity()).checkAllPermission()) {
                    // Raised as the camera starts and cleared when its result is handled.
                    Utility.RestrictBackgroundLogout = true;
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                } else {
                    Toast.makeText(getActivity(), "Need Permission to capture Image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * createTempFile uses the front name as prefix and ".jpg" as suffix, so "MedicalTwo-front.jpg"
     * yields a new file like "MedicalTwo-front.jpg" plus random digits plus ".jpg", never the
     * saved front file itself.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "";
        File storageDir = null;
        File image = null;
        try {
            imageFileName = mFrontImageName;
            storageDir = new File(mImageFolderPath);
            Log.e(TAG, "createImageFile:storageDir  " + storageDir.getAbsolutePath());
            Log.e(TAG, "createImageFile:filename  " + imageFileName);
            // Creates the card folder on first use; the return value is not checked.
            storageDir.mkdirs();
            image = File.createTempFile(
                    imageFileName,
                    ".jpg",
                    storageDir
            );

            mCurrentPhotoPath = image.getAbsolutePath();
            Log.e(TAG, "createImageFile: file path " + image.getPath());
        } catch (Exception exp) {
            Log.e("File Creating Error", exp.getMessage());
            exp.printStackTrace();
            return null;
        }
        return image;
    }


    @Override
    public void onClick(FlipImageView view) {
        // A linear interpolator is set again on every click of the flip view.
        picView.setInterpolator(new LinearInterpolator());
    }

    /**
     * Shows the upload prompt only when the file for the side now visible does not exist.
     */
    @Override
    public void onFlipStart(FlipImageView view) {
        if (view.isFrontPicVisible()) {
            File frontImageFile = new File(mFrontImageUri.getPath());
            if (frontImageFile.exists())
                mUploadImageText.setVisibility(View.INVISIBLE);
            else
                mUploadImageText.setVisibility(View.VISIBLE);

        } else {
            File backImageFile = new File(mBackImageUri.getPath());
            if (backImageFile.exists())
                mUploadImageText.setVisibility(View.INVISIBLE);
            else
                mUploadImageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeats the check from onFlipStart once the flip ends, when the other side is likely
     * showing.
     */
    @Override
    public void onFlipEnd(FlipImageView view) {
        if (view.isFrontPicVisible()) {
            File frontImageFile = new File(mFrontImageUri.getPath());
            if (frontImageFile.exists())
                mUploadImageText.setVisibility(View.INVISIBLE);
            else
                mUploadImageText.setVisibility(View.VISIBLE);
        } else {
            File backImageFile = new File(mBackImageUri.getPath());
            if (backImageFile.exists())
                mUploadImageText.setVisibility(View.INVISIBLE);
            else
                mUploadImageText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTaskCompleted(APIBaseClass apiBase, int taskId) {

    }

    /**
     * All three error dialogs use runOnUiThread so they can be called from any thread; each
     * dismisses the progress dialog first and finishes the activity on OK.
     */
    private void showUnknownErrorDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                DialogUtil.showAlert(getActivity(),
                        getResources().getString(R.string.unknown_error),
                        positiveBtnListener1);
            }

        });
    }

    private void showServerErrorDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                DialogUtil.showAlert(getActivity(),
                        getResources().getString(R.string.server_error),
                        positiveBtnListener1);
            }

        });
    }


    private void showNetworkErrorDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                DialogUtil.showAlert(getActivity(),
                        getResources().getString(R.string.network_problem),
                        positiveBtnListener1);
            }
        });
    }

    /**
     * An IO exception maps to the network dialog, a socket timeout to the server dialog, and every
     * other code to the unknown-error dialog.
     */
    @Override
    public void onErrorOccur(APIBaseClass apiBase, int reasonCode) {
        if (reasonCode == Constants.CONNECTION_IO_EXCEPTION) {
            showNetworkErrorDialog();
        } else if (reasonCode == Constants.CONNECTION_SOCKETTIMEOUT_EXCEPTION) {
            showServerErrorDialog();
        } else {

            showUnknownErrorDialog();
        }

    }

}
