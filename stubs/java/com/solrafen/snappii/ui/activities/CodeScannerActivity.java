// Stand-in for a code-scanner device: the code is typed instead of scanned.
package com.solrafen.snappii.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Stand-in for the code-scanner device: the code is typed in; Done returns it in "code" with the
 * path of a PNG showing it in "image".
 */
public class CodeScannerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText code = new EditText(this);
        code.setHint("Code");
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            String text = code.getText().toString();
            File image = ScannerActivity.writeTextImage(text, Bitmap.CompressFormat.PNG, ".png");
            setResult(RESULT_OK, new Intent()
                    .putExtra("code", text)
                    .putExtra("image", image != null ? image.getAbsolutePath() : null));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(code);
        layout.addView(done);
        setContentView(layout);
    }
}
