/*
 * Stand-in for the SDK's album picker (com.weltetia.common.widget.photo.AlbumListActivity): lists
 * the device's pictures (MediaStore, newest first; the paths given in "photos" come first and are
 * checked), lets the user check up to "maxCount" of them and answers RESULT_OK with the checked
 * paths in "photos" when "Done" is tapped; back answers RESULT_CANCELED. Views are built in code.
 */
package com.weltetia.common.widget.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;

public class AlbumListActivity extends Activity {
    private static final String TAG = "AlbumListActivity";
    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra("maxCount", Integer.MAX_VALUE);
        ArrayList<String> given = getIntent().getStringArrayListExtra("photos");
        if (given != null) paths.addAll(given);
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && !paths.contains(path)) paths.add(path);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot list the pictures: " + e);
        }

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        for (int i = 0; given != null && i < given.size() && i < maxCount; i++) listView.setItemChecked(i, true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.getCheckedItemCount() > maxCount) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "At most " + maxCount + " pictures", Toast.LENGTH_SHORT).show();
            }
        });
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            ArrayList<String> checked = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                if (listView.isItemChecked(i)) checked.add(paths.get(i));
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("photos", checked));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
