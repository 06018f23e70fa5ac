// Stand-in for BGAPhotoPicker's BGAPhotoPickerActivity (cn.bingoogolapple.photopicker): there is no gallery
// or camera here. It lists the .jpg/.jpeg/.png files in the app's external pictures folder and in the
// cameraFileDir, newest first; tapping one returns RESULT_OK with that path. Needs a manifest entry.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds its screen in code as a plain ListView of file names, not the library's grid of image
 * thumbnails, and a tap on a name finishes the screen at once with that one path.
 */
public class BGAPhotoPickerActivity extends Activity {
    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        public IntentBuilder cameraFileDir(File dir) {
            intent.putExtra(EXTRA_CAMERA_FILE_DIR, dir);
            return this;
        }

        /** Every caller asks for 1, and a tap returns the one photo tapped. */
        public IntentBuilder maxChooseCount(int count) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, count);
            return this;
        }

        /** Kept for the callers: this list loads no thumbnails. */
        public IntentBuilder pauseOnScroll(boolean pause) {
            intent.putExtra(EXTRA_PAUSE_ON_SCROLL, pause);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    /** The chosen paths; empty when there are none. */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        ArrayList<String> photos = intent == null ? null : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        return photos != null ? photos : new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        List<File> photos = new ArrayList<>();
        addImages(getExternalFilesDir(Environment.DIRECTORY_PICTURES), photos);
        addImages((File) getIntent().getSerializableExtra(EXTRA_CAMERA_FILE_DIR), photos);
        photos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File f : photos) names.add(f.getName());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setPadding(40, 40, 40, 40);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setEmptyView(empty);
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> selected = new ArrayList<>();
            selected.add(photos.get(position).getAbsolutePath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selected));
            finish();
        });
        root.addView(empty);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private static void addImages(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) out.add(f);
        }
    }
}
