/*
 * Builds two package configs once, when the class is initialized, each from a fresh
 * ClientConfigBuilder given a package name, a minimum version, and primary and secondary
 * certificate lists of encoded keys from KnownCertificates. An empty map is created alongside
 * them.
 */
package unnamed;

import com.google.android.gms.internal.common.zzag;
import com.google.errorprone.annotations.RestrictedInheritance;

import java.util.HashMap;

/** Client configs for the Google Play services and Play Store packages. */
@RestrictedInheritance(allowedOnPath = ".*javatests/com/google/android/gmscore/integ/client/common/robolectric/.*", explanation = "Sub classing of GMS Core's APIs are restricted to testing fakes.", link = "go/gmscore-restrictedinheritance")
@UseReflectiveAccess
@Keep
public class ClientConfigs {

  public static final ClientConfig gmsCoreConfig;
  public static final ClientConfig vendingConfig;
  public static final HashMap cache;

  static {
	ClientConfigBuilder builder = new ClientConfigBuilder();
	builder.setPackageName("com.google.android.gms");
    builder.setMinVersion(204200000L);
    // The first config gets two encoded keys for each role, passed to zzn. The second config below
    // gets one key for each role, passed to zzm.
    builder.setPrimaryCertificates(
        zzag.zzn(
            KnownCertificates.primaryKey.getEncoded(),
            KnownCertificates.primaryKeyAlt.getEncoded()));
    builder.setSecondaryCertificates(
        zzag.zzn(
            KnownCertificates.secondaryKey.getEncoded(),
            KnownCertificates.secondaryKeyAlt.getEncoded()));
    // build() runs only after all four setters, so the config includes every setting made above.
    gmsCoreConfig = builder.build();

    ClientConfigBuilder builder0 = new ClientConfigBuilder();
	builder0.setPackageName("com.android.vending");
    builder0.setMinVersion(82240000L);
    builder0.setPrimaryCertificates(
        zzag.zzm(
            KnownCertificates.primaryKey.getEncoded()));
    builder0.setSecondaryCertificates(
        zzag.zzm(
            KnownCertificates.secondaryKey.getEncoded()));
    vendingConfig = builder0.build();

    // The map starts empty, and nothing in this class adds to it.
    cache = new HashMap<>();
  }
}
