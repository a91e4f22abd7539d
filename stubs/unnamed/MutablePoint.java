/*
 * Stand-in for MPAndroidChart's pooled float point, under the name the renamed chart files in unnamed/
 * give it: obtain() hands one out, recycleInstance() takes it back.
 */
package unnamed;

public class MutablePoint extends ObjectPool.Poolable {

    private static final ObjectPool<MutablePoint> POOL = ObjectPool.create(32, new MutablePoint());

    public float x;
    public float y;

    public static MutablePoint obtain(float x, float y) {
        MutablePoint p = POOL.get();
        p.x = x;
        p.y = y;
        return p;
    }

    public static void recycleInstance(MutablePoint p) {
        POOL.recycle(p);
    }

    @Override
    public ObjectPool.Poolable instantiate() {
        return new MutablePoint();
    }
}
