/*
 * When created, decodes the file named by the path extra into the preview. A tap on the share
 * button wraps that same file in a content URI and opens a chooser for an image/png send intent.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.belbenor.autobgchanger.photoeditor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

// Shows the image at extra "path" and shares it through the app's FileProvider.
public class ShareActivity extends AppCompatActivity {
    public String path;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        path = getIntent().getStringExtra("path");
        // try-with-resources closes the stream; if reading fails, the error is only logged and the
        // preview stays empty.
        try (FileInputStream in = new FileInputStream(path)) {
            ((ImageView) findViewById(R.id.ivImage)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The authority must match a FileProvider declared for the app, and the file must
                // lie in its configured paths or getUriForFile throws. The read-grant flag lets
                // the receiving app open the URI.
                Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this,
                                "com.belbenor.autobgchanger.photoeditor.provider", new File(path)))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
    }
}
