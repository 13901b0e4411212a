/* Stand-in for the host receipt platform that loads this plug-in: only what the plug-in calls. */
package kd.ebg.receipt.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.egf.common.cache.CosmicConstants;

public class ReceiptMatchUtils {
    private static final ReceiptMatchUtils INSTANCE = new ReceiptMatchUtils();

    public static ReceiptMatchUtils getInstance() {
        return INSTANCE;
    }

    /** The match-rule keys in force for a bank version: the host's default rule, the same for every version. */
    public Map<String, String> selectMustFiledByBankVersion(String bankVersionId) {
        Map<String, String> keys = new LinkedHashMap<>();
        for (String key : CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY) {
            keys.put(key, key);
        }
        return keys;
    }
}
