/* Stand-in for the host receipt platform that loads this plug-in: only what the plug-in calls. */
package kd.ebg.egf.common.cache;

public class CosmicConstants {
    public static final String[] DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY = {"accNo", "oppAccNo", "oppAccName", "amount", "cdFlag", "receiptNo"};
}
