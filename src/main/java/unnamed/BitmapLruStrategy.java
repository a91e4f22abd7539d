/*
 * Pools bitmaps by exact width, height and config. Each bitmap is filed in a GroupedLinkedMap
 * under a Key, and a lookup builds a Key from the requested size to find a match. Keys come from a
 * BitmapKeyPool rather than being allocated on each call, and a Key hands itself back to that pool
 * through a(). Methods a and c format sizes as text, and b returns a bitmap's byte size from
 * BitmapUtil.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.VisibleForTesting;

/**
 * 根据尺寸和配置进行存储的Bitmap池
 */
public class BitmapLruStrategy implements LruPoolStrategy {
    public final BitmapKeyPool keyPool = new BitmapKeyPool();
    public final GroupedLinkedMap<Key, Bitmap> groupedMap = new GroupedLinkedMap<>();

    /**
     * For example, 100, 200 and ARGB_8888 give "[100x200], ARGB_8888".
     */
    public static String describe(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }

    public static String describeBitmap(Bitmap bitmap) {
        return describe(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public String a(int width, int height, Bitmap.Config config) {
        return describe(width, height, config);
    }

    @Override
    public int b(Bitmap bitmap) {
        return BitmapUtil.getByteSize(bitmap);
    }

    @Override
    public String c(Bitmap bitmap) {
        return describeBitmap(bitmap);
    }

    @Override
    public void e(Bitmap bitmap) {
        // The key is filled from the bitmap's own dimensions and config, so only a later request
        // with exactly those three values finds it.
        final Key key = keyPool.get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        groupedMap.d(key, bitmap);
    }

    @Override
    public Bitmap f(int width, int height, Bitmap.Config config) {
        // Keys compare by value, so this pooled key finds bitmaps that were stored under a
        // different Key instance with the same fields.
        final Key key = keyPool.get(width, height, config);
        return groupedMap.a(key);
    }

    @Override
    public Bitmap removeLast() {
        return groupedMap.f();
    }

    @Override
    public String toString() {
        final StringBuilder logString = new StringBuilder();
        logString
                .append("AttributeStrategy:")
                .append('\n');
        logString.append("  ").append(groupedMap);
        return logString.toString();
    }

    @VisibleForTesting
    public static class BitmapKeyPool extends ObjectPool<Key> {

        /**
         * Takes a Key from ObjectPool.get, whose create() here makes keys bound to this pool. All
         * three fields are then overwritten, so a reused key keeps no old values.
         */
        public Key get(int width, int height, Bitmap.Config config) {
            Key result = get();
            result.set(width, height, config);
            return result;
        }

        @Override
        public Key create() {
            return new Key(this);
        }
    }

    @VisibleForTesting
    public static class Key implements Poolable {
        public final BitmapKeyPool pool;
        public int width;
        public int height;
        public Bitmap.Config config;

        public Key(BitmapKeyPool pool) {
            this.pool = pool;
        }

        public void set(int width, int height, Bitmap.Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        /**
         * Returns this key to the pool it came from so it can be reused.
         */
        @Override
        public void a() {
            pool.offer(this);
        }

        @Override
        public boolean equals(Object o) {
            // Config is compared by identity, which is enough for enum constants.
            if (o instanceof Key) {
                Key other = (Key) o;
                return width == other.width
                        && height == other.height
                        && config == other.config;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // With 100x200 and a null config, the hash goes 100, then 31*100+200 = 3300, then
            // 31*3300+0 = 102300.
            int result = width;
            result = 31 * result + height;
            result = 31 * result + (config != null ? config.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return describe(width, height, config);
        }
    }
}
