/*
 * Builds one text block from the database's CONTACT US FAQ rows, puts it into a single TextView
 * and hides the action bar.
 */
package com.evnoren.evohelp.evnoren;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnoren.evohelp.R;
import com.evnoren.evohelp.database.DbHelper;
import com.evnoren.evohelp.evnoren.modal.FaqModal;

/**
 * Support screen: shows the question and answer of each CONTACT US entry of the synced content.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // This requires a theme that gives the activity an action bar; without one
        // getSupportActionBar returns null.
        getSupportActionBar().hide();
        StringBuilder text = new StringBuilder();
        for (FaqModal item : DbHelper.getDBHelper(this).getAllFaqs("CONTACT US")) {
            // Each entry adds its question, a newline, its answer and a blank line, so two entries
            // give "A\nB\n\nC\nD\n\n", and trim then drops the final blank line.
            text.append(item.getQuestion()).append('\n').append(item.getAnswer()).append("\n\n");
        }
        ((TextView) findViewById(R.id.support_text)).setText(text.toString().trim());
    }
}
