/*
 * Account management that checks its input and then hands off to MtcEngine. Each method rejects a
 * null or empty account name at once, wraps its arguments in the matching JRAccountParam holder,
 * and returns the engine's answer unchanged. Both config writers also call JRClient to get the
 * current account. They refuse a name that differs from it, unless no account is current yet.
 */
package com.zenrimex.rcs;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JRAccountImpl extends JRAccount {

    @Override
    public boolean createAccount(String accountName) {
        // A null or empty name returns false without calling the engine. The other name checks in
        // this class work the same way.
        if (TextUtils.isEmpty(accountName)) {
            return false;
        }
        JRAccountParam.createAccount param = new JRAccountParam.createAccount();
        param.accountName = accountName;
        if (MtcEngine.getInstance().createAccount(param)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean deleteAccount(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return false;
        }
        JRAccountParam.deleteAccount param = new JRAccountParam.deleteAccount();
        param.accountName = accountName;
        if (MtcEngine.getInstance().deleteAccount(param)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setAccountConfig(String accountName, Map<JRAccountConstants, String> extraParams) {
        if (TextUtils.isEmpty(accountName)) {
            return false;
        }
        // Write gate. If the current account is "a1", a write for "a2" fails and one for "a1" goes
        // on. If the current account is null, any non-empty name passes.
        if (!TextUtils.equals(accountName, JRClient.getInstance().getCurAccount()) &&
                JRClient.getInstance().getCurAccount() != null) {
            return false;
        }
        JRAccountParam.setAccountConfig param = new JRAccountParam.setAccountConfig();
        param.accountName = accountName;
        param.extraParams = extraParams;
        if (MtcEngine.getInstance().setAccountConfig(param)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setAccountConfig(String accountName, JRAccountConstants key, String value) {
        if (TextUtils.isEmpty(accountName)) {
            return false;
        }
        if (!TextUtils.equals(accountName, JRClient.getInstance().getCurAccount()) &&
                JRClient.getInstance().getCurAccount() != null) {
            return false;
        }
        JRAccountParam.setAccountConfig param = new JRAccountParam.setAccountConfig();
        // The single pair is wrapped in a new map, so this overload takes the same engine path as
        // the map version. A null key or value is stored as given.
        Map<JRAccountConstants, String> extraParams = new HashMap<>();
        extraParams.put(key, value);
        param.accountName = accountName;
        param.extraParams = extraParams;
        if (MtcEngine.getInstance().setAccountConfig(param)) {
            return true;
        }
        return false;
    }

    @Override
    public String getAccountConfig(String accountName, JRAccountConstants paramKey) {
        // Reads are not gated by the current account, and an empty name gives null rather than an
        // empty string.
        if (TextUtils.isEmpty(accountName)) {
            return null;
        }
        JRAccountParam.getAccountConfig param = new JRAccountParam.getAccountConfig();
        param.accountName = accountName;
        param.paramKey = paramKey;
        return MtcEngine.getInstance().getAccountConfig(param);
    }

    @Override
    public List<String> getAccountList() {
        // Passed straight through with no checks.
        return MtcEngine.getInstance().getAccountList();
    }
}
