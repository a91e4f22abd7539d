/*
 * Exposes fixed release build settings as constant getters, so every read returns the same values
 * without any lookup.
 */
package unnamed

/**
 * BuildConfig 工具类
 * 用于检测项目环境和配置信息
 */
object AppBuildConfig {


	/**
	 * 是否为生产环境
	 */
	val isProductionBuild: Boolean
		get() = true

	/**
	 * 获取版本名称
	 */
	val versionName: String
		get() = "1.0.5"

	/**
	 * 获取版本号
	 */
	val versionCode: Int
		get() = 7


	/**
	 * 获取基础URL
	 */
	val baseUrl: String
		get() = "https://api.health.example/"

	/**
	 * 获取应用包名
	 */
	val applicationId: String
		get() = "com.example.healthscale"

	/**
	 * 是否为debug构建
	 */
	val isDebugBuild: Boolean
		get() = false

	/**
	 * Agrees with isDebugBuild returning false.
	 */
	val buildType: String
		get() = "release"

}
