package unnamed

import com.norveto.ppscale.vo.DeviceConfigVo

/**
 * Type token for a list of [DeviceConfigVo].
 */
class DeviceConfigListType : z52<MutableList<DeviceConfigVo>>()
