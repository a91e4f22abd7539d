package unnamed;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;

public final class DeviceMetaDataCallbackImpl extends DeviceMetaDataCallback {
  public final DeviceMetaDataOwner owner;

  /**
   * @param owner the owner that receives the device metadata.
   * @param outResult passed on to the base callback.
   */
  public DeviceMetaDataCallbackImpl(DeviceMetaDataOwner owner, CallResultHolder outResult) {
    super(outResult);
    this.owner = owner;
  }

  @Override
  public final void onDeviceMetaData(DeviceMetaData deviceMetaData) {
    // The metadata goes to the owner's result source, not through the outResult passed to the base
    // callback.
    owner.resultSource.setResult(deviceMetaData);
  }
}
