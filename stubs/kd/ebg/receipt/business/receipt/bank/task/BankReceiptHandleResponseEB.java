/* Stand-in for the host receipt platform that loads this plug-in: only what the plug-in calls. */
package kd.ebg.receipt.business.receipt.bank.task;

import java.util.List;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class BankReceiptHandleResponseEB {
    private List<DownloadListDetail> data;

    public static BankReceiptHandleResponseEB success(List<DownloadListDetail> data) {
        BankReceiptHandleResponseEB response = new BankReceiptHandleResponseEB();
        response.data = data;
        return response;
    }

    public List<DownloadListDetail> getData() {
        return data;
    }
}
