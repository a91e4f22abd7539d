package unnamed;

import com.dornenex.bluetooth.library.model.BleGattProfile;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPDeviceModel;

/**
 * A scale connection: connectDevice reports Connecting, connects through ScaleSdk's BleClient and
 * hands the result to onConnectResponse (after reporting Connected); the subclass binds the
 * scale's characteristics from the profile.
 */
public abstract class BaseBleDevice {
    protected PPDeviceModel deviceModel;
    protected BleStateListener bleStateListener;

    public String getTag() {
        return getClass().getSimpleName();
    }

    public PPDeviceModel getDeviceModel() {
        return deviceModel;
    }

    public BleStateListener getBleStateListener() {
        return bleStateListener;
    }

    public PPDeviceModel currentDeviceModel() {
        return deviceModel;
    }

    public void connectDevice(PPDeviceModel deviceModel, BleStateListener bleStateListener) {
        this.deviceModel = deviceModel;
        this.bleStateListener = bleStateListener;
        BleClient client = ScaleSdk.INSTANCE.getSdk();
        if (client == null) {
            Logger.e(getTag() + " connectDevice without ScaleSdk.initSdk");
            report(PPBleWorkState.PPBleWorkStateConnectFailed);
            return;
        }
        report(PPBleWorkState.PPBleWorkStateConnecting);
        client.connect(deviceModel.getDeviceMac(), (code, profile) -> {
            if (code == 0) {
                report(PPBleWorkState.PPBleWorkStateConnected);
            }
            onConnectResponse(code, profile);
            return kotlin.Unit.INSTANCE;
        });
    }

    public void disconnect() {
        BleClient client = ScaleSdk.INSTANCE.getSdk();
        if (client != null && deviceModel != null) {
            client.disconnect(deviceModel.getDeviceMac());
        }
        report(PPBleWorkState.PPBleWorkStateDisconnected);
    }

    protected void report(PPBleWorkState state) {
        if (bleStateListener != null) {
            bleStateListener.monitorBluetoothWorkState(state, deviceModel);
        }
    }

    public abstract void onConnectResponse(int code, BleGattProfile profile);
}
