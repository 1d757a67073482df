package com.rennetra.util;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

/**
 * Small helpers: toasts, keyboard, input checks, and the folders that keep the ID card photos
 * (one per card type, and a second set for the second ID card feature).
 */
public class StriveHealthUtil {

    /**
     * Image loader options for list thumbnails: cached in memory and on disk.
     */
    public static DisplayImageOptions imageOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    private static final String[] CARD_FOLDERS =
            {"Medical", "Dental", "Vision", "MedicalTwo", "DentalTwo", "VisionTwo"};

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(View view) {
        Utility.hideKeypad(view.getContext(), view);
    }

    public static boolean validateEmail(String email) {
        return Utility.isValidEmailId(email);
    }

    /**
     * Accepts a phone number of 10 to 15 digits, with the separators a US format adds, e.g.
     * "555-123-4567" or "(555) 123-4567".
     */
    public static boolean validateNumbers(String number) {
        int digits = number.replaceAll("\\D", "").length();
        return number.matches("[0-9()+\\-. ]+") && digits >= 10 && digits <= 15;
    }

    private static String getAppFolderPath() {
        return new File(Environment.getExternalStorageDirectory(), "Strive").getPath();
    }

    /**
     * Creates the card photo folders that do not exist yet.
     */
    public static void createAppFolder() {
        for (String folder : CARD_FOLDERS) {
            new File(getAppFolderPath(), folder).mkdirs();
        }
    }

    public static String getMedicalFolderPath() {
        return new File(getAppFolderPath(), CARD_FOLDERS[0]).getPath();
    }

    public static String getDentalFolderPath() {
        return new File(getAppFolderPath(), CARD_FOLDERS[1]).getPath();
    }

    public static String getVisionFolderPath() {
        return new File(getAppFolderPath(), CARD_FOLDERS[2]).getPath();
    }

    public static String getMedicalTwoFolderPath() {
        return new File(getAppFolderPath(), CARD_FOLDERS[3]).getPath();
    }

    public static String getDentalTwoFolderPath() {
        return new File(getAppFolderPath(), CARD_FOLDERS[4]).getPath();
    }

    public static String getVisionTwoFolderPath() {
        return new File(getAppFolderPath(), CARD_FOLDERS[5]).getPath();
    }
}
