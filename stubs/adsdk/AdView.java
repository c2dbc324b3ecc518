/*
 * Stand-in for an ad SDK's banner (stubs/): no ad service is rebuilt here. It is a plain
 * "Reklam" box that follows the screen's life (resume, pause, destroy); it loads nothing and
 * uses no network.
 */
package adsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public enum State { CREATED, RESUMED, PAUSED, DESTROYED }

	private State state = State.CREATED;

	public AdView(Context context) {
		super(context);
		setText("Reklam");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
		setPadding(0, 12, 0, 12);
	}

	public void resume() {
		state = State.RESUMED;
	}

	public void pause() {
		state = State.PAUSED;
	}

	public void destroy() {
		state = State.DESTROYED;
	}

	public State getState() {
		return state;
	}
}
