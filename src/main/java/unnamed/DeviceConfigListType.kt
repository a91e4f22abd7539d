package unnamed

import com.google.gson.reflect.TypeToken
import com.norveto.ppscale.vo.DeviceConfigVo

/**
 * Type token for a list of [DeviceConfigVo].
 */
class DeviceConfigListType : TypeToken<MutableList<DeviceConfigVo>>()
