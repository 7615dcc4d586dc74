// Stand-in for Play Billing's subscription update params entry (e_2), the element type of
// BillingFlowParams.f; the app never sets any, so the list is always empty.
package com.android.billingclient.api;

public final class e_2 {
}
