/* Stand-in for the host receipt platform that loads this plug-in: only what the plug-in calls. */
package kd.ebg.egf.common.model.bank.login;

public class BankLoginConfig {
}
