/*
 * Parcelable creator that rebuilds a GoogleSignInAccount from a safe-parcel. createFromParcel
 * reads field headers while the parcel position is below an end bound, stores the value for each
 * known field id in a local, and then passes all twelve locals to the GoogleSignInAccount
 * constructor. newArray only allocates a typed array.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    /**
     * Returns a GoogleSignInAccount array of length n in which every slot starts null.
     */
    public final Object[] newArray(final int n) {
        return new GoogleSignInAccount[n];
    }

    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.i0(parcel);
        // Each local keeps its default (0, null or 0L) when its field id never appears, and that
        // default reaches the constructor unchanged.
        int versionCode = 0;
        String id = null;
        String idToken = null;
        String email = null;
        String displayName = null;
        Uri photoUrl = null;
        String serverAuthCode = null;
        String obfuscatedIdentifier = null;
        long expirationTimeSecs = 0L;
        ArrayList grantedScopes = null;
        String givenName = null;
        String familyName = null;
        // The loop is bounded by end rather than by the parcel's total data size, so it stops at
        // that bound even if more data follows.
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.X(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                // Field ids outside 1 to 12 are passed to h0 together with their header instead of
                // being stored.
                default:
                    SafeParcelReader.h0(parcel, header);
                    break;
                case 1:
                    versionCode = SafeParcelReader.Z(parcel, header);
                    break;
                // If a field id appears more than once, the later value overwrites the earlier
                // one.
                case 2:
                    id = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    idToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    email = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    photoUrl = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    serverAuthCode = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    expirationTimeSecs = SafeParcelReader.readLong(parcel, header);
                    break;
                case 9:
                    obfuscatedIdentifier = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    // Field 10 is read as a typed list built with Scope.CREATOR.
                    grantedScopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 11:
                    givenName = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    familyName = SafeParcelReader.createString(parcel, header);
                    break;
            }
        }
        // N is called with the same end bound, and only after the loop has exited.
        SafeParcelReader.N(parcel, end);
        return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTimeSecs, obfuscatedIdentifier, grantedScopes, givenName, familyName);
    }
}
