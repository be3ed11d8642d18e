/*
 * Static helpers: showing and hiding a non-cancelable progress dialog, reading the genre colour
 * array, and turning YouTube durations into clock text for cards.
 */
package com.norlalor.bestofyoutube.helper;

import android.app.ProgressDialog;
import android.content.Context;

import com.norlalor.bestofyoutube.R;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens and adapters.
 */
public class Utility {

    private static final Pattern DURATION_PATTERN = Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");

    /**
     * Creates the dialog only when none is passed, so callers keep the returned instance and pass
     * it back to show it again or to dismissProgressDialog.
     */
    public static ProgressDialog showProgressDialog(ProgressDialog progressDialog, Context mContext) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static int[] getColorsArray(Context mContext) {
        return mContext.getResources().getIntArray(R.array.genre_colors);
    }

    /**
     * Turns an ISO-8601 duration as YouTube gives it into a clock, e.g. PT1H2M3S into 1:02:03
     * and PT4M5S into 4:05. Any other form gives an empty string.
     */
    public static String parseDuration(String duration) {
        Matcher matcher = DURATION_PATTERN.matcher(duration);
        // matches() needs the whole string to fit, so a form with days such as P1DT2H gives an
        // empty string, while a bare PT fits with every part missing and gives 0:00.
        if (!matcher.matches()) {
            return "";
        }
        int hours = matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1));
        int minutes = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2));
        int seconds = matcher.group(3) == null ? 0 : Integer.parseInt(matcher.group(3));
        // Minutes are not carried into hours: PT75M gives 75:00.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
