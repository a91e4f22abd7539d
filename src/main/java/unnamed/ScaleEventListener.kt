package unnamed

import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPDeviceModel

/**
 * Every method has an empty default body, so implementers override only the events they need.
 */
interface ScaleEventListener {



    //测量状态

    /**
     * 测量模式
     */
    fun onModeChanged(mode : Int , status: Int){

    }
 /**
  * No status values are defined here; pass them through as received.
  */
 fun onSleepStateChanged(status: Int){

 }
    fun onPowerChanged(power: Int){

    }
    /**
     * Int 1 正常电量 2 低电量
     */
    fun onPowerStateChanged(status: Int){

    }
    /**
     * //            Int 1 正常电量 2 低电量
     */
    fun onBatteryStateChanged(mode: Int){

    }

    /**
     * The device may be null, so implementations must check it before use.
     */
    fun onDeviceConnected( device: PPDeviceModel?){

    }

    /**
     * int 蓝牙状态 status 状态
     *  status 1 超时 2 停止遍历  3 连接错误
     */
    fun onMeasureFailed(status: Int , state: Int){

    }
    /**
     * int 蓝牙状态
     *  int  状态
     */
    fun onMeasureCompleted(status: Int , state: Int){

    }
    /**
     * int 蓝牙状态 status  状态 status 正常 2  重测
     */
    fun onMeasureStateChanged( status: Int ,state : Int){

    }

    /**
     *
     * status 1 lb 2 kg 3 st 4 st_lb
     */
    fun onUnitTypeChanged(status: Int , state : Int,unit : PPUnitType?){

    }
}
