/* Stand-in for the billing helper's inventory: the items that the store stand-in holds as owned. */
package com.android.vending.billing.util;

import java.util.Set;

public class Inventory {

	private final Set<String> owned;

	Inventory(Set<String> owned) {
		this.owned = owned;
	}

	public Purchase getPurchase(String sku) {
		return owned.contains(sku) ? new Purchase(sku) : null;
	}
}
