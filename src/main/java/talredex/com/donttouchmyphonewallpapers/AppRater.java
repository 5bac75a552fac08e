/*
 * Shows a dialog built on the given activity: the positive button opens the app's store page,
 * while the negative one has no listener and only dismisses the dialog. Nothing is stored, so
 * showing it again is up to the caller.
 */
package talredex.com.donttouchmyphonewallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to rate the app: "rate" opens the app's store page, "later" closes the dialog.
 */
public class AppRater {

    public static void showRateDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ratemassg)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String pckgename = activity.getPackageName();
                        try {
                            // The market scheme needs a store app; without one,
                            // ActivityNotFoundException falls back to the web page for the same
                            // package id.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pckgename)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + pckgename)));
                        }
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }
}
