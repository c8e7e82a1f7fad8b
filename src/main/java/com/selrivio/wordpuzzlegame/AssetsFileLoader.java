/*
 * Reads the app's assets: lists the file names in a folder, picks one at random, and decodes an
 * asset into a bitmap that the loader keeps as its single current image.
 */
package com.selrivio.wordpuzzlegame;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class AssetsFileLoader {
    Context context;
    AssetManager manager;
    Bitmap bitmap;
    Drawable dravable;
    public AssetsFileLoader(Context con) {
        context = con;
        manager = context.getAssets();
    }

    public String[] getNameFiles(String path) throws IOException {
        return manager.list(path);
    }

    public String getRandomFile(String path) throws IOException {
        String[] files = getNameFiles(path);
        // The names come back without the folder prefix, and an empty listing makes nextInt(0)
        // throw IllegalArgumentException.
        return files[new Random().nextInt(files.length)];
    }

    public Bitmap getBitmap(String path) throws IOException {
        // Only the previous bitmap from this same loader is recycled, so an earlier result must no
        // longer be drawn when the next one is requested.
        if (bitmap != null) bitmap.recycle();
        InputStream stream = context.getAssets().open(path);
        bitmap = BitmapFactory.decodeStream(stream);
        stream.close();
        return bitmap;
    }
    public Drawable getDrawableFromPath(String path){
        // This takes a file-system path, not an asset path.
        return BitmapDrawable.createFromPath(path);
    }
}
