/*
 * The static pick call attaches the fragment at once so it can start the picker; the answer
 * arrives in onActivityResult, which takes the uris from the clip data or else the single data
 * uri, turns each into a path and emits the list once, then completes. A cancel or an unreadable
 * image leaves the list shorter or empty, and onError is never called.
 */
package com.rx.img;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rx.img.bean.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;

/**
 * Part of the RxImagePicker stand-in: a view-less fragment that starts the system picker, copies
 * each chosen image into the cache directory, emits the file paths and removes itself.
 */
public class ImagePickerFragment extends Fragment {

    private static final int REQUEST_CODE = 0x53;

    private ObservableEmitter<List<Image>> emitter;

    static void pick(FragmentActivity activity, boolean single, ObservableEmitter<List<Image>> emitter) {
        ImagePickerFragment fragment = new ImagePickerFragment();
        fragment.emitter = emitter;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, ImagePickerFragment.class.getName())
                .commitNowAllowingStateLoss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<Image> images = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (int i = 0; i < uris.size(); i++) {
                String path = toFilePath(requireContext(), uris.get(i), i);
                if (path != null) {
                    images.add(new Image(path));
                }
            }
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (emitter != null) {
            emitter.onNext(images);
            emitter.onComplete();
        }
    }

    /**
     * A file uri gives its path; other uris are copied into the cache directory. Null when the
     * image cannot be read.
     */
    private static String toFilePath(Context context, Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Every copied image gets a .jpg name, whatever its real type.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
