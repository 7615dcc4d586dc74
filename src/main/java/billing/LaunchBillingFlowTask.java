/*
 * Builds purchase-flow parameters around one SkuDetails and checks them against flags on the
 * manager's billing client. On success it starts ProxyBillingActivity with the PendingIntent found
 * under BUY_INTENT. Each refused capability check or failed call passes one BillingResult to the
 * client's c method and returns. With flag j set, a Bundle of extras and a chosen API level go to
 * a u_2 task; otherwise a w_2 task gets only the SKU id and type. Either task runs through f with
 * a 5000 ms limit, and the calling thread waits up to 5000 ms more for its Bundle.
 */
package billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.w_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import o6.i_2;
import o6.q_2;
import o6.s_2;
import kotlin.jvm.internal.Intrinsics;

// 发起商品购买流程
public final class LaunchBillingFlowTask implements Runnable {
    public final BillingManager manager;
    public final Activity activity;
    /**
     * Becomes the only item in the parameter list, so its id, type and c() string decide most of
     * the checks below.
     */
    public final SkuDetails skuDetails;

    public LaunchBillingFlowTask(SkuDetails skuDetails, BillingManager manager, Activity activity) {
        this.skuDetails = skuDetails;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SkuDetails skuDetails = this.skuDetails;
        BillingManager manager = this.manager;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        // A null SkuDetails throws here, so the later contains(null) test cannot fire for this
        // list.
        Intrinsics.checkNotNull(skuDetails);
        ArrayList skuDetailsParamsList = new ArrayList<>();
        skuDetailsParamsList.add(skuDetails);
        BillingFlowParams params = new BillingFlowParams();
        // The list holds exactly the one item just added. Neither exception below is thrown, and
        // multiple stays false.
        if (skuDetailsParamsList.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        } else if (skuDetailsParamsList.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
        } else {
            boolean multiple = skuDetailsParamsList.size() > 1;
            if (multiple) {
                // Every item is compared with the first one, for type and then for c() string.
                SkuDetails firstSkuDetails = (SkuDetails) skuDetailsParamsList.get(0);
                String skuType = firstSkuDetails.b();
                int size = skuDetailsParamsList.size();
                for (int i = 0; i < size; i++) {
                    SkuDetails otherSkuDetails = (SkuDetails) skuDetailsParamsList.get(i);
                    // Items of type play_pass_subs are exempt. If the first item is inapp and
                    // another is subs, this throws; if either of the pair is play_pass_subs, the
                    // pair passes.
                    if (!skuType.equals("play_pass_subs") && !otherSkuDetails.b().equals("play_pass_subs") && !skuType.equals(otherSkuDetails.b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String packageName = firstSkuDetails.c();
                int count = skuDetailsParamsList.size();
                for (int i = 0; i < count; i++) {
                    SkuDetails otherSkuDetails = (SkuDetails) skuDetailsParamsList.get(i);
                    // The same play_pass_subs exemption applies to the c() comparison.
                    if (!skuType.equals("play_pass_subs") && !otherSkuDetails.b().equals("play_pass_subs") && !packageName.equals(otherSkuDetails.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }

            // a is true exactly when the first item's c() string is non-empty. That alone can make
            // the later option check require flag j.
            params.a = !((SkuDetails) skuDetailsParamsList.get(0)).c().isEmpty();
            // Clearing b, d, c and e keeps the accountId, profile id, oldSkuPurchaseToken and
            // prorationMode extras out of the Bundle.
            params.b = null;
            params.d = null;
            params.c = null;
            params.e = 0;
            params.g = new ArrayList<>(skuDetailsParamsList);
            // h false keeps the vr extra out and makes the last API-level fallback 6 rather than
            // 7.
            params.h = false;

            q_2 sharedIterator = s_2.s;
            // Whether f is empty decides the p capability check and the choice of API level 17.
            params.f = o6.b_2.A;

            c_2 billingClient = manager.billingClient;
            Intrinsics.checkNotNull(billingClient);
            Intrinsics.checkNotNull(activity);

            // When a() is false, the flow stops and o_2.k is reported through c.
            if (!billingClient.a()) {
                billingClient.c(o_2.k);
            } else {
                // Working copy of g. Its first element supplies the SKU id and type passed to the
                // chosen task.
                ArrayList mSkuDetailsParamsList2 = new ArrayList<>();
                mSkuDetailsParamsList2.addAll(params.g);
                s_2 subscriptionUpdateParams = params.f;
                Iterator skuIterator = mSkuDetailsParamsList2.iterator();
                SkuDetails firstDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                q_2 updateParamsIterator = (q_2) subscriptionUpdateParams.listIterator(0);
                // eEntitlement is the first element of f, or null when f is empty.
                e_2 eEntitlement = (e_2) (updateParamsIterator.hasNext() ? updateParamsIterator.next() : null);
                Objects.requireNonNull(firstDetails);
                String skuId = firstDetails.a();
                String skuType2 = firstDetails.b();
                // The checks run in order, and the first one that fails reports its own result:
                // subs needs h, any set option needs j, several SKUs need o, a non-empty f needs
                // p, and r needs j.
                if (skuType2.equals("subs") && !billingClient.h) {
                    int code = i_2.a;
                    billingClient.c(o_2.m);
                } else if ((params.h || params.b != null || params.d != null || params.e != 0 || params.a) && !billingClient.j) {
                    int code = i_2.a;
                    billingClient.c(o_2.g);
                } else if (mSkuDetailsParamsList2.size() > 1 && !billingClient.o) {
                    int code = i_2.a;
                    billingClient.c(o_2.n);
                } else if (!subscriptionUpdateParams.isEmpty() && !billingClient.p) {
                    int code = i_2.a;
                    billingClient.c(o_2.p);
                } else {
                    // r is read once. It gates on j here and later adds enableAlternativeBilling
                    // to the extras.
                    boolean alternativeBilling = billingClient.r;
                    if (alternativeBilling && !billingClient.j) {
                        int code = i_2.a;
                        billingClient.c(o_2.q);
                    } else {
                        Future future;
                        // Only with j set is a Bundle of extras built. Without j, the w_2 task
                        // gets just the SKU id and type.
                        if (billingClient.j) {
                            boolean enablePendingPurchases2 = billingClient.k;
                            boolean enablePendingPurchases = billingClient.q;
                            String playBillingLibraryVersion = billingClient.b;
                            int code2 = i_2.a;
                            Bundle extraParams = new Bundle();
                            // The library version string goes in first. Most keys below are added
                            // only when their source value is non-empty or non-zero.
                            extraParams.putString("playBillingLibraryVersion", playBillingLibraryVersion);
                            int billingFlowParamsProrationMode = params.e;
                            if (billingFlowParamsProrationMode != 0) {
                                extraParams.putInt("prorationMode", billingFlowParamsProrationMode);
                            }
                            String accountId = params.b;
                            if (!TextUtils.isEmpty(accountId)) {
                                extraParams.putString("accountId", accountId);
                            }

                            String obfuscatedProfileId = params.d;
                            if (!TextUtils.isEmpty(obfuscatedProfileId)) {
                                extraParams.putString("obfuscatedProfileId", obfuscatedProfileId);
                            }

                            if (params.h) {
                                extraParams.putBoolean("vr", true);
                            }
                            // These tests pass a null literal, so TextUtils.isEmpty returns true
                            // and the key is never written.
                            if (!TextUtils.isEmpty(null)) {
                                extraParams.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            String oldSkuPurchaseToken = params.c;
                            if (!TextUtils.isEmpty(oldSkuPurchaseToken)) {
                                extraParams.putString("oldSkuPurchaseToken", oldSkuPurchaseToken);
                            }
                            // Same null literal, so oldSkuPurchaseId is never added.
                            if (!TextUtils.isEmpty(null)) {
                                extraParams.putString("oldSkuPurchaseId", null);
                            }

                            if (!TextUtils.isEmpty(null)) {
                                extraParams.putString("paymentsPurchaseParams", null);
                            }
                            // enablePendingPurchases needs both k and q set.
                            if (enablePendingPurchases2 && enablePendingPurchases) {
                                extraParams.putBoolean("enablePendingPurchases", true);
                            }
                            if (alternativeBilling) {
                                extraParams.putBoolean("enableAlternativeBilling", true);
                            }
                            List updateParamsList;
                            if (!mSkuDetailsParamsList2.isEmpty()) {
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> offerIds = new ArrayList<>();
                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                boolean hasOfferIdToken = false;
                                boolean hasOfferId = false;
                                boolean hasOfferType = false;
                                boolean hasSerializedDocId = false;
                                // Each item adds one entry to each of the four offer lists, empty
                                // strings and 0 included, so those lists stay index-aligned with
                                // the SKU list. The matching has-flag records whether any entry
                                // was set, and it decides if the list is sent at all.
                                for (SkuDetails item : (ArrayList<SkuDetails>) mSkuDetailsParamsList2) {
                                    if (!item.b.optString("skuDetailsToken").isEmpty()) {
                                        // skuDetailsTokens only grows for non-empty tokens, so it
                                        // is not aligned by index with the SKU list.
                                        skuDetailsTokens.add(item.b.optString("skuDetailsToken"));
                                    }
                                    String offerIdToken = item.b.optString("offerIdToken");
                                    // Falls back to the offer_id_token key when offerIdToken is
                                    // missing or empty, since optString returns an empty string
                                    // for a missing key.
                                    if (offerIdToken.isEmpty()) {
                                        offerIdToken = item.b.optString("offer_id_token");
                                    }
                                    String offerId = item.b.optString("offer_id");
                                    int offerType = item.b.optInt("offer_type");
                                    String serializedDocId = item.b.optString("serializedDocid");
                                    offerIdTokens.add(offerIdToken);
                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    // optInt gives 0 for a missing offer_type, and 0 counts as
                                    // unset.
                                    hasOfferType |= offerType != 0;
                                    hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                    serializedDocIds.add(serializedDocId);
                                }
                                updateParamsList = subscriptionUpdateParams;
                                if (!skuDetailsTokens.isEmpty()) {
                                    extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (hasOfferIdToken) {
                                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferId) {
                                    extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferType) {
                                    extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                if (hasSerializedDocId) {
                                    extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                // With more than one SKU, every item after the first adds its id
                                // and type here, while the first travels separately as skuId.
                                // Example: three SKUs give two-element additional lists.
                                if (mSkuDetailsParamsList2.size() > 1) {
                                    ArrayList<String> additionalSkusList = new ArrayList<>(mSkuDetailsParamsList2.size() - 1);
                                    ArrayList<String> additionalSkuTypesList = new ArrayList<>(mSkuDetailsParamsList2.size() - 1);
                                    for (int i = 1; i < mSkuDetailsParamsList2.size(); i++) {
                                        additionalSkusList.add(((SkuDetails) mSkuDetailsParamsList2.get(i)).a());
                                        additionalSkuTypesList.add(((SkuDetails) mSkuDetailsParamsList2.get(i)).b());
                                    }
                                    extraParams.putStringArrayList("additionalSkus", additionalSkusList);
                                    extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypesList);
                                }
                            } else {
                                updateParamsList = subscriptionUpdateParams;
                                ArrayList<String> additionalSkusList = new ArrayList<>(updateParamsList.size() - 1);
                                ArrayList<String> additionalSkuTypesList = new ArrayList<>(updateParamsList.size() - 1);
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                if (updateParamsList.size() > 0) {
                                    e_2 firstUpdateParams = (e_2) updateParamsList.get(0);
                                    throw null;
                                }
                                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                if (!skuDetailsTokens.isEmpty()) {
                                    extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (!additionalSkusList.isEmpty()) {
                                    extraParams.putStringArrayList("additionalSkus", additionalSkusList);
                                    extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypesList);
                                }
                            }
                            // An offer-token list in the extras requires flag m. Without it, o_2.o
                            // is reported and nothing is launched.
                            if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                                billingClient.c(o_2.o);
                                return;
                            }
                            boolean hasPackageName;
                            // hasPackageName tracks whether the first item's c() is non-empty, and
                            // it feeds the API-level choice.
                            if (!TextUtils.isEmpty(firstDetails.c())) {
                                extraParams.putString("skuPackageName", firstDetails.c());
                                hasPackageName = true;
                            } else {
                                if (eEntitlement != null) {
                                    throw null;
                                }
                                hasPackageName = false;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extraParams.putString("accountName", null);
                            }
                            // A non-empty PROXY_PACKAGE extra on the launching activity's intent
                            // is forwarded along with that package's installed versionName. A
                            // package that is not installed is recorded as the text package not
                            // found, and a null intent adds nothing.
                            Intent intent = activity.getIntent();
                            if (intent == null) {
                                int code = i_2.a;
                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackageName = intent.getStringExtra("PROXY_PACKAGE");
                                extraParams.putString("proxyPackage", proxyPackageName);
                                try {
                                    extraParams.putString("proxyPackageVersion",
                                            billingClient.e.getPackageManager().getPackageInfo(proxyPackageName, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    extraParams.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            int apiVersion;
                            // The first matching rule picks the level: 17 for p with a non-empty
                            // f, 15 for n with a package name, 9 for k, else 7 or 6 by h. Example:
                            // p false, n true and a non-empty c() give 15.
                            if (billingClient.p && !updateParamsList.isEmpty()) {
                                apiVersion = 17;
                            } else if (billingClient.n && hasPackageName) {
                                apiVersion = 15;
                            } else if (billingClient.k) {
                                apiVersion = 9;
                            } else {
                                apiVersion = params.h ? 7 : 6;
                            }
                            // f gets the u_2 task, a 5000 ms limit, no callback and the client's c
                            // field.
                            future = billingClient.f(new u_2(billingClient, apiVersion, skuId, skuType2, params, extraParams), 5000L, null, billingClient.c);
                        } else {
                            future = billingClient.f(new w_2(billingClient, skuId, skuType2, 0), 5000L, null, billingClient.c);
                        }
                        try {
                            // Blocks the calling thread for up to 5000 ms. A timeout or
                            // cancellation reports o_2.l, and any other exception reports o_2.k.
                            Bundle buyIntentParams = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = i_2.a(buyIntentParams);
                            String debugMessage = i_2.d(buyIntentParams);
                            // A non-zero code read from the Bundle is copied, with its debug
                            // message, into a new BillingResult and reported, and the flow is not
                            // shown.
                            if (responseCode != 0) {
                                int code = i_2.a;
                                BillingResult result2 = new BillingResult();
                                result2.a = responseCode;
                                result2.b = debugMessage;
                                billingClient.c(result2);
                                return;
                            }
                            // On code 0, the PendingIntent stored under BUY_INTENT is handed to
                            // ProxyBillingActivity, which is started from the caller's activity.
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentParams.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent);
                        } catch (TimeoutException | CancellationException e2) {
                            int code = i_2.a;
                            billingClient.c(o_2.l);
                            return;
                        } catch (Exception e) {
                            int code = i_2.a;
                            billingClient.c(o_2.k);
                            return;
                        }
                        BillingResult okResult = o_2.j;
                    }
                }
            }
        }
    }
}
