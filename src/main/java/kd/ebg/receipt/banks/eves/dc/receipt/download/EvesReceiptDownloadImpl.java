/*
 * Downloads the receipt file for each detail row of a task in the downloading state and attaches
 * the fields needed for matching. doBiz loads the task's detail rows by task id. For each row not
 * already uploaded and matched, it reads vouNo and vouDate from the row's JSON file link and sends
 * them with the account and its currency to the bank request. It then writes the returned base64
 * data to a file under the account-and-date backup path and stores a receipt JSON that
 * packReceiptJson builds from the file name. Every row, processed or skipped, goes into the
 * success response.
 */
package kd.ebg.receipt.banks.eves.dc.receipt.download;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.cache.CosmicConstants;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.eves.dc.receipt.api.ReceiptDownloadRequestImpl;
import kd.ebg.receipt.banks.eves.dc.receipt.config.EvesBankBusinessProperties;
import kd.ebg.receipt.banks.eves.dc.receipt.helper.Packer;
import kd.ebg.receipt.banks.eves.dc.receipt.info.EvesReceiptFileParser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.MatchStatusEnum;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.ReceiptMatchUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class EvesReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(EvesReceiptDownloadImpl.class);
    /**
     * Filled by init and null before it runs, so doBiz calls init before touching it.
     */
    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    public String getDeveloper() {
        return "lw";
    }

    public String getBizCode() {
        return "RECEIPT_DOWNLOAD";
    }

    public String getBizDesc() {
        return "";
    }

    /**
     * Accepts only a non-null request whose task status equals the DOWNLOADING id; a null request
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
        } else if (status != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        // Must come first, because selectByRefId below needs the service that init looks up.
        init(request);
        long taskId = request.getTaskId();
        // 完善电子回单的部分字段
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        // 构造结果集
        List<DownloadListDetail> result = new ArrayList<>(1);
        // The detail rows whose reference id is this task id; each one becomes one entry in the
        // result.
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        // 创建请求
        ReceiptDownloadRequestImpl receiptDownloadRequest = new ReceiptDownloadRequestImpl();
        // Directory for saved files, built from the bank version, account and formatted date; each
        // file is stored as this path plus the separator plus the row's file name.
        String filePathPre = FileStorageUtil.getFileBakPathByAccNoAndDate(request.getBankVersionId(), accNo,
            transDateStr);
        String bankCurrency = Packer.getBankCurrency(accNo);

        EvesBankBusinessProperties bankBusinessProperties = EBConfigBuilder.getInstance().buildConfig(
            EvesBankBusinessProperties.class);
        // Loads the bank business properties into Packer's running parameters before any bank
        // request is sent in the loop below.
        Packer.buildCurrentRunningParam(bankBusinessProperties);
        // 查询该银行版本匹配所需的字段
        Map<String, String> receiptParamsMap = ReceiptMatchUtils.getInstance().selectMustFiledByBankVersion(
            request.getBankVersionId());
        // The receiptParamsMap lookup above runs once per task and decides which matching fields
        // packReceiptJson writes for every row.
        for (DownloadListDetail detail : downloadListDetails) {
            // 获取下载明细的要下载回单凭证所需要的参数
            if (detail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()
                    && detail.getMatchFlag() == MatchStatusEnum.SUCCESS.getId()) {
                // 上传成功且匹配成功，则认为这笔数据已经处理完成，不需要再次走流程，直接放入result集合
            } else {
                // The file link is a JSON object; only its vouNo and vouDate keys are read, which
                // are the keys the fetch-list handler writes.
                String fileLink = detail.getFileLink();
                JSONObject jsonObject = JSONObject.parseObject(fileLink);
                String vouNo = jsonObject.getString("vouNo");
                String vouDate = jsonObject.getString("vouDate");
                Map<String, Object> paramMap = Maps.newHashMapWithExpectedSize(16);
                paramMap.put("vouNo", vouNo);
                paramMap.put("vouDate", vouDate);
                // 基础参数
                BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder()
                        .accNo(accNo)
                        .transDate(transDate)
                        .paramsMap(paramMap)
                        .build();
                // 辅助接口需要的账号
                BankAcnt acnt = new BankAcnt();
                acnt.setAccNo(accNo);
                acnt.setCurrency(bankCurrency);
                BankHeader bankHeader = new BankHeader();
                bankHeader.setAcnt(acnt);
                bankReceiptRequest.setHeader(bankHeader);
                // The response data is the receipt file content encoded as base64.
                BankReceiptResponseEB receiptResponseEB = receiptDownloadRequest.doBiz(bankReceiptRequest);
                String fileContent = receiptResponseEB.getData();
                // Rows with the same file name are written to the same path, so a later row
                // replaces an earlier file.
                FileCommonUtils.base64ToFile(fileContent, filePathPre + File.separator + detail.getFileName());
                // The receipt JSON comes from the file name alone, so the name's format must stay
                // in step with what EvesReceiptFileParser expects.
                detail.setReceiptJson(packReceiptJson(detail.getFileName(), receiptParamsMap));
            }
            // Rows that are already uploaded and matched are added unchanged, so the result holds
            // one entry per loaded row.
            result.add(detail);
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * Parses amount, debit/credit flag, receipt number and opposite account from the file name,
     * then writes each one only when its key at index 1, 3, 4 or 5 of the default match-rule key
     * array is present in receiptParamsMap. Keys at other indexes are never written. With an empty
     * map the result is "{}".
     */
    public String packReceiptJson(String fileName, Map<String, String> receiptParamsMap) {
        EvesReceiptFileParser evesReceiptFileParser = new EvesReceiptFileParser();
        evesReceiptFileParser.setFileName(fileName);
        String amount = evesReceiptFileParser.getAmount();
        String cdFlag = evesReceiptFileParser.getCdFlag();
        String receiptNo = evesReceiptFileParser.getReceiptNo();
        String oppAccNo = evesReceiptFileParser.getOppAccNo();
        JSONObject jsonObject = new JSONObject();
        // Index 1 carries the opposite account; indexes 3, 4 and 5 below carry amount,
        // debit/credit flag and receipt number.
        if (receiptParamsMap.containsKey(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[1])) {
            jsonObject.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[1], oppAccNo);
        }
        if (receiptParamsMap.containsKey(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[3])) {
            jsonObject.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[3], amount);
        }
        if (receiptParamsMap.containsKey(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[4])) {
            jsonObject.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[4], cdFlag);
        }
        if (receiptParamsMap.containsKey(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[5])) {
            jsonObject.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[5], receiptNo);
        }
        return jsonObject.toJSONString();
    }

}
