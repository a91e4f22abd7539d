package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dornenex.bluetooth.library.model.BleGattProfile;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPDeviceModel;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * A scale connection: connectDevice reports Connecting, connects through ScaleSdk's BleClient and
 * hands the result to onConnectResponse (after reporting Connected); the subclass binds the
 * scale's characteristics from the profile.
 */
public abstract class BaseBleDevice {
    protected PPDeviceModel deviceModel;
    protected BleStateListener bleStateListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Runs the parsing of received data after the Bluetooth callback that brought it has returned. */
    protected Executor executor = main::post;
    private BleCommandSender sender;
    /** A connect that has not reached Writable when the timeout runs out is reported as failed. */
    private final Runnable timeoutTask = () -> report(PPBleWorkState.PPBleWorkStateConnectFailed);

    public Executor getExecutor() {
        return executor;
    }

    public void setDeviceModel(PPDeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    /** Advertisement data (hex) of this device that a search found; the device kinds that measure in advertisements parse it. */
    public void onDataReceived(String data) {
    }

    /** The sender that writes commands to the given service and characteristic of this device. */
    public BleCommandSender getSender(UUID service, UUID character) {
        // The sender is created once and then reused by every later call.
        if (sender == null) {
            sender = new BleCommandSender();
        }
        // Each call retargets the shared sender, so an earlier holder of it now writes to this
        // service and characteristic too.
        sender.target(deviceModel, service, character);
        return sender;
    }

    /** Starts (ms > 0) or clears (0) the connect timeout. */
    public void setTimeout(long ms) {
        // Removing the task first makes a repeated call restart the timer instead of stacking
        // timeouts.
        main.removeCallbacks(timeoutTask);
        if (ms > 0) {
            main.postDelayed(timeoutTask, ms);
        }
    }

    /** Connects to the scale at [mac]: the current device model if it is that scale, else a new one. */
    public void connectByAddress(String mac, BleStateListener bleStateListener) {
        // The current model object is kept only when its MAC matches. A null mac throws here.
        PPDeviceModel model = deviceModel != null && mac.equals(deviceModel.getDeviceMac()) ? deviceModel : new PPDeviceModel(mac, null);
        connectDevice(model, bleStateListener);
    }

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
        // Without initSdk there is no client, so the listener hears ConnectFailed without ever
        // hearing Connecting.
        if (client == null) {
            Logger.e(getTag() + " connectDevice without ScaleSdk.initSdk");
            report(PPBleWorkState.PPBleWorkStateConnectFailed);
            return;
        }
        // Connecting is reported before the connect starts, so it always comes ahead of the
        // result.
        report(PPBleWorkState.PPBleWorkStateConnecting);
        client.connect(deviceModel.getDeviceMac(), (code, profile) -> {
            // A Torre scale's profile is bound first: the bind screen sends on hearing "connected".
            boolean bindFirst = this instanceof DefaultScaleController;
            if (bindFirst) onConnectResponse(code, profile);
            if (code == 0) {
                report(PPBleWorkState.PPBleWorkStateConnected);
            }
            // Every other device reports Connected first and binds its characteristics afterwards.
            if (!bindFirst) onConnectResponse(code, profile);
            // The callback is a Kotlin lambda returning Unit, so the Java side must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
    }

    public void disconnect() {
        BleClient client = ScaleSdk.INSTANCE.getSdk();
        if (client != null && deviceModel != null) {
            client.disconnect(deviceModel.getDeviceMac());
        }
        // Disconnected is reported even when there is no client or no device model to disconnect.
        report(PPBleWorkState.PPBleWorkStateDisconnected);
    }

    protected void report(PPBleWorkState state) {
        // Reports made before a listener is set, for example a timeout before connectDevice, are
        // dropped.
        if (bleStateListener != null) {
            bleStateListener.monitorBluetoothWorkState(state, deviceModel);
        }
    }

    /**
     * The result of the connect; the subclasses that talk to the scale bind its characteristics from
     * the profile. One that only reads advertisements binds none and reports a failed connect.
     */
    public void onConnectResponse(int code, BleGattProfile profile) {
        // Code 0 leaves the state at Connected, and any other code reports ConnectFailed.
        if (code != 0) {
            report(PPBleWorkState.PPBleWorkStateConnectFailed);
        }
    }
}
