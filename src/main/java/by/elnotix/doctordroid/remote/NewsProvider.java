/*
 * Reads the news node from Firebase Realtime Database once and hands its entries to a callback as
 * a list, in reverse of the children's order.
 */
package by.elnotix.doctordroid.remote;

import by.elnotix.doctordroid.model.News;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsProvider {

    private static final String REF_NEWS = "news";

    public interface NewsCallback {
        void onNews(List<News> news);
    }

    /**
     * A single-value listener fires once and does not follow later changes; a null callback is
     * allowed and simply receives nothing.
     */
    public static void getNews(final NewsCallback callback) {
        FirebaseDatabase.getInstance().getReference(REF_NEWS).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<News> news = new ArrayList<>();
                try {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        // Inserting at index 0 reverses the snapshot order: children a, b, c yield
                        // the list [c, b, a].
                        news.add(0, child.getValue(News.class));
                    }
                } catch (Throwable t) {
                    Crashlytics.logException(t);
                }
                if (callback != null) callback.onNews(news);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read delivers an empty list rather than null.
                if (callback != null) callback.onNews(Collections.emptyList());
            }
        });
    }


}
