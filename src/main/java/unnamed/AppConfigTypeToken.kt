/*
 * Supplies the Gson type used to parse the cached AppConfigVo JSON.
 */
package unnamed

import com.dornenex.mvpbase.api.AppConfigVo

class AppConfigTypeToken : com.google.gson.reflect.TypeToken<AppConfigVo?>()
