// Stand-in for PictureSelector 2.x's picker screen: lists the media files in the device's Pictures folder and returns the checked ones.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MIME_TYPE = "mimeType";
    static final String EXTRA_MAX = "maxSelectNum";
    static final String EXTRA_MIN = "minSelectNum";
    static final String EXTRA_MODE = "selectionMode";
    static final String EXTRA_COMPRESS = "compress";
    private final List<File> mFiles = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final int max = intent.getIntExtra(EXTRA_MAX, 9);
        final int min = intent.getIntExtra(EXTRA_MIN, 0);
        int mimeType = intent.getIntExtra(EXTRA_MIME_TYPE, 0);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                int kind = PictureMimeType.pictureToVideo(PictureMimeType.fileToType(file.getName()));
                // Only files directly in the Pictures folder are listed, with no subfolders,
                // whereas the library lists media from the whole device.
                if (file.isFile() && kind != 0 && (mimeType == 0 || kind == mimeType)) {
                    mFiles.add(file);
                    mNames.add(file.getName());
                }
            }
        }
        boolean single = intent.getIntExtra(EXTRA_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE;
        final ListView listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, mNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > max) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PictureSelectorActivity.this, "你最多可以选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView.getCheckedItemCount() < min) {
                    Toast.makeText(PictureSelectorActivity.this, "最少选择" + min + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean compress = intent.getBooleanExtra(EXTRA_COMPRESS, false);
                ArrayList<LocalMedia> result = new ArrayList<>();
                for (int i = 0; i < mFiles.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        String path = mFiles.get(i).getAbsolutePath();
                        // The compress flag only marks the item here: no compressed copy is
                        // written, so getCompressPath returns the original path, while the library
                        // returns the path of a separately compressed file.
                        result.add(new LocalMedia(path, PictureMimeType.fileToType(path), compress));
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(confirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
