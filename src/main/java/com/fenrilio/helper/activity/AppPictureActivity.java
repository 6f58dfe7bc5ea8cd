package com.fenrilio.helper.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ImageView;

import com.fenrilio.helper.util.UtilData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity that takes a photo with the camera or picks one from the album and hands its file path
 * to {@link #resultPhotoPath(ImageView, String)}.
 */
public abstract class AppPictureActivity extends AppActivity {
    private static final int REQUEST_CAMERA = 0x7101;
    private static final int REQUEST_ALBUM = 0x7102;

    private ImageView imageView;
    private File cameraFile;

    public void startCamera(ImageView imageView) {
        this.imageView = imageView;
        // An app that declares CAMERA may only start the camera once the user has granted it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        cameraFile = newPhotoFile("camera");
        // The camera app writes the photo through the manifest's FileProvider (a file:// Uri is refused).
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera(imageView);
        }
    }

    public void startAlbum(ImageView imageView) {
        this.imageView = imageView;
        startActivityForResult(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), REQUEST_ALBUM);
    }

    /** Called with the file path of the photo taken or picked. */
    protected abstract void resultPhotoPath(ImageView imageView, String photoPath);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
            resultPhotoPath(imageView, cameraFile.getPath());
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            // The picked picture is copied, so a content Uri gives a real file too.
            File file = newPhotoFile("album");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                UtilData.copy(in, out);
            } catch (Exception e) {
                Log.w("AppPictureActivity", "cannot read " + data.getData(), e);
                return;
            }
            resultPhotoPath(imageView, file.getPath());
        }
    }

    private File newPhotoFile(String prefix) {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }
}
