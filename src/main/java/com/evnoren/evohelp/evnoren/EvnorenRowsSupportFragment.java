/*
 * Builds the leanback dashboard from local database data when the fragment is created: three rows,
 * Videos, FAQS and Support, in that fixed order. Each row reads its records through DbHelper and
 * wraps each record in a CardModel stamped with category 1, 2 or 3. The cards sit in a row
 * adapter, and EvnorenCardPresenter draws them and routes their clicks.
 */
package com.evnoren.evohelp.evnoren;

import android.os.Bundle;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Row;

import com.evnoren.evohelp.evnoren.modal.DataModel;
import com.evnoren.evohelp.database.DbHelper;

import java.util.ArrayList;

/**
 * To create Evnoren EvoHelp dashboard using leanback RowsSupportFragment
 * this consist of 3 Rails(Fields) irrespective of category.
 * 1) VIDEOS
 * 2) FAQ's (FREQUENTLY ASKED QUESTIONS)
 * 3) SUPPORT
 */

public class EvnorenRowsSupportFragment extends RowsSupportFragment {
    /**
     * Outer adapter of rows; every row gets the same EvnorenListRowPreseter.
     */
    private final ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(new EvnorenRailPresenterSelector());
    public static String TAG = "EvnorenRowsSupportFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //here we are creating rows
        arrayObjectAdapter.add(createVideoRow());
        arrayObjectAdapter.add(createFaqRow());
        arrayObjectAdapter.add(createSupportRow());
        // Rows are added before the adapter is set, so the first layout already shows all three. A
        // query that returns no records still leaves its row with a header and no cards.
        setAdapter(arrayObjectAdapter);
    }

    private Row createVideoRow() {
        ArrayList<DataModel> dataModels = DbHelper.getDBHelper(getContext()).getAllVideos();
        ArrayObjectAdapter videoRowAdapter;
        videoRowAdapter = new ArrayObjectAdapter(new EvnorenCardSelector());
        for (DataModel item : dataModels) {
            // Video cards pass the title in the category name slot; the click handler for category
            // 1 never reads it.
            videoRowAdapter.add(new CardModel(item.getVideoUrl(), item.getThumbnil(), item.getTitle(), 1, item.getTitle(), item.getPrecedence()));
        }
        HeaderItem header = new HeaderItem("Videos");
        return new ListRow(header, videoRowAdapter);
    }

    private Row createFaqRow() {
        ArrayList<DataModel> dataModels = DbHelper.getDBHelper(getContext()).getAllFaqTitle();
        ArrayObjectAdapter faqRowAdapter;
        faqRowAdapter = new ArrayObjectAdapter(new EvnorenCardSelector());
        // Prints each FAQ record's title, thumbnail and precedence to standard output before the
        // cards are built; the printing does not change the row.
        System.out.println("Dumping cardmodel for FAQ");
        for (DataModel item : dataModels) {
            System.out.println(item.getTitle());
            System.out.println(item.getThumbnil());
            System.out.println(item.getPrecedence());
        }
        for (DataModel item : dataModels) {
            // The category name set here is what FaqActivity later passes to DbHelper.getAllFaqs
            // to list that category's questions.
            faqRowAdapter.add(new CardModel(item.getVideoUrl(), item.getThumbnil(), item.getTitle(), 2, item.getCategoryName(), item.getPrecedence()));
        }
        HeaderItem header = new HeaderItem("FAQS");
        return new ListRow(header, faqRowAdapter);
    }

    private Row createSupportRow() {
        ArrayList<DataModel> dataModels = DbHelper.getDBHelper(getContext()).getSupportData();
        ArrayObjectAdapter supportRowAdapter;
        supportRowAdapter = new ArrayObjectAdapter(new EvnorenCardSelector());
        for (DataModel item : dataModels) {
            supportRowAdapter.add(new CardModel(item.getVideoUrl(), item.getThumbnil(), item.getTitle(), 3, item.getCategoryName(), item.getPrecedence()));
        }
        HeaderItem header = new HeaderItem("Support");
        return new ListRow(header, supportRowAdapter);
    }


}
