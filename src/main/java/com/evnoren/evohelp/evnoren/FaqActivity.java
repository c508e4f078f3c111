/*
 * Shows the questions and answers for one FAQ category chosen on the dashboard. onCreate sets the
 * title from the "HEAD" extra and loads the category's entries through DbHelper using the
 * "category" extra. It hands them to FaqAdapter with this activity as its expand listener, which
 * scrolls an opened entry into view.
 */
package com.evnoren.evohelp.evnoren;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnoren.evohelp.R;
import com.evnoren.evohelp.evnoren.listener.ExpandListener;
import com.evnoren.evohelp.evnoren.modal.FaqModal;
import com.evnoren.evohelp.database.DbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * FaqActivity class
 * to handle FAQ XXX category.
 * passing category name from leanback dashboard clicks.
 */

public class FaqActivity extends AppCompatActivity implements ExpandListener {


    private RecyclerView recyclerView;
    private List<Faq> faqList;
    private DbHelper dbHelper = DbHelper.getDBHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        getSupportActionBar().hide();
        if (getIntent().getStringExtra("HEAD") != null) {
            ((AppCompatTextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("HEAD"));

        }
        recyclerView = findViewById(R.id.recyclerview);
        // initData must run first, because the adapter is built around the faqList it fills.
        initData();
        setRecyclerView();
    }

    private void setRecyclerView() {
        FaqAdapter faqAdapter = new FaqAdapter(faqList, this);
        recyclerView.setAdapter(faqAdapter);
        recyclerView.setHasFixedSize(true);
    }

    private void initData() {
        faqList = new ArrayList<>();
        // Each FaqModal row becomes a Faq item, which carries the expanded flag the adapter
        // toggles.
        ArrayList<FaqModal> faqModalList = dbHelper.getAllFaqs(getIntent().getStringExtra("category"));
        for (FaqModal item : faqModalList) {
            faqList.add(new Faq(item.getQuestion(), item.getAnswer()));
        }

    }

    /**
     * Places the tapped entry's top the given number of pixels below the list's top edge.
     * FaqAdapter passes the clicked header's height, so a 120-pixel header puts the entry 120
     * pixels down. The list needs a LinearLayoutManager.
     */
    @Override
    public void onExpand(int position, int height) {
        ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).scrollToPositionWithOffset(position, height);
    }
}
