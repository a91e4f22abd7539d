/*
 * Callbacks for one scale measurement, from weighing through impedance locking to body fat
 * results, plus failure and device shutdown. Each method has an empty default except
 * onMeasureCompleted, which every implementer must provide.
 * BleDeviceConnection.registerDataListener hands an instance to ScaleDataManager.
 */
package unnamed

import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPDeviceModel

interface ScaleMeasureListener {
    /**
     * 阻抗锁定中
     */
    fun onImpedanceFatting() {}

    /** The weight is over the scale's range. */
    fun onOverWeight() {}

    /**
     * 阻抗锁定成功，已得到阻抗，计算体脂中
     */
    fun onMeasureStarted() {}

    /**
     * 测量完成 （计算之后体脂数据）
     */
    fun onBodyFatMeasured(bodyFatModel: PPBodyFatModel?) {}

    /**
     * 从上秤到下秤测量过程的实时数据，包括鱼眼时期
     * */
    fun onBodyBaseMeasured(bodyBaseModel: PPBodyBaseModel?, ppDeviceModel: PPDeviceModel?) {}

    /**
     * 最终稳定的体重
     * */
    fun onBodyBaseFinal(bodyBaseModel: PPBodyBaseModel?, ppDeviceModel: PPDeviceModel?) {}

    /**
     * 测量完成
     */
    fun onMeasureCompleted(bodyBaseModel: PPBodyBaseModel?, ppDeviceModel: PPDeviceModel?)
    /**
     * 测量失败
     */
    fun onMeasureFailed() {}

    /**
     * 设备关机
     */
    fun onDeviceShutdown() {}
}
