/*
 * Loads an asset image through a fresh AssetsFileLoader and installs it as a view's background,
 * either from a given path or from a file picked at random in a folder. setBg and setImage do the
 * same work, and any exception is swallowed, so the view keeps its previous background.
 */
package com.selrivio.wordpuzzlegame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.io.IOException;

public class BackgroundDrawable {

    Bitmap bitmap = null;
    public void setBg(Context context, View v, String path){

        try {

            // Each call creates a new loader, so getBitmap's recycle never touches a bitmap that
            // is already shown.
            AssetsFileLoader loader = new AssetsFileLoader(context);
            bitmap = loader.getBitmap(path);

            BitmapDrawable BG = new BitmapDrawable(context.getResources(), bitmap);

            // setBackground exists only from API 16 (Jelly Bean), so older devices use
            // setBackgroundDrawable.
            if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                v.setBackgroundDrawable(BG);
            }else{
                v.setBackground(BG);
            }
        } catch (Exception e) {
        }
    }

    public void setImage(Context context, View v, String path){


        try {

            AssetsFileLoader loader = new AssetsFileLoader(context);
            bitmap = loader.getBitmap(path);

            BitmapDrawable BG = new BitmapDrawable(context.getResources(), bitmap);

            if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                v.setBackgroundDrawable(BG);
            }else{
                v.setBackground(BG);
            }
        } catch (Exception e) {
        }

    }

    public void setRandomBackground(Context context, View v, String path){
        AssetsFileLoader fl = new AssetsFileLoader(context);
        String nameBg;
        try {
            // The listed names have no folder, so a slash is put in front of them; on IOException
            // the fallback gives path + "/bg0.jpg".
            nameBg = "/"+fl.getRandomFile(path);
        } catch (IOException e) {
            e.printStackTrace();
            nameBg  ="/bg0.jpg";
            Log.d("Files", "- no files");
        }
        setBg(context, v, path + nameBg);
    }


}
