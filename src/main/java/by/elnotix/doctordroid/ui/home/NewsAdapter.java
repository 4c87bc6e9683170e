/*
 * RecyclerView adapter that shows news items with HTML-formatted title and content, plus a pair of
 * up and down vote checkboxes. Votes are stored per news id through DDPrefs. A tap records a vote
 * only when none exists yet. Every row is then rebound, so the checkboxes show what is stored
 * rather than what was tapped.
 */
package by.elnotix.doctordroid.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import by.elnotix.doctordroid.R;
import by.elnotix.doctordroid.model.News;
import by.elnotix.doctordroid.util.DDPrefs;
import by.elnotix.doctordroid.util.analytics.DDAnalytics;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * The list passed in is kept by reference; the holders' positions index directly into it.
     */
    private final List<News> news;
    private final Context context;

    public NewsAdapter(Context context, List<News> news) {
        this.context = context;
        this.news = news;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_news, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindNews(news.get(position));
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView contentView;
        private final CheckBox voteUpView;
        private final CheckBox voteDownView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
            voteUpView = itemView.findViewById(R.id.btn_vote_up);
            voteDownView = itemView.findViewById(R.id.btn_vote_down);

            // Clicks go back to the adapter with the holder's current adapter position, so the
            // vote applies to the item the row shows now.
            voteUpView.setOnClickListener((v) -> getAdapter().voteNews(getAdapterPosition(), true));
            voteDownView.setOnClickListener((v) -> getAdapter().voteNews(getAdapterPosition(), false));
        }

        public void bindNews(News news) {
            titleView.setText(Html.fromHtml(news.title));
            contentView.setText(Html.fromHtml(news.content));

            // A stored vote has three states: null means no vote, true means up and false means
            // down; for null, both boxes are cleared.
            Boolean voteUp = DDPrefs.getVote(context, news.id);
            boolean up = voteUp != null && voteUp;
            boolean down = voteUp != null && !voteUp;
            voteUpView.setChecked(up);
            voteDownView.setChecked(down);
        }

        private NewsAdapter getAdapter() {
            return NewsAdapter.this;
        }

    }

    private void voteNews(int position, boolean up) {
        final News current = news.get(position);
        // Only the first vote counts. If an item already has true stored, a tap on down stores
        // nothing, and the rebind below sets the up box back to checked and the down box to
        // unchecked.
        if (DDPrefs.getVote(context, current.id) == null) {
            DDPrefs.vote(context, current.id, up);
            DDAnalytics.voteNews(current.id, up);
        }
        notifyDataSetChanged();
    }
}
