/*
 * Builds the title screen from textures taken from one shared provider: three buttons with ids 1
 * to 3 and two images. The buttons slide in and the images fade in when the menu is shown. A
 * touch-up animates them out, then acts on the touched object's id: 1 moves to a level menu, 2
 * opens the entry screen activity, and 3 closes the activity. The back key also closes the
 * activity.
 */
package by.elnotix.doctordroid.core.menu;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import by.elnotix.doctordroid.DoctorDroidActivity;
import by.elnotix.doctordroid.core.TextureProvider;

import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.telrora.Rokon.Menu.Menu;
import com.telrora.Rokon.Menu.MenuObject;
import com.telrora.Rokon.Menu.Objects.MenuButton;
import com.telrora.Rokon.Menu.Objects.MenuImage;

public class MainMenu extends Menu {
	MenuButton startButton;
	MenuButton optionsButton;
	MenuButton exitButton;
	MenuImage droidImage;
	MenuImage ddLogo;
	
	private DoctorDroidActivity ctx;
	
	public MainMenu(DoctorDroidActivity ctx) {
		setBackground(TextureProvider.getProvider().getBackground());
		// The ids 1, 2 and 3 given here are the values that onMenuObjectTouchUp tests for. The
		// buttons are stacked at x=15, 55 units apart (y=100, 155, 210).
		addMenuObject(startButton = new MenuButton(1, 15, 100, TextureProvider.getProvider().getBtn_sg(), TextureProvider.getProvider().getBtn_sg_dn()));
		addMenuObject(optionsButton = new MenuButton(2, 15, 155, TextureProvider.getProvider().getBtn_opt(), TextureProvider.getProvider().getBtn_opt_dn()));
		addMenuObject(exitButton = new MenuButton(3, 15, 210, TextureProvider.getProvider().getBtn_ext(), TextureProvider.getProvider().getBtn_ext_dn()));
		addMenuObject(droidImage = new MenuImage(160, 80, TextureProvider.getProvider().getDroidTexture()));
		addMenuObject(ddLogo = new MenuImage(20, 10, TextureProvider.getProvider().getDoctorDroidLogo()));
		
		this.ctx=ctx;
	}
	
	@Override
	public void onShow() {
		// The durations rise from 500 to 1000 to 1500 ms, so each button finishes arriving after
		// the one above it.
		startButton.slideInLeft(500);
		optionsButton.slideInLeft(1000);
		exitButton.slideInLeft(1500);
		droidImage.fadeIn(1000);
		ddLogo.fadeIn(1000);
		ctx.adVisibility(View.VISIBLE);
	}
	
	@Override
	public void onMenuObjectTouchUp(MenuObject obj) {
		// The options button and the two images leave the screen in place. Options opens a
		// separate activity over this menu instead of replacing it.
		if(obj!=droidImage && obj!=ddLogo && obj!=optionsButton){
			startButton.slideOutLeft(500);
			optionsButton.slideOutLeft(1000);
			exitButton.slideOutLeft(1500);
			droidImage.fadeOut(1000);
			ddLogo.fadeOut(1000);
		}
		if(obj.getId()==1){
			// The 500 ms delay matches startButton's slide-out.
			gotoMenu(new LevelMenu(ctx), 500);
		}
		if(obj.getId()==2){
			// The Thread is used only as a Runnable: runOnUiThread runs its run method on the UI
			// thread, and no new thread is started.
			ctx.runOnUiThread(new Thread(){
				public void run(){
					ctx.startActivity(new Intent(ctx, EntryScreenActivity.class));
				}
			});
		}
		if(obj.getId()==3){
			ctx.finish();
		}
		
	}
	
	@Override
    public void onKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
    		ctx.finish();
    	}
	}
	
}
