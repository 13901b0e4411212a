/* Stand-in for the host receipt platform that loads this plug-in: only what the plug-in calls. */
package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/** The host's own file-receipt service; it does nothing in the receipt task's two steps. */
public class FileReceiptImpl implements IBankService {
}
