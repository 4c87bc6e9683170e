/*
 * Loads the app's DDConfig over HTTP and keeps a JSON copy in the app cache directory as a
 * fallback. The single shared instance needs init with a Context before getConfig, because init
 * builds the Retrofit client and the Gson that parses responses and also reads and writes the
 * cache file. After a successful fetch the result is held in memory and written to the file. After
 * a failure or an empty body the file is read instead. When the file is missing, empty or
 * unreadable, the defaults are used and written back.
 */
package by.elnotix.doctordroid.remote;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import by.elnotix.doctordroid.model.DDConfig;
import by.elnotix.doctordroid.util.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DDService {

    public interface FetchListener<T> {
        void fetchComplete(T instance);
    }

    private static final String BASE_URL = "https://www.dropbox.com";
    /**
     * System property that points the config fetch at another server, e.g. one on this machine.
     */
    public static final String BASE_URL_PROPERTY = "dd.base.url";
    private static final String CONFIG_FILE = "config.json";

    private Retrofit retrofit;
    private DDApi ddApi;
    private Context context;
    /**
     * Once set, getConfig returns it without a network call for as long as this instance lives.
     */
    private DDConfig config = null;
    private Gson gson;
    private static DDService INSTANCE;

    private DDService() { }

    public static DDService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DDService();
        }
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        OkHttpClient client = createReleaseClient();
        // Lenient parsing tolerates loosely formed JSON; this same Gson also writes and reads the
        // cache file.
        gson = new GsonBuilder().setLenient().create();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        ddApi = retrofit.create(DDApi.class);
    }

    private OkHttpClient createReleaseClient() {
        return new OkHttpClient.Builder().build();
    }

    /**
     * With a config already in memory the listener runs at once; otherwise it runs from Retrofit's
     * callback, which Android delivers on the main thread, after either a fetch or the file
     * fallback.
     */
    public void getConfig(@NonNull final FetchListener<DDConfig> listener) {
        if (config != null) {
            listener.fetchComplete(config);
            return;
        }
        ddApi.getConfig().enqueue(new Callback<DDConfig>() {
            @Override
            public void onResponse(Call<DDConfig> call, Response<DDConfig> response) {
                // A null body, such as from a non-2xx response, is handled the same way as a
                // failed request.
                if (response.body() != null) {
                    config = response.body();
                    persistConfig(config);
                } else {
                    loadConfig();
                }
                listener.fetchComplete(config);
            }

            @Override
            public void onFailure(Call<DDConfig> call, Throwable t) {
                loadConfig();
                listener.fetchComplete(config);
            }
        });
    }

    /**
     * Every error is caught here, including a missing file, an empty file and bad JSON, and the
     * defaults then replace the config and are persisted.
     */
    private void loadConfig() {
        File configFile = new File(context.getCacheDir(), CONFIG_FILE);
        try {
            if (configFile.exists()) {
                InputStreamReader reader = new InputStreamReader(new FileInputStream(configFile), "utf-8");
                try {
                    config = gson.fromJson(reader, DDConfig.class);
                } finally {
                    reader.close();
                }
                if (config == null) {
                    // An empty file parses to null; it goes the same way as a missing one.
                    throw new IOException("Empty config file");
                }
            } else {
                throw new FileNotFoundException();
            }
        } catch (Throwable throwable) {
            config = DDConfig.defaultConfig();
            persistConfig(config);
            Log.e(Config.TAG, "Unable to load config.", throwable);
        }
    }

    private void persistConfig(DDConfig config) {
        File configFile = new File(context.getCacheDir(), CONFIG_FILE);
        if (configFile.exists()) {
            if (!configFile.delete()) {
                Log.d(Config.TAG, "Unable to delete old config");
            }
        }

        // If writing fails after the file has been created, an empty file is left behind;
        // loadConfig then treats it like a missing one and uses the defaults.
        String jsonConfig = gson.toJson(config);
        try {
            if (!configFile.createNewFile()) {
                throw new IOException("File \"" + configFile.getAbsolutePath() + "\"didn't creaded" );
            } else {
                FileOutputStream outStream = new FileOutputStream(configFile);
                OutputStreamWriter writer = new OutputStreamWriter(outStream, "utf-8");
                try {
                    writer.write(jsonConfig);
                    writer.flush();
                } finally {
                    writer.close();
                }
            }
        } catch (IOException e) {
            Log.e(Config.TAG, "Unable to create new config file.", e);
        }
    }

}
