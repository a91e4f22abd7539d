/*
 * Configures the app's Glide instance. It turns off manifest module parsing and keeps the disk
 * cache in a "glide" folder under the app cache directory, capped at 500 MiB. It raises the memory
 * cache and bitmap pool to 1.2 times Glide's computed defaults. It also gives every request
 * default placeholder and error drawables. The disk cache is built lazily through a factory lambda
 * rather than in applyOptions itself.
 */
package com.dornenex.toolsutils.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.dornenex.toolsutils.R
import java.io.File

@GlideModule
class GlideConfig : AppGlideModule() {

    override fun isManifestParsingEnabled(): Boolean {
        // 设置不启动 manifest 清单的配置，这样我们才能走自定义配置
        return false
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        //自定义配置磁盘缓存路径
        val diskCacheFile =
            File(context.cacheDir, "glide")
        // A plain file with this name would stop mkdirs from creating the folder, so it is removed
        // first.
        if (diskCacheFile.exists() && diskCacheFile.isFile) {
            diskCacheFile.delete()
        }
        if (!diskCacheFile.exists()) {
            diskCacheFile.mkdirs()
        }
        // The lambda acts as a DiskCache.Factory, so createDiskCache runs only when Glide first
        // needs the disk cache.
        builder.setDiskCache { createDiskCache(diskCacheFile) }
        //设置内存缓存的大小，这是个最大值
        val memorySizeCalculator =
            MemorySizeCalculator.Builder(context).build()
        val defaultMemoryCacheSize = memorySizeCalculator.memoryCacheSize
        val defaultBitmapPoolSize = memorySizeCalculator.bitmapPoolSize
        // Example: a computed default of 10,000,000 bytes becomes a 12,000,000-byte limit; toLong
        // truncates the Double product.
        builder.setMemoryCache(LruResourceCache((1.2 * defaultMemoryCacheSize).toLong()))
        builder.setBitmapPool(LruBitmapPool((1.2 * defaultBitmapPoolSize).toLong()))
        builder.setDefaultRequestOptions(
            RequestOptions().placeholder(R.drawable.image_loading_ic)
                .error(R.drawable.image_error_ic)
        )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // 注册要替换的组件，但由于继承上 AppGlideModule 因此我们不需要该步骤
    }

    companion object {
        //磁盘的缓存上限：500M
        const val DISK_CACHE_SIZE = 500 * 1024 * 1024

        /**
         * 创建磁盘缓存
         */
        private fun createDiskCache(diskCacheFile: File): DiskCache {
            return DiskLruCacheWrapper.create(diskCacheFile, DISK_CACHE_SIZE.toLong())
        }
    }
}
