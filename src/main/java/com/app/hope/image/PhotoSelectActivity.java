/*
 * Lets the user pick one picture and returns its path through GalleryFinal. onCreate asks for read
 * access; with it, loadPhotos fills mPhotos and shows a grid, and without it, or when nothing is
 * found, openSystemPicker hands off to another app whose answer arrives in onActivityResult. A
 * pick ends in choose and an error in fail, both calling GalleryFinal.deliver and then finish.
 * mPicking survives recreation so a result already on its way is not met by a second permission
 * request or picker.
 */
package com.app.hope.image;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.hope.R;
import com.app.hope.image.permission.AfterPermissionGranted;
import com.app.hope.image.permission.EasyPermissions;
import com.app.hope.image.widget.GFImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择一张图片：有读存储权限时列出 MediaStore 里的图片供点选；没有权限或一张都没有时，
 * 交给系统相册（ACTION_GET_CONTENT，找不到时 ACTION_PICK），content:// 结果复制到缓存目录。
 * 按 FunctionConfig 裁剪后把路径交给 GalleryFinal 的回调并关闭。
 */
public class PhotoSelectActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_PICK = 2;

    private CoreConfig mConfig;
    /**
     * Picture paths, newest first; grid positions index straight into this list.
     */
    private final List<String> mPhotos = new ArrayList<>();
    /**
     * True from the moment the system picker is launched until its result arrives.
     */
    private boolean mPicking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's life and cleared in onDestroy.
        Global.mPhotoSelectActivity = this;
        // Read without a null check; GalleryFinal only starts this activity after init has stored
        // a config.
        mConfig = GalleryFinal.getCoreConfig();
        setContentView(R.layout.activity_photo_select);
        if (mConfig.getThemeConfig() != null) {
            findViewById(R.id.photo_select_title).setBackgroundColor(mConfig.getThemeConfig().titleBarBgColor);
        }
        if (mConfig.isNoAnimcation()) {
            overridePendingTransition(0, 0);
        }
        // After a recreation while the system picker is open, its result is still on the way.
        mPicking = savedInstanceState != null && savedInstanceState.getBoolean("picking");
        // Without the permission, the request is skipped while a picker result is pending, so a
        // recreated activity does not ask again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else if (!mPicking) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // An empty result, as when the request is interrupted, is treated like a denial and falls
        // back to the system picker.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            openSystemPicker();
        }
    }

    @AfterPermissionGranted(REQUEST_STORAGE)
    private void loadPhotos() {
        // Cleared first, so a second call does not list pictures twice.
        mPhotos.clear();
        Cursor cursor = null;
        try {
            // Only the file path column is read, newest modification first; rows whose file no
            // longer exists are skipped below.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    mPhotos.add(path);
                }
            }
        } catch (Exception e) {
            // A failed query is logged and keeps whatever was collected, which may mean the system
            // picker opens instead.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        if (mPhotos.isEmpty()) {
            // With no pictures the system picker takes over, unless one is already open.
            if (!mPicking) openSystemPicker();
            return;
        }
        GridView grid = (GridView) findViewById(R.id.photo_select_grid);
        grid.setAdapter(new PhotoAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(mPhotos.get(position));
            }
        });
    }

    private void openSystemPicker() {
        // Set before launching so onSaveInstanceState records it if the activity is recreated
        // while the picker is shown.
        mPicking = true;
        try {
            // ACTION_GET_CONTENT is tried first, ACTION_PICK on MediaStore second, and only when
            // neither has a handler does the pick fail.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
            } catch (ActivityNotFoundException e2) {
                fail("没有找到可用的相册");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        mPicking = false;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            // 取消选择：有图片列表时留在列表，否则直接关闭
            if (mPhotos.isEmpty()) finish();
            return;
        }
        // Non-file results are copied locally first, so the callback gets a file path in both
        // cases.
        String path = toLocalPath(data.getData());
        if (path == null) {
            fail("图片读取失败");
        } else {
            choose(path);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can tell, after recreation, that a picker result is still to come.
        outState.putBoolean("picking", mPicking);
    }

    private String toLocalPath(Uri uri) {
        // file URIs are used as they are; content and other schemes are copied into the cache
        // directory.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Named by the current time with a .jpg suffix whatever the picture's real format.
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The finally block closes both streams before this value reaches the caller, so the
            // copy is fully written by then.
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            // null makes onActivityResult report a read failure through fail.
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Center-crops the picture to cropWidth x cropHeight (square when cropSquare) into the cache
     * directory. A file that does not decode as an image is handed back unchanged.
     */
    private String crop(String path, FunctionConfig fc) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        // Target size, e.g. a 4000 x 3000 picture with cropWidth 600 and cropHeight 400 gives 600
        // x 400; with cropSquare it gives 600 x 600.
        int w = fc.cropWidth > 0 ? fc.cropWidth : Math.min(options.outWidth, options.outHeight);
        int h = fc.cropSquare ? w : (fc.cropHeight > 0 ? fc.cropHeight : options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // outWidth and outHeight still hold the first pass's size here. The sample size doubles
        // while the halved picture still covers the target: for 4000 x 3000 to 600 x 400 it goes
        // 1, 2, 4 and stops because 4000 / 8 = 500 is below 600, so about 1000 x 750 is decoded.
        while (options.outWidth / (options.inSampleSize * 2) >= w && options.outHeight / (options.inSampleSize * 2) >= h) {
            options.inSampleSize *= 2;
        }
        Bitmap src = BitmapFactory.decodeFile(path, options);
        if (src == null) {
            return path;
        }
        Bitmap dst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The larger ratio makes the picture cover the whole target, and the translation centres
        // it so the overflow is cut equally from both sides: 1000 x 750 into 600 x 400 scales by
        // 0.6 to 600 x 450 and shifts up 25, losing 25 rows at the top and bottom.
        float scale = Math.max((float) w / src.getWidth(), (float) h / src.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - src.getWidth() * scale) / 2, (h - src.getHeight() * scale) / 2);
        new Canvas(dst).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The source is released as soon as it is drawn; only dst is needed afterwards.
        src.recycle();
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            dst.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            // If writing fails, the uncropped picture is returned.
            return path;
        } finally {
            // dst is released on both paths, after compress has finished.
            dst.recycle();
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void choose(String path) {
        FunctionConfig fc = mConfig.getFunctionConfig();
        // Cropping happens only when a FunctionConfig was given and enableCrop is set; otherwise
        // the chosen path passes through unchanged.
        if (fc != null && fc.enableCrop) {
            path = crop(path, fc);
        }
        // deliver comes before finish, so the later deliver in onDestroy finds the callback
        // already gone.
        GalleryFinal.deliver(path, null);
        finish();
    }

    private void fail(String errorMsg) {
        GalleryFinal.deliver(null, errorMsg);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (mConfig != null && mConfig.isNoAnimcation()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is only being recreated, so a rotation keeps the
        // callback waiting.
        if (isFinishing()) {
            // 未选择就关闭时只丢掉回调
            GalleryFinal.deliver(null, null);
        }
        Global.mPhotoSelectActivity = null;
    }

    private class PhotoAdapter extends BaseAdapter {
        /**
         * Cells are one third of the screen width tall, e.g. 360 px on a 1080 px screen, and
         * pictures are decoded at that size.
         */
        private final int size = getResources().getDisplayMetrics().widthPixels / 3;

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused; only new ones get the scale type and row height.
            GFImageView view = (GFImageView) convertView;
            if (view == null) {
                view = new GFImageView(PhotoSelectActivity.this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            // A light grey drawable is passed as the default to show while loading.
            mConfig.getImageLoader().displayImage(PhotoSelectActivity.this, mPhotos.get(position), view, new ColorDrawable(0xFFE9E9E9), size, size);
            return view;
        }
    }
}
