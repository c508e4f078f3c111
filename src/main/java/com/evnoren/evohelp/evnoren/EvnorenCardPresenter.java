/*
 * Builds and fills the views for dashboard cards and decides what a click does. onCreateViewHolder
 * inflates the card layout. onBindViewHolder sets the title, loads the thumbnail with Glide and
 * attaches a click listener that routes on the card's category code to the player, FAQ or support
 * screen.
 */
package com.evnoren.evohelp.evnoren;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.Presenter;

import com.evnoren.evohelp.R;
import com.evnoren.evohelp.player.PlayerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * EvnorenCardPresenter class to implement Presenter to populate
 * content to UI.
 */

public class EvnorenCardPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.evnoren_card_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        CardModel cardModel = (CardModel) item;
        AppCompatTextView tv = viewHolder.view.findViewById(R.id.card_text);
        AppCompatImageView iv = viewHolder.view.findViewById(R.id.row_card);
        tv.setText(cardModel.getTitle());
        // DiskCacheStrategy.DATA keeps the fetched image bytes on disk, so a reopened dashboard
        // can show thumbnails without downloading them again; the loading drawable shows until the
        // image arrives.
        Glide.with(viewHolder.view)
                .load(cardModel.getThumbnil())
                .placeholder(R.drawable.loading)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(iv);
        // A new listener is set on each bind and replaces the one from the view's previous item,
        // so a recycled card always opens its current item.
        viewHolder.view.findViewById(R.id.row_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A video card with a null or empty URL fails this test and, being category 1,
                // falls through to the final else and opens SupportActivity.
                if (cardModel.getCategory() == 1 && cardModel.getVideoUrl() != null && !cardModel.getVideoUrl().equals("")) {
                    Intent intent = new Intent(view.getContext(), PlayerActivity.class);
                    intent.putExtra("URL", cardModel.getVideoUrl());
                    view.getContext().startActivity(intent);
                } else if (cardModel.getCategory() == 2) {
                    //if catergory =fAQ
                    if(cardModel.getTitle() !=null) {
                        Intent intent = new Intent(view.getContext(), FaqActivity.class);
                        // FaqActivity uses "category" to query its questions and "HEAD" as its
                        // on-screen title.
                        intent.putExtra("category", cardModel.getCategoryName());
                        intent.putExtra("HEAD", cardModel.getTitle());
                        view.getContext().startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(view.getContext(), SupportActivity.class);
                    view.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }


}
