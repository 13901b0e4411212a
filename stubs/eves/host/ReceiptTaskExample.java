/* Stand-in for the host's part: starts the stand-in bank and runs one receipt task of the plug-in against it. */
package eves.host;

import java.time.LocalDate;
import java.util.List;

import eves.bank.EvesBank;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.eves.dc.EvesDcMetaDataImpl;
import kd.ebg.receipt.banks.eves.dc.receipt.config.EvesBankBusinessProperties;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.BankAcntService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * Arguments: data file, account, date (yyyy-MM-dd), currency.
 */
public class ReceiptTaskExample {
    public static void main(String[] args) throws Exception {
        String accNo = args[1];
        LocalDate transDate = LocalDate.parse(args[2]);
        String sigCerNo = System.getProperty("sig_cer_no", "EVES-EXAMPLE");
        String receiptUri = EBConfigBuilder.getInstance().buildConfig(EvesBankBusinessProperties.class).getReceiptUri();
        EvesBank bank = new EvesBank(0, args[0], receiptUri, sigCerNo);
        try {
            System.setProperty("receipt_ip", "127.0.0.1");
            System.setProperty("receipt_port", String.valueOf(bank.getPort()));
            System.setProperty("receipt_protocol", "http");
            System.setProperty("is_open_eves_key", "on");
            System.setProperty("sig_cer_no", sigCerNo);
            BankAcnt acnt = new BankAcnt();
            acnt.setAccNo(accNo);
            acnt.setCurrency(args[3]);
            SpringContextUtil.getBean(BankAcntService.class).save(acnt);

            EvesDcMetaDataImpl metaData = new EvesDcMetaDataImpl();
            metaData.init();
            long taskId = 1;
            List<DownloadListDetail> details = runTask(metaData, new BankReceiptHandleRequest(taskId,
                    TaskStatus.PROCESSING.getId(), accNo, transDate, metaData.getBankVersionID()));
            SpringContextUtil.getBean(DownloadListDetailService.class).save(taskId, details);
            details = runTask(metaData, new BankReceiptHandleRequest(taskId,
                    TaskStatus.DOWNLOADING.getId(), accNo, transDate, metaData.getBankVersionID()));
            String folder = FileStorageUtil.getFileBakPathByAccNoAndDate(metaData.getBankVersionID(), accNo,
                    LocalDateUtil.formatDate(transDate));
            for (DownloadListDetail detail : details) {
                System.out.println("file name:    " + detail.getFileName());
                System.out.println("file link:    " + detail.getFileLink());
                System.out.println("receipt json: " + detail.getReceiptJson());
                System.out.println("file written: " + folder + java.io.File.separator + detail.getFileName());
            }
        } catch (ReceiptException e) {
            System.out.println("receipt task failed: " + e.getMessage());
        } finally {
            bank.stop();
        }
    }

    /** Runs the task through the service of the bank version that accepts its status. */
    private static List<DownloadListDetail> runTask(EvesDcMetaDataImpl metaData, BankReceiptHandleRequest request) throws Exception {
        for (Class<? extends IBankService> serviceClass : metaData.getBizImplClasses()) {
            IBankService service = serviceClass.getDeclaredConstructor().newInstance();
            if (service instanceof IBankReceiptHandle && ((IBankReceiptHandle) service).match(request)) {
                return ((IBankReceiptHandle) service).doBiz(request).getData();
            }
        }
        throw new ReceiptException("no service accepts task status " + request.getTaskStatus());
    }
}
