/*
 * Checks three things for the version: how it registers itself, which connection settings its
 * download request passes on, and how the receipt JSON picks values out of a file name. The second
 * test builds the bank settings while receipt_uri is set as a system property, then loads them
 * into the running parameters before configFactory is called.
 */
package kd.ebg.receipt.banks.eves.dc;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.banks.eves.dc.receipt.api.ReceiptDownloadRequestImpl;
import kd.ebg.receipt.banks.eves.dc.receipt.config.EvesBankBusinessProperties;
import kd.ebg.receipt.banks.eves.dc.receipt.download.EvesReceiptDownloadImpl;
import kd.ebg.receipt.banks.eves.dc.receipt.fetch.EvesReceiptFetchListImpl;
import kd.ebg.receipt.banks.eves.dc.receipt.helper.Packer;
import kd.ebg.receipt.banks.eves.dc.receipt.info.EvesReceiptFileParser;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

import org.junit.Test;

public class EvesDcMetaDataImplTest {

    @Test
    public void initRegistersTheVersionAndItsServices() {
        EvesDcMetaDataImpl metaData = new EvesDcMetaDataImpl();
        metaData.init();
        assertEquals(metaData.getPropertyConfig().getBankVersionID(), metaData.getBankVersionID());
        // The list is compared with equals, so the three services must be registered in this
        // order.
        assertEquals(Arrays.asList(FileReceiptImpl.class, EvesReceiptFetchListImpl.class, EvesReceiptDownloadImpl.class),
                metaData.getBizImplClasses());
    }

    @Test
    public void configFactoryTakesTheRunningSettings() {
        // The property is set only around buildConfig and cleared in finally so that other tests
        // do not see it. The expected uri still starts with it, so the value is kept after the
        // property is gone.
        System.setProperty("receipt_uri", "/bank/eves");
        try {
            Packer.buildCurrentRunningParam(EBConfigBuilder.getInstance().buildConfig(EvesBankBusinessProperties.class));
        } finally {
            System.clearProperty("receipt_uri");
        }
        Map<String, String> set = new HashMap<>();
        // The anonymous subclass records each setter call instead of connecting; only these four
        // setters are overridden.
        new ReceiptDownloadRequestImpl().configFactory(new ConnectionFactory() {
            public void setUri(String uri) { set.put("uri", uri); }
            public void setIp(String ip) { set.put("ip", ip); }
            public void setPort(String port) { set.put("port", port); }
            public void setProtocol(String protocol) { set.put("protocol", protocol); }
        });
        // T1001 is appended to the configured uri. The ip, port and protocol are the settings' own
        // values, because this test sets none of them.
        assertEquals(ImmutableMap.of("uri", "/bank/eves/T1001", "ip", "eves-test.example", "port", "443", "protocol", "https"), set);
    }

    @Test
    public void receiptJsonTakesTheFileNameFieldsByPositionForTheRuleKeysOnly() {
        // The name joins, with underscores, the account, the date, the serial number, the opposite
        // account, the amount, the D/C flag and the voucher number.
        String fileName = "6222001_2026-12-10_SN001_6333001_100.00_D_V001.ofd";
        EvesReceiptFileParser parser = new EvesReceiptFileParser();
        parser.setFileName(fileName);
        assertEquals("6222001", parser.getAccNo());
        assertEquals(LocalDate.of(2026, 12, 10), parser.getDate());
        EvesReceiptDownloadImpl download = new EvesReceiptDownloadImpl();
        // Only keys present in the rule map are written, each valued from the name by position:
        // receiptNo takes the third field SN001 and oppAccNo the fourth 6333001. The unknown key
        // other is dropped.
        assertEquals(ImmutableMap.of("oppAccNo", "6333001", "receiptNo", "SN001"), JSONObject.parseObject(
                download.packReceiptJson(fileName, ImmutableMap.of("oppAccNo", "", "receiptNo", "", "other", ""))));
        // An empty rule map gives an empty JSON object, not null.
        assertEquals("{}", download.packReceiptJson(fileName, Collections.emptyMap()));
    }
}
