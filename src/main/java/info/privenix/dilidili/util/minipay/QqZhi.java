/*
 * Renders a view showing a QR code into a PNG, registers that image in the device gallery, then
 * opens a QQ chat. shareQrImage clears the app's pay_img directory, picks a timestamped file name
 * and runs an AsyncTask: it toasts on the UI thread, calls saveViewAsPng in the background, then
 * calls openQqChat back on the UI thread. saveViewAsPng writes the file first and touches the
 * media store only when that write succeeded. openQqChat opens a chat URI built from the qq_number
 * resource.
 */
package info.privenix.dilidili.util.minipay;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import info.privenix.dilidili.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * QQ 支付功能实现类
 */
public class QqZhi {
    static void shareQrImage(Context context, View view) {
        File dir = context.getExternalFilesDir("pay_img");
        // Returns silently when external storage is unavailable or the directory cannot be
        // created.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) return;
        // clear cache
        for (File f : dir.listFiles()) f.delete();
        // generate
        String filename = System.currentTimeMillis() + "qq_qa.png";
        final File file = new File(dir, filename);
        new AsyncTask<Context, Void, String>() {
            // Set on the background thread in doInBackground and read later in onPostExecute on
            // the UI thread, so the chat opens with the context passed to execute.
            Context appContext;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Toast.makeText(context, R.string.wei_loading, Toast.LENGTH_LONG).show();
            }

            @Override
            protected String doInBackground(Context... params) {
                appContext = params[0];
                saveViewAsPng(appContext, file, view);
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                // doInBackground always returns null, so path is null here; only the chat launch
                // matters.
                onSaveComplete(s);
            }

            protected void onSaveComplete(String path) {
                super.onPostExecute(path);
                QqZhi.openQqChat(appContext);
            }

        }.execute(context);
    }

    /**
     * Draws the view into a new bitmap, writes that bitmap to target, and, if the write succeeded,
     * inserts a gallery entry whose data path is target. It then writes the same bitmap again
     * through the media store URI.
     */
    static void saveViewAsPng(Context context, @NonNull File target, @NonNull View view) {
        boolean saved = false;
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        view.draw(canvas);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(target);
            // PNG is lossless, so the quality argument does not change the output. saved stays
            // false if opening or compressing fails, which skips the gallery step.
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MiniPayUtils.closeQuietly(stream);
        }
        // save to gallery.
        if (saved) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues(4);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.ORIENTATION, 0);
            values.put(MediaStore.Images.Media.TITLE, context.getString(R.string.donate));
            values.put(MediaStore.Images.Media.DESCRIPTION, context.getString(R.string.donate_qa));
            values.put(MediaStore.Images.Media.DATA, target.getAbsolutePath());
            // Unlike DATE_TAKEN, which is in milliseconds, DATE_MODIFIED is given in seconds.
            values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            Uri uri = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.grantUriPermission(context.getPackageName(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // If insert returned null, this call throws with uri still null, so the catch has
                // nothing to delete.
                OutputStream output = resolver.openOutputStream(uri);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                } finally {
                    MiniPayUtils.closeQuietly(output);
                }
                long id = ContentUris.parseId(uri);
                // Wait until MINI_KIND thumbnail is generated.
                MediaStore.Images.Thumbnails.getThumbnail(resolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
            } catch (Exception e) {
                // Any failure after a successful insert removes the row, so the gallery keeps no
                // half-written image.
                if (uri != null) {
                    // remove the incomplete entry
                    resolver.delete(uri, null, null);
                }
            }
        }
    }

    /*
     * 打开Q聊
     */
    public static void openQqChat(Context context) {
        try {
            // The chat target comes from the qq_number string resource, and any exception while
            // starting the activity ends in the not-installed toast.
            String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + context.getString(R.string.qq_number);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "未安装QQ～", Toast.LENGTH_SHORT).show();
        }
    }
}
