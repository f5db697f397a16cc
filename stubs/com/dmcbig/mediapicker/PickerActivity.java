/*
 * Stand-in for mediapicker's PickerActivity (com.dmcbig:mediapicker, not served by a registry): lists the
 * image files in the app's pictures folder (getExternalFilesDir(DIRECTORY_PICTURES)), lets the user tick
 * some and returns them with RESULT_OK as the ArrayList<Media> extra "select_result".
 */
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickerActivity extends Activity {
    public static final String SELECT_RESULT = "select_result";

    private final List<File> images = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles((d, name) ->
                name.toLowerCase().matches(".*\\.(png|jpe?g|webp|bmp|gif)"));
        if (files != null) {
            Arrays.sort(files);
            images.addAll(Arrays.asList(files));
        }
        List<String> names = new ArrayList<>();
        for (File file : images) {
            names.add(file.getName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setPadding(32, 32, 32, 32);
        title.setText(images.isEmpty() ? "没有图片：" + dir : "选择图片");
        listView = new ListView(this);
        // Any number of rows can be ticked, and no extra of the starting intent is read.
        // Mediapicker's PickerActivity takes its selection mode and maximum count from that
        // intent.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> finishWithSelection());
        root.addView(title);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }

    private void finishWithSelection() {
        ArrayList<Media> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (checked.get(i)) {
                selected.add(new Media(images.get(i).getAbsolutePath()));
            }
        }
        setResult(selected.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                new Intent().putParcelableArrayListExtra(SELECT_RESULT, selected));
        finish();
    }
}
