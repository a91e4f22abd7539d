/*
 * Float version of KeyframeAnimation that returns the value for the current keyframe and progress.
 * The value callback in field e can override that value; otherwise the value comes from
 * MiscUtils.k.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends KeyframeAnimation<Float> {

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    // 返回当前(插值) 浮点数 值.
    public float getCurrentValue() {
        Keyframe<Float> keyframe = b();
        float interpolatedKeyframeProgress = d();

        return getValueForKeyframe(keyframe, interpolatedKeyframeProgress);
    }

    /**
     * Throws when the keyframe's b or c is null, even if a callback could supply a value. A null
     * result from the callback falls through to MiscUtils.k with g() and d().
     */
    public float getValueForKeyframe(Keyframe<Float> keyframe, float interpolatedKeyframeProgress) {
        if (keyframe.b == null || keyframe.c == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // 如果设置了值回调，优先使用它给出的值.
        if (e != null) {
            Float value =
                    e.b(
                            keyframe.g,
                            keyframe.h,
                            keyframe.b,
                            keyframe.c,
                            interpolatedKeyframeProgress,
                            e(),
                            f());
            if (value != null) {
                return value;
            }
        }

        return MiscUtils.k(
                keyframe.g(), keyframe.d(), interpolatedKeyframeProgress);
    }

    /**
     * Base-class hook, routed through the same callback-then-interpolate path.
     */
    @Override
    public Float i(Keyframe<Float> keyframe, float keyframeProgress) {
        return getValueForKeyframe(keyframe, keyframeProgress);
    }
}
