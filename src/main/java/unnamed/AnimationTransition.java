/*
 * Plays a new animation on the target's view each time a resource is ready. A caller-supplied
 * factory builds the animation from the view's context.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

public class AnimationTransition<R> implements ViewTarget<R>
{
    public final AnimationFactory animationFactory;

    public AnimationTransition(AnimationFactory animationFactory)
    {
        this.animationFactory = animationFactory;
    }

    @Override
    public boolean onResourceReady(R resource, ViewTarget.ViewAdapter adapter)
    {
        View view = adapter.getView();
        // With no view nothing is animated, and false is returned either way.
        if (view != null)
        {
            view.clearAnimation();
            Animation animation = this.animationFactory.createAnimation(view.getContext());
            view.startAnimation(animation);
        }
        return false;
    }

    public interface AnimationFactory
    {
        Animation createAnimation(Context context);
    }
}
