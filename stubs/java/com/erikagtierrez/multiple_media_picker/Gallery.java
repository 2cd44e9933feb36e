package com.erikagtierrez.multiple_media_picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for the media picker library com.erikagtierrez.multiple_media_picker, which the registry does
 * not serve: only the members the app calls. Lists the images and videos found on external storage
 * (hidden folders skipped) under the "title" extra, lets the user pick up to the "maxSelection" extra
 * of them, and returns their paths as the string list extra "result" with RESULT_OK. With a limit of one,
 * a tap returns at once; otherwise the OK button returns the ticked ones.
 */
public class Gallery extends Activity {

    private static final String[] EXTENSIONS = {".png", ".jpg", ".jpeg", ".gif", ".mp4", ".mov"};

    private final ArrayList<String> mPaths = new ArrayList<>();
    private ListView mListView;
    private int mMaxSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        mMaxSelection = getIntent().getIntExtra("maxSelection", 1);
        collectMedia(Environment.getExternalStorageDirectory());

        ArrayList<String> names = new ArrayList<>();
        for (String path : mPaths) {
            names.add(new File(path).getName());
        }
        mListView = new ListView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (mMaxSelection == 1) {
            mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        } else {
            mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            Button btnDone = new Button(this);
            btnDone.setText(android.R.string.ok);
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> selected = new ArrayList<>();
                    SparseBooleanArray checked = mListView.getCheckedItemPositions();
                    for (int i = 0; i < checked.size(); i++) {
                        if (checked.valueAt(i)) {
                            selected.add(mPaths.get(checked.keyAt(i)));
                        }
                    }
                    returnResult(selected);
                }
            });
            layout.addView(btnDone);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mMaxSelection == 1) {
                    ArrayList<String> selected = new ArrayList<>();
                    selected.add(mPaths.get(position));
                    returnResult(selected);
                } else if (mListView.getCheckedItemCount() > mMaxSelection) {
                    mListView.setItemChecked(position, false);
                }
            }
        });
        layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    private void collectMedia(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collectMedia(file);
            } else {
                for (String extension : EXTENSIONS) {
                    if (name.endsWith(extension)) {
                        mPaths.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
    }

    private void returnResult(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        finish();
    }
}
