/*
 * Registers the EVES_DC bank version with the receipt framework. It sets the base communication
 * settings and the display metadata, names the service classes that handle receipt requests, and
 * supplies the property configuration. The framework calls the init methods to fill the template's
 * fields and calls the getters to find what this version supports.
 */
package kd.ebg.receipt.banks.eves.dc;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.eves.dc.receipt.download.EvesReceiptDownloadImpl;
import kd.ebg.receipt.banks.eves.dc.receipt.fetch.EvesReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class EvesDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    @Override
    public void baseConfigInit() {
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("UTF-8");
    }
    @Override
    public void metaDataInit() {
        setBankName("EVES");
        // This value matches the ID that BankBusinessConfig returns, so the properties and the
        // metadata refer to the same version.
        setBankVersionID("EVES_DC");
        setBankShortName("EVES");
        setBankVersionName("EVES");
        setDescription("EVES");
        setKeyNames(Lists.newArrayList(""));
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        return Arrays.asList(
                FileReceiptImpl.class,
                EvesReceiptFetchListImpl.class,
                EvesReceiptDownloadImpl.class
        );
    }



    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // This version defines no extra login fields and no receipt base login fields, so both
        // getters return new empty lists.
        return Lists.newArrayList();
    }

    @Override
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
        return Lists.newArrayList();
    }

    @Override
    public boolean showAchieveWay() {
        return false;
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }
}
