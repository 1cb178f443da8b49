/*
 * Supplies the action's localized display name from this package's message bundle.
 */
package com.microchip.batchflash;

import org.openide.util.NbBundle;

class Bundle {

	static String CTL_CreateBatchFile() {
		return NbBundle.getMessage(Bundle.class, "CTL_CreateBatchFile");
	}

	private Bundle() {
	}
}
