/*
 * Hosts the libGDX version of the game, running DrDroidGame through the libGDX Android backend.
 */
package by.elnotix.doctordroid.ui.game;

import android.os.Bundle;
import android.support.annotation.Nullable;

import by.h32.core_v2.DrDroidGame;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class GdxDoctorDroidActivity extends AndroidApplication {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // With both sensors turned off, the backend does not register listeners for the
        // accelerometer or the compass.
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        initialize(new DrDroidGame(), cfg);
    }
}
