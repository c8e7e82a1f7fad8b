/*
 * Static helpers for dialogs and for opening another app. messageInfo shows a non-cancelable
 * dialog whose single button dismisses it, either with a given title, text and icon or with fixed
 * text. showRatingDialog offers to open a fixed package. startNewActivity launches that package or
 * falls back to its store page.
 */
package com.selrivio.framework;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.selrivio.R;

public class AlertDialogMessanger {

    public static void messageInfo(Context dialogContext, String title, String text, int pic) {
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
        builder.setTitle(title)
                .setMessage(text)
                .setIcon(pic)
                .setCancelable(false)
                .setNegativeButton("ОК",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void messageInfo(Context dialogContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
        builder.setTitle("Информация")
                .setMessage("В скором времени будет доступно")
                .setIcon(R.drawable.pic1)
                .setCancelable(false)
                .setNegativeButton("ОК!",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void showRatingDialog(final Context context, Window window, final Activity closeActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.btn_star_big_on);
        builder.setTitle("Эта игра из:");
        View dialogView = window.getLayoutInflater().inflate(R.layout.alert, null);
        builder.setView(dialogView);

        RatingBar ratingBar = dialogView.findViewById(R.id.ratingbar);

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the named app if it is installed, otherwise its store listing, through
                // startNewActivity.
                startNewActivity(context, "com.logoped");
            }
        };

        builder.setPositiveButton("   Скачать", onClickListener).setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Cancelling also finishes the activity passed in, so declining closes the calling
                // screen.
                closeActivity.finish();
            }
        });

        builder.create();
        builder.show();
    }

    public static boolean verifyActivityByPackege(Context context, String packageName) {
        // A launch intent exists only for an installed package with a launcher entry, so true
        // means that app can be opened directly.
        Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return mIntent != null;
    }

    public static void startNewActivity(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // No launch intent means the package is not installed or has no launcher entry, so its
            // store page is opened instead.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }
        // Needed when the context is not an Activity, since starting an activity from another kind
        // of context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no store app either, nothing opens.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
