/*
 * Client for the account transfer API: it reads and writes backup data and device metadata by key,
 * sets a device flag and starts a transfer with a PendingIntent. The static block builds one
 * shared API descriptor from a client key and an AccountTransferClientBuilder. Both constructors
 * pass settings to the base class that carry an ApiErrorMapper. Each public method checks its
 * arguments, wraps them in a request object and submits a call object that holds this client, a
 * fixed numeric code and the request.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.internal.auth.zzaq;
import com.google.android.gms.internal.auth.zzav;
import com.google.android.gms.internal.auth.zzax;
import com.google.android.gms.internal.auth.zzaz;
import com.google.android.gms.internal.auth.zzbb;

/**
 * 用于在设备间传输账户数据的客户端
 */
public class AccountTransferClient extends com.google.android.gms.common.api.b<AccountTransferOptions> {

  public static final com.google.android.gms.common.api.a_2.g CLIENT_KEY;
  public static final com.google.android.gms.common.api.a_2.a_3 CLIENT_BUILDER;
  public static final com.google.android.gms.common.api.a_2 ACCOUNT_TRANSFER_API;
  public static final int API_LEVEL;

  static {
    API_LEVEL = 0;
    CLIENT_KEY = new com.google.android.gms.common.api.a_2.g<>();
    CLIENT_BUILDER = new AccountTransferClientBuilder();
    // The descriptor is built from the key and builder assigned just above, so those two
    // assignments must run first.
    ACCOUNT_TRANSFER_API = new com.google.android.gms.common.api.a_2<>(
        "AccountTransfer.ACCOUNT_TRANSFER_API", CLIENT_BUILDER, CLIENT_KEY);
  }

  public AccountTransferClient(@NonNull Activity activity, @Nullable AccountTransferOptions options) {
    super(activity, ACCOUNT_TRANSFER_API, AccountTransferOptions.DEFAULT,
        new com.google.android.gms.common.api.b.a_2.a_3().c(new ApiErrorMapper()).a());
  }

  public AccountTransferClient(@NonNull Context context, @Nullable AccountTransferOptions options) {
    super(context, ACCOUNT_TRANSFER_API, AccountTransferOptions.DEFAULT,
        new com.google.android.gms.common.api.b.a_2.a_3().c(new ApiErrorMapper()).a());
  }

  @NonNull
  public Task<DeviceMetaData> getDeviceMetaData(@NonNull String key) {
    TaskCompletionHelper.checkNotNull(key);
    zzaq request = new zzaq(key);
    // The two methods that return data submit through E, and the three that return Task<Void>
    // submit through K.
    return E(new DeviceMetaDataCall(this, 1608, request));
  }

  @NonNull
  public Task<Void> setDeviceFlag(@NonNull String key, int status) {
    TaskCompletionHelper.checkNotNull(key);
    zzav request = new zzav(key, status);
    return K(new DeviceFlagCall(this, 1610, request));
  }

  @NonNull
  public Task<byte[]> getBackupData(@NonNull String key) {
    TaskCompletionHelper.checkNotNull(key);
    zzax request = new zzax(key);
    return E(new BackupDataReadCall(this, 1607, request));
  }

  @NonNull
  public Task<Void> setBackupData(@NonNull String key, @NonNull byte[] data) {
    TaskCompletionHelper.checkNotNull(key);
    TaskCompletionHelper.checkNotNull(data);
    zzaz request = new zzaz(key, data);
    return K(new BackupDataWriteCall(this, 1606, request));
  }

  @NonNull
  public Task<Void> startTransfer(@NonNull String key, @NonNull PendingIntent intent) {
    TaskCompletionHelper.checkNotNull(key);
    TaskCompletionHelper.checkNotNull(intent);
    zzbb request = new zzbb(key, intent);
    return K(new TransferStartCall(this, 1609, request));
  }
}
