/*
 * Scans ImageSaver's folder once in onCreate, keeps the absolute paths of files ending in .png,
 * and shows them as a list of downscaled previews with an empty-state message when there are none.
 * The list decodes each preview on the UI thread in getView, and a tap hands that row's path to
 * ShareActivity.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbenor.autobgchanger.photoeditor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import data.ImageSaver;

// Lists the PNG works that ImageSaver saved; a tap opens ShareActivity with the file's path.
public class WorkActivity extends AppCompatActivity {
    public final ArrayList<String> paths = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        // listFiles returns null when the folder is missing or unreadable, and this check covers
        // that case.
        File[] files = ImageSaver.folder(this).listFiles();
        if (files != null) {
            // The list follows the order listFiles returns, which is not sorted here.
            for (File f : files) if (f.getName().endsWith(".png")) paths.add(f.getAbsolutePath());
        }
        findViewById(R.id.tvEmpty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        ListView list = findViewById(R.id.lvWorks);
        // The layout resource 0 goes unused because getView builds every row itself.
        list.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Reuses a recycled row; otherwise it inflates item_filter, whose root must be an
                // ImageView.
                ImageView image = view != null ? (ImageView) view
                        : (ImageView) getLayoutInflater().inflate(R.layout.item_filter, parent, false);
                BitmapFactory.Options o = new BitmapFactory.Options();
                // A sample size of 4 decodes a 4000x3000 file at 1000x750, one sixteenth of the
                // pixels.
                o.inSampleSize = 4;
                try (FileInputStream in = new FileInputStream(paths.get(position))) {
                    image.setImageBitmap(BitmapFactory.decodeStream(in, null, o));
                } catch (IOException e) {
                    // Clears the image so a recycled row never keeps showing another file.
                    image.setImageBitmap(null);
                }
                return image;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(WorkActivity.this, ShareActivity.class).putExtra("path", paths.get(position)));
            }
        });
    }
}
