package by.elnotix.doctordroid.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * App configuration that Gson maps from JSON: an admob block with the app id and the home ad unit,
 * plus a list of News items.
 */
public class DDConfig implements Serializable {

    @SerializedName("admob")
    public AdmobConfig admob;
    @SerializedName("news")
    public List<News> news;

    public static class AdmobConfig implements Serializable {
        @SerializedName("app_id")
        public String appId;
        @SerializedName("home_ad")
        public String homeAd;
    }

    /**
     * Builds a config with admob filled in and an empty, non-null news list, so callers can read
     * both fields without null checks.
     */
    public static DDConfig defaultConfig() {
        DDConfig config = new DDConfig();

        config.admob = new AdmobConfig();
        config.admob.appId = "ca-app-pub-0000000000000000~0000000000";
        config.admob.homeAd = "ca-app-pub-0000000000000000/0000000000";

        config.news = new ArrayList<>();

        return config;
    }

}
