/*
 * Receiving side of the goals-read Binder callback. asInterface turns an IBinder into a
 * GoalsReadCallback. dispatchTransaction unpacks transaction 1 into a GoalsResult and passes it to
 * onGoalsRead, which a subclass implements.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.fitness.result.GoalsResult;

public abstract class GoalsReadCallbackStub extends BinderStub implements GoalsReadCallback {

  public GoalsReadCallbackStub() {
    super("com.google.android.gms.fitness.internal.IGoalsReadCallback");
  }

  public static GoalsReadCallback asInterface(IBinder binder) {
    IInterface iface = binder.queryLocalInterface(
        "com.google.android.gms.fitness.internal.IGoalsReadCallback");
    // queryLocalInterface returns the local object only when the binder lives in this process
    // under this descriptor. Otherwise it returns null, the instanceof check fails, and calls go
    // through a GoalsReadCallbackProxy.
    return (iface instanceof GoalsReadCallback) ? (GoalsReadCallback) iface
        : new GoalsReadCallbackProxy(binder);
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags)
      throws RemoteException {
    if (code == 1) {
      GoalsResult goalsResult = (GoalsResult) ParcelUtils.createParcelable(parcel, GoalsResult.CREATOR);
      ParcelUtils.enforceNoDataAvail(parcel);
      onGoalsRead(goalsResult);
      return true;
    }
    // Any other transaction code is reported as unhandled.
    return false;
  }
}
