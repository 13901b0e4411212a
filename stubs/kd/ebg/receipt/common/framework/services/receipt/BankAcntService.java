/* Stand-in for the host receipt platform that loads this plug-in: only what the plug-in calls. */
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.egf.common.model.bank.BankAcnt;

/** The host's account records, kept in memory. */
public class BankAcntService {
    private final Map<String, BankAcnt> acnts = new ConcurrentHashMap<>();

    public void save(BankAcnt acnt) {
        acnts.put(acnt.getAccNo(), acnt);
    }

    public BankAcnt selectByAccNo(String accNo) {
        return acnts.get(accNo);
    }
}
