/*
 * Lists the bank's receipts for one account and transaction date and turns each into a
 * download-detail row for a task in the processing state. doBiz sets Packer's running parameters
 * from config, looks up the account's currency and queries the receipt list. For each receipt it
 * builds an underscore-joined file name ending in .ofd and a JSON file link holding the same
 * values, including the vouNo and vouDate keys that the download handler reads back. An empty
 * query result raises ReceiptException instead of returning an empty success.
 */
package kd.ebg.receipt.banks.eves.dc.receipt.fetch;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.eves.dc.receipt.api.ReceiptQueryImpl;
import kd.ebg.receipt.banks.eves.dc.receipt.config.EvesBankBusinessProperties;
import kd.ebg.receipt.banks.eves.dc.receipt.helper.Packer;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * @Description: 获取当日交易的交互流水明细
 *
 */
public class EvesReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(EvesReceiptFetchListImpl.class);
    /**
     * Both services are looked up by init, which doBiz calls first.
     */
    public DownloadListDetailService downloadListDetailService;
    public DownloadTaskService downloadTaskService;

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        downloadTaskService = SpringContextUtil.getBean(DownloadTaskService.class);
    }

    public String getDeveloper() {
        return "lw";
    }

    public String getBizCode() {
        return "RECEIPT_FETCHLIST";
    }

    public String getBizDesc() {
        return "";
    }

    /**
     * Accepts only a non-null request whose task status equals the PROCESSING id; a null request
     * or null status yields false.
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        } else if (status != TaskStatus.PROCESSING.getId()) {
            return false;
        }
		return true;
    }

    /**
     * 文件名格式：账号_交易日期_业务编号_对方账号_金额_借贷标志_凭证号.ofd
     */
    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        // 构造结果集
        List<DownloadListDetail> result = new ArrayList<>(1);
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);

        EvesBankBusinessProperties bankBusinessProperties = EBConfigBuilder.getInstance().buildConfig(EvesBankBusinessProperties.class);
        // Running parameters must be set before the currency lookup and the bank query that
        // follow.
        Packer.buildCurrentRunningParam(bankBusinessProperties);
        String bankCurrency = Packer.getBankCurrency(accNo);
        ReceiptQueryImpl receiptQuery = new ReceiptQueryImpl();
        List<ReceiptInfo> details = receiptQuery.queryReceiptList(accNo, transDate, bankCurrency);
        // No receipts counts as a failure of this step, not as an empty result.
        if (details.isEmpty()) {
            throw new ReceiptException(ResManager.loadKDString("没有回单记录", "ReceiptFetchListImpl_0", "ebg-receipt-banks-eves-dc", new Object[0]));
        }
        for (ReceiptInfo detail : details) {
            String amount = detail.getAmount();
            String oppAccNo = detail.getOppAccNo();
            String vouNo = detail.getReceiptNo();
            String vouDate = detail.getTransDate();
            String businessCod = detail.getTranSerialNo();
            // The debit/credit flag is taken from the receipt's explanation field.
            String cdFlag = detail.getExplanation();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", amount);
            jsonObject.put("oppAccNo", oppAccNo);
            jsonObject.put("vouNo", vouNo);
            jsonObject.put("vouDate", vouDate);
            jsonObject.put("businessCod", businessCod);
            jsonObject.put("cdFlag", cdFlag);
            // For example, account 6222, business code B1, opposite account 6333, amount 100.00,
            // flag D and voucher V9 give "6222_<date>_B1_6333_100.00_D_V9.ofd". A null part is
            // appended as the text "null".
            StringBuilder fileName = new StringBuilder();
            fileName.append(accNo).append("_");
            fileName.append(transDateStr).append("_");
            fileName.append(businessCod).append("_");
            fileName.append(oppAccNo).append("_");
            fileName.append(amount).append("_");
            fileName.append(cdFlag).append("_");
            fileName.append(vouNo).append(".ofd");

            // Only the file name and file link are set here; the download step later fills in the
            // receipt JSON.
            DownloadListDetail downloadListDetail = new DownloadListDetail();
            downloadListDetail.setFileName(fileName.toString());
            downloadListDetail.setFileLink(jsonObject.toJSONString());
            result.add(downloadListDetail);
        }
        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("没有回单记录", "EvesReceiptFetchListImpl_0", "ebg-receipt-banks-eves-dc", new Object[0]));
        }
		// One row per receipt, in the order the query returned them.
		return BankReceiptHandleResponseEB.success(result);
    }

}
