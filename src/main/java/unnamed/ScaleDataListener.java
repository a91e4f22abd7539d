package unnamed;

import com.norveto.ppscale.vo.PPBodyBaseModel;
import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;

/**
 * Base listener with empty callbacks, so a subclass overrides only the scale events it needs.
 */
public class ScaleDataListener {

    /**
     * 数据接收完成回调
     */
    public void onScaleDataComplete() {

    }
    /**
     * 体重数据回调
     * @param bodyBaseModel 体重数据模型
     * @param device 发送数据的设备模型
     */
    public void onBodyDataReceived(PPBodyBaseModel bodyBaseModel, PPDeviceModel device){

    }

    /**
     * 体脂肪数据回调
     * @param bodyFatModel 体脂数据模型
     */
    public void onBodyFatReceived(PPBodyFatModel bodyFatModel) {

    }

}
