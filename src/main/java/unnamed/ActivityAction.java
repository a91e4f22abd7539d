package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * Starting screens from anything that holds a context.
 */
public interface ActivityAction {
    Context getContext();

    /** The activity behind the context, or null when there is none. */
    default Activity getActivity() {
        Context context = getContext();
        // This unwraps ContextWrapper layers, since a context can wrap the activity. A chain with
        // no activity ends in null.
        while (context != null) {
            if (context instanceof Activity) return (Activity) context;
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    /**
     * This goes through startActivity(Intent), which adds the new-task flag when needed.
     */
    default void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    default void startActivity(Intent intent) {
        // Outside an activity a new task is needed to start one.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }
}
