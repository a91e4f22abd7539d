/*
 * Rebuilds a SignRequestParams from a Parcel in the safe-parcel layout. createFromParcel reads the
 * object header to learn where this object's fields end, then reads one field header at a time and
 * stores each recognised id (2 to 8) in a local, so fields can come in any order. Unknown ids are
 * skipped, and fields that never appear stay null. After the loop it checks that reading stopped
 * exactly at the end, then passes all seven values to the constructor. newArray supplies the typed
 * array that the Parcelable machinery asks for.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;

import java.util.ArrayList;

public final class SignRequestParamsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position just past this object's fields, and the loop below stops
        // there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Integer num = null;
        Double doubleValue = null;
        Uri uri = null;
        byte[] bytes = null;
        ArrayList registeredKeys = null;
        ChannelIdValue channelIdValue = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            // Each header packs the field id together with its payload size, which the readers
            // below use to advance.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    num = SafeParcelReader.readIntegerObject(parcel, header);
                    break;
                case 3:
                    doubleValue = SafeParcelReader.readDoubleObject(parcel, header);
                    break;
                case 4:
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 5:
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 6:
                    registeredKeys = SafeParcelReader.createTypedList(parcel, header, RegisteredKey.CREATOR);
                    break;
                case 7:
                    channelIdValue = SafeParcelReader.createParcelable(parcel, header, ChannelIdValue.CREATOR);
                    break;
                case 8:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping by the size in the header keeps the position aligned, so later
                    // fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails the read unless the loop finished exactly at end, which catches a header whose
        // size disagrees with its content.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignRequestParams(num, doubleValue, uri, bytes, registeredKeys, channelIdValue, str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Typed array, so callers that cast the result to SignRequestParams[] succeed.
        return new SignRequestParams[i];
    }
}
