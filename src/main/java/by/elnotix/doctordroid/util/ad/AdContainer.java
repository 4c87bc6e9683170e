/*
 * Layout subclass that adds nothing to RelativeLayout and only forwards each standard View
 * constructor, giving ad containers a type of their own in layouts.
 */
package by.elnotix.doctordroid.util.ad;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdContainer extends RelativeLayout {

	public AdContainer(Context context) {
		super(context);
	}

	public AdContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The four-argument superclass constructor exists only from API 21, so this one carries the
	 * same requirement.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public AdContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
}
