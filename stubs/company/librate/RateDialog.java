// Stand-in for a rating-dialog library that no registry here serves. It asks the user to rate
// the app: "Rate" opens the app's store page and is remembered, "Later" only closes the dialog,
// and where the caller asks for it, "Exit" finishes the calling activity.
package company.librate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateDialog {
    private static final String KEY_RATED = "is_rate";

    private final Context context;
    private final boolean exit;
    private final SharedPreferences preferences;

    public RateDialog(Context context, String email, boolean exit) {
        this.context = context;
        this.exit = exit;
        this.preferences = context.getSharedPreferences("RateDialog", Context.MODE_PRIVATE);
    }

    public boolean isRate() {
        return preferences.getBoolean(KEY_RATED, false);
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("Do you enjoy this app? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_RATED, true).commit();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null);
        if (exit) {
            builder.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                }
            });
        }
        builder.show();
    }
}
