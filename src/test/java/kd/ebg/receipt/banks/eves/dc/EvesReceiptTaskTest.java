/*
 * Runs the listing step and then the download step against an EvesBank started once for the class
 * on a loopback port. The connection and signing settings are put into system properties, which
 * the class clears afterwards. All tests share that bank, its temporary folder and the saved
 * account 6222001 with currency CNY. Task ids 7 and 8 keep different tests' detail lists apart.
 * The status in each BankReceiptHandleRequest decides which step accepts it.
 */
package kd.ebg.receipt.banks.eves.dc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;

import eves.bank.EvesBank;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.receipt.banks.eves.dc.receipt.api.ReceiptQueryImpl;
import kd.ebg.receipt.banks.eves.dc.receipt.config.EvesBankBusinessProperties;
import kd.ebg.receipt.banks.eves.dc.receipt.download.EvesReceiptDownloadImpl;
import kd.ebg.receipt.banks.eves.dc.receipt.fetch.EvesReceiptFetchListImpl;
import kd.ebg.receipt.banks.eves.dc.receipt.helper.Packer;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.MatchStatusEnum;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.services.receipt.BankAcntService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** The receipt task's two steps against the stand-in bank: account 6222001 has three receipts on 2026-12-10. */
public class EvesReceiptTaskTest {
    /**
     * Names are paired by index with the values array in startBank, and stopBank clears the same
     * names.
     */
    private static final String[] SETTINGS = {"receipt_ip", "receipt_port", "receipt_protocol", "is_open_eves_key", "sig_cer_no", "receipt_bak_path"};
    private static final LocalDate DAY = LocalDate.of(2026, 12, 10);

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static EvesBank bank;
    @Rule
    public Timeout timeout = Timeout.seconds(30);

    @BeforeClass
    public static void startBank() throws Exception {
        // This receipt belongs to account 6222002, which is never saved with a currency, so
        // fetching for it fails.
        StringBuilder data = new StringBuilder("6222002,20261210,SN009,V009,6333009,9.00,C,r9.ofd\n");
        for (int i = 1; i <= 3; i++) {
            // Each file's last byte is its index, so the download test can tell r3.ofd from the
            // others. The 0xFF and zero bytes would show any change made on the way through
            // Base64.
            Files.write(folder.getRoot().toPath().resolve("r" + i + ".ofd"), new byte[]{'%', (byte) 0xFF, 0, (byte) i});
            // For example, i = 2 gives 6222001,20261210,SN002,V002,6333002,2.00,D,r2.ofd. %n may
            // end a line with a carriage return, but the bank trims each line.
            data.append(String.format("6222001,20261210,SN00%d,V00%d,633300%d,%d.00,D,r%d.ofd%n", i, i, i, i, i));
        }
        File dataFile = folder.newFile("receipts.txt");
        Files.write(dataFile.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The bank answers at the same uri that the plug-in's settings configure, so the request
        // paths match.
        String uri = EBConfigBuilder.getInstance().buildConfig(EvesBankBusinessProperties.class).getReceiptUri();
        // Port 0 lets the system choose a free port. The bank signs with KEY, which sig_cer_no
        // repeats below so that both sides compute the same sign.
        bank = new EvesBank(0, dataFile.getPath(), uri, "KEY");
        String[] values = {"127.0.0.1", String.valueOf(bank.getPort()), "http", "on", "KEY", folder.newFolder("bak").getPath()};
        for (int i = 0; i < SETTINGS.length; i++) {
            System.setProperty(SETTINGS[i], values[i]);
        }
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo("6222001");
        acnt.setCurrency("CNY");
        // Saved so that the fetch step can find the currency CNY for this account.
        SpringContextUtil.getBean(BankAcntService.class).save(acnt);
    }

    @AfterClass
    public static void stopBank() {
        bank.stop();
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
    }

    private static BankReceiptHandleRequest task(TaskStatus status) {
        // A null status gives a null status id, which neither step accepts.
        return new BankReceiptHandleRequest(7, status == null ? null : status.getId(), "6222001", DAY, "EVES_DC");
    }

    /**
     * Fails if the job returns normally. Exceptions other than ReceiptException are not caught, so
     * they end the test as errors.
     */
    private static void assertThrows(String message, Runnable job) {
        try {
            job.run();
            fail("no ReceiptException");
        } catch (ReceiptException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void eachStepAcceptsItsOwnTaskStatusOnly() {
        EvesReceiptFetchListImpl fetch = new EvesReceiptFetchListImpl();
        EvesReceiptDownloadImpl download = new EvesReceiptDownloadImpl();
        // PROCESSING selects the listing step and DOWNLOADING the download step.
        assertTrue(fetch.match(task(TaskStatus.PROCESSING)) && download.match(task(TaskStatus.DOWNLOADING)));
        assertFalse(fetch.match(task(TaskStatus.DOWNLOADING)) || download.match(task(TaskStatus.PROCESSING)));
        // Both steps refuse a missing status and a null request without throwing.
        assertFalse(fetch.match(task(null)) || download.match(task(null)) || fetch.match(null) || download.match(null));
    }

    @Test
    public void taskListsEveryPageThenWritesTheBankFiles() throws Exception {
        // The bank pages two receipts at a time, so three receipts need a second page; getting all
        // three shows the fetch keeps asking until the last page.
        List<DownloadListDetail> details = new EvesReceiptFetchListImpl().doBiz(task(TaskStatus.PROCESSING)).getData();
        assertEquals(3, details.size());
        for (int i = 1; i <= 3; i++) {
            assertEquals(String.format("6222001_2026-12-10_SN00%d_633300%d_%d.00_D_V00%d.ofd", i, i, i, i), details.get(i - 1).getFileName());
        }
        // The file link holds what the download step sends back: vouNo, and vouDate still in the
        // bank's yyyyMMdd form.
        JSONObject link = JSONObject.parseObject(details.get(0).getFileLink());
        assertEquals("V001", link.getString("vouNo"));
        assertEquals("20261210", link.getString("vouDate"));

        // The download step gets only a task id, so the listed details must be saved under task 7
        // first.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(7, details);
        details = new EvesReceiptDownloadImpl().doBiz(task(TaskStatus.DOWNLOADING)).getData();
        // Files are written under receipt_bak_path, then the version id, the account and the
        // dashed date. details.get(2) is the third receipt, so its last byte is 3.
        File written = new File(System.getProperty("receipt_bak_path"), "EVES_DC/6222001/2026-12-10/" + details.get(2).getFileName());
        assertArrayEquals(new byte[]{'%', (byte) 0xFF, 0, 3}, Files.readAllBytes(written.toPath()));
        // Compared as parsed JSON objects, so key order does not matter.
        assertEquals(JSONObject.parseObject("{oppAccNo:'6333003',amount:'3.00',cdFlag:'D',receiptNo:'SN003'}"),
                JSONObject.parseObject(details.get(2).getReceiptJson()));
    }

    @Test
    public void fetchFailsWithoutReceiptsOrCurrency() {
        // The next day has no receipts for the account, so the step fails with 没有回单记录.
        assertThrows("没有回单记录", () -> new EvesReceiptFetchListImpl().doBiz(
                new BankReceiptHandleRequest(7, TaskStatus.PROCESSING.getId(), "6222001", DAY.plusDays(1), "EVES_DC")));
        // 6222002 has a receipt on DAY but no saved account, so the currency lookup fails before
        // any trade is packed.
        assertThrows("账号没有币种：6222002", () -> new EvesReceiptFetchListImpl().doBiz(
                new BankReceiptHandleRequest(7, TaskStatus.PROCESSING.getId(), "6222002", DAY, "EVES_DC")));
    }

    @Test
    public void downloadPassesOnADoneDetailAndFailsOnOneTheBankLacks() {
        DownloadListDetail done = new DownloadListDetail();
        // The link is not JSON, so the step passing this detail without error shows the link was
        // never read.
        done.setFileLink("not read");
        // Uploaded and matched, the detail counts as done. The step returns the same object, with
        // no receipt JSON added.
        done.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
        done.setMatchFlag(MatchStatusEnum.SUCCESS.getId());
        SpringContextUtil.getBean(DownloadListDetailService.class).save(8, Collections.singletonList(done));
        BankReceiptHandleRequest request = new BankReceiptHandleRequest(8, TaskStatus.DOWNLOADING.getId(), "6222001", DAY, "EVES_DC");
        DownloadListDetail passed = new EvesReceiptDownloadImpl().doBiz(request).getData().get(0);
        assertTrue(passed == done && passed.getReceiptJson() == null);

        // V004 is not in the data file, so the bank answers E002 and the step raises that answer's
        // message.
        DownloadListDetail missing = new DownloadListDetail();
        missing.setFileName("6222001_2026-12-10_SN004_6333004_4.00_D_V004.ofd");
        missing.setFileLink("{vouNo:'V004',vouDate:'20261210'}");
        SpringContextUtil.getBean(DownloadListDetailService.class).save(8, Collections.singletonList(missing));
        assertThrows("回单不存在", () -> new EvesReceiptDownloadImpl().doBiz(request));
    }

    @Test
    public void bankErrorOrAForeignSignStopsTheList() {
        Packer.buildCurrentRunningParam(EBConfigBuilder.getInstance().buildConfig(EvesBankBusinessProperties.class));
        // With signing off, the request goes out with an empty sign and fails the bank's check.
        // The plug-in skips its own check of the reply, so parserHead raises the bank's retMsg
        // 请求验签失败.
        RequestContextUtils.setRunningParam("is_open_eves_key", "off");
        assertThrows("请求验签失败", () -> new ReceiptQueryImpl().queryReceiptList("6222001", DAY, "CNY"));
        RequestContextUtils.setRunningParam("is_open_eves_key", "on");
        // With a different key the bank still rejects the request. Its reply, signed with KEY,
        // then fails the plug-in's own check, which runs before the head is read, so the error is
        // 验签失败 rather than the bank's message.
        RequestContextUtils.setRunningParam("sig_cer_no", "OTHER");
        assertThrows("验签失败", () -> new ReceiptQueryImpl().queryReceiptList("6222001", DAY, "CNY"));
    }
}
