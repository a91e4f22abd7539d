/*
 * Callback that receives a view together with its new left and top position as floats.
 */
package unnamed;

import android.view.View;

public interface ViewPositionListener {

	public void onPositionChanged(View view,float left,float top);
}
