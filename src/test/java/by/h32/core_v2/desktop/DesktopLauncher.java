// Desktop host example: runs the game on libGDX's lwjgl3 backend (the Android backend cannot run off-device).
package by.h32.core_v2.desktop;

import by.h32.core_v2.DrDroidGame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Dr.Droid v2");
        config.setWindowedMode(800, 480);
        new Lwjgl3Application(new DrDroidGame(), config);
    }
}
