/*
 * Stand-in for MPAndroidChart's object pool, under the name the renamed chart files in unnamed/ give it:
 * keeps spare objects of one kind so that drawing does not allocate. get() hands out a spare one or a
 * new one made by the seed object's instantiate().
 */
package unnamed;

import java.util.ArrayDeque;

public class ObjectPool<T extends ObjectPool.Poolable> {

    public abstract static class Poolable {
        /** A new object of the same kind, to fill the pool. */
        public abstract Poolable instantiate();
    }

    private final int capacity;
    private final T seed;
    private final ArrayDeque<T> spare = new ArrayDeque<>();

    private ObjectPool(int capacity, T seed) {
        this.capacity = capacity;
        this.seed = seed;
    }

    public static <T extends Poolable> ObjectPool<T> create(int capacity, T seed) {
        return new ObjectPool<>(capacity, seed);
    }

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        T object = spare.poll();
        return object != null ? object : (T) seed.instantiate();
    }

    /**
     * Recycling an object twice keeps it twice; MPAndroidChart's pool throws instead.
     */
    public synchronized void recycle(T object) {
        if (spare.size() < capacity) {
            spare.push(object);
        }
    }
}
