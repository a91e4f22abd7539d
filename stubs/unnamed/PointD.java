/*
 * Stand-in for MPAndroidChart's pooled double point, under the name the renamed chart files in unnamed/
 * give it: the transformer hands these out and the caller gives them back with recycle().
 */
package unnamed;

public class PointD extends ObjectPool.Poolable {

    private static final ObjectPool<PointD> POOL = ObjectPool.create(64, new PointD(0, 0));

    public double x;
    public double y;

    private PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static PointD getInstance(double x, double y) {
        PointD p = POOL.get();
        p.x = x;
        p.y = y;
        return p;
    }

    public static void recycle(PointD p) {
        POOL.recycle(p);
    }

    @Override
    public ObjectPool.Poolable instantiate() {
        return new PointD(0, 0);
    }
}
