/*
 * Binds FAQ entries to rows that each have a question header and an answer area that opens and
 * closes. The expanded state lives on each Faq object in the shared list, so onBindViewHolder only
 * reflects it: when an entry is expanded, the arrow turns 90 degrees and the answer shows. A click
 * on the header flips that flag and asks for the row to be bound again. It then tells the
 * ExpandListener which position opened and how tall the header is.
 */
package com.evnoren.evohelp.evnoren;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnoren.evohelp.R;
import com.evnoren.evohelp.evnoren.listener.ExpandListener;

import java.util.List;

/**
 * FAQADapter to bind FaQ question and answers
 * populating question over view and answer inside view
 */

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqVH> {

    List<Faq> faqList;
    private ExpandListener expandListener;

    public FaqAdapter(List<Faq> faqList, ExpandListener expandListener) {
        this.faqList = faqList;
        this.expandListener = expandListener;
    }

    @NonNull
    @Override
    public FaqVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faq, parent, false);
        return new FaqVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FaqVH holder, int position) {
        final Faq faq = faqList.get(position);
        holder.questionTxt.setText(faq.getQuestion());
        holder.answerTxt.setText(faq.getAnswer());
        // Both the arrow and the answer are set on every bind, so a recycled row never keeps the
        // previous entry's state.
        holder.imageView.setRotation(faq.isExpandable() ? 90 : 0);
        holder.expandableLayout.setVisibility(faq.isExpandable() ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        return faqList.size();
    }


    public class FaqVH extends RecyclerView.ViewHolder {
        TextView questionTxt;
        TextView answerTxt;
        AppCompatImageView imageView;
        LinearLayout linearLayout;
        RelativeLayout expandableLayout;

        public FaqVH(View itemView) {
            super(itemView);
            questionTxt = itemView.findViewById(R.id.Question);
            answerTxt = itemView.findViewById(R.id.answer);
            imageView = itemView.findViewById(R.id.arrow_image);
            linearLayout = itemView.findViewById(R.id.liner_layout);
            expandableLayout = itemView.findViewById(R.id.expand_layout);
            // The listener is set once per holder, but the position is read at click time, so it
            // follows whatever entry the holder currently shows.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Faq faq = faqList.get(getAbsoluteAdapterPosition());
                    faq.setExpandable(!faq.isExpandable());
                    // notifyItemChanged makes onBindViewHolder run again for this row, which
                    // applies the new flag.
                    notifyItemChanged(getAdapterPosition());
                    expandListener.onExpand(getAbsoluteAdapterPosition(), v.getHeight());
                }
            });

        }
    }
}
