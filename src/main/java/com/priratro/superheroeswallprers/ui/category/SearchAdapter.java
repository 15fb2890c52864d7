/*
 * Adapter for search results that shows each matching cover's name as a row. Tapping a row first
 * notifies the listener and then opens the detail screen for that cover. replaceItems swaps the
 * contents in place and redraws the whole list.
 */
package com.priratro.superheroeswallprers.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.d.SuperheroCover;
import com.priratro.superheroeswallprers.ui.detailCover.DetailCoverActivity;
import com.priratro.superheroeswallprers.utils.control.ActivityNavigator;
import com.priratro.superheroeswallprers.utils.custom.TextViewCustom;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    public interface OnSearchItemListener {
        void onItemClicked();
    }

    private Activity activity;
    private final LayoutInflater inflater;
    /**
     * Holds the caller's list object itself, so replaceItems changes that same list, and the list
     * must allow clear and addAll.
     */
    private List<SuperheroCover> items;
    private OnSearchItemListener listener;

    public SearchAdapter(Activity activity, List<SuperheroCover> covers, OnSearchItemListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);
        this.items = covers;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchHolder) holder, position);
    }

    class SearchHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvResult)
        TextViewCustom tvResult;
        SuperheroCover item;

        SearchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            // The listener runs before the detail screen is launched.
            listener.onItemClicked();
            Intent intent = new Intent(activity, DetailCoverActivity.class);
            intent.putExtra("PUT_STRING", item.getImage());
            intent.putExtra("PUT_ARRAY_STRING", item.getUrl());
            intent.putExtra("PUT_NAME", item.getName());
            ActivityNavigator.getInstance().startActivity(activity, intent);
        }
    }

    /**
     * Records the cover on the holder so a tap on this recycled row opens the cover now shown.
     */
    public void bindHolder(SearchHolder holder, int position) {
        SuperheroCover cover = items.get(position);
        holder.item = cover;
        holder.tvResult.setText(cover.getName());
    }

    /**
     * clear runs before addAll, so passing the very list this adapter already holds leaves it
     * empty.
     */
    public void replaceItems(List<SuperheroCover> covers) {
        items.clear();
        items.addAll(covers);
        notifyDataSetChanged();
    }

    public SearchHolder createHolder(ViewGroup parent, int viewType) {
        final View rootView = inflater.inflate(R.layout.search_result_item, parent, false);
        return new SearchHolder(rootView);
    }

}
