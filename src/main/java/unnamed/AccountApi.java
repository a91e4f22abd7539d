/*
 * Declares an interface, marked deprecated, for account calls. Each call takes a client argument.
 * Lookup by name gives an AccountResult carrying the Account, revoking access gives a plain
 * ApiResult, and the sync flag can be set with or without a result task.
 */
package unnamed;

import android.accounts.Account;

import androidx.annotation.NonNull;

@Deprecated
public interface AccountApi {
    @Deprecated
    @NonNull
    ResultTask<AccountApi.AccountResult> fetchAccountByName(@NonNull com.google.android.gms.common.api.c client, @NonNull String name);

    @Deprecated
    @NonNull
    ResultTask<ApiResult> revokeAccountAccess(@NonNull com.google.android.gms.common.api.c client, @NonNull Account account);

    /**
     * Takes the same arguments as setAccountSyncEnabledAsync but returns nothing, so the caller
     * has no result to wait on.
     */
    @Deprecated
    void setAccountSyncEnabled(@NonNull com.google.android.gms.common.api.c client, boolean enabled);

    @Deprecated
    @NonNull
    ResultTask<ApiResult> setAccountSyncEnabledAsync(@NonNull com.google.android.gms.common.api.c client, boolean enabled);

    @Deprecated
    public interface AccountResult extends ApiResult {
        @NonNull
        Account getAccount();
    }
}
