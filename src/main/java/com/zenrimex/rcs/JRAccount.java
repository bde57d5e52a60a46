package com.zenrimex.rcs;

import java.util.List;
import java.util.Map;

/**
 * 账户管理抽象类
 */
public abstract class JRAccount {

    /**
     * Lazily set by getInstance; the field is not volatile and creation is not locked, so racing
     * first calls from several threads may each build their own JRAccountImpl.
     */
    private static JRAccount sAccount = null;

    /**
     * 创建账号
     *
     * @param accountName 新账号名
     * @return true: 创建成功; false: 创建失败
     */
    public abstract boolean createAccount(String accountName);

    /** 删除账号
     * @param accountName 删除的账号名
     * @return true: 删除成功; false: 删除失败
     */
    public abstract boolean deleteAccount(String accountName);

    /**
     * 设置账号参数
     *
     * @param accountName 账号名
     * @param extraParams 参数键值对
     * @return true: 配置成功; false: 配置失败
     */
    public abstract boolean setAccountConfig(String accountName, Map<JRAccountConstants, String> extraParams);

    /**
     * 设置账号参数
     *
     * @param accountName 账号名
     * @param key         参数名
     * @param value       参数值
     * @return true: 配置成功; false: 配置失败
     */
    public abstract boolean setAccountConfig(String accountName, JRAccountConstants key, String value);

    /**
     * 获取账号参数
     *
     * @param accountName 账号名
     * @param paramKey    参数键
     * @return 参数值
     */
    public abstract String getAccountConfig(String accountName, JRAccountConstants paramKey);

    /**
     * 获取账号列表
     *
     * @return 账号名列表(string数组)
     */
    public abstract List<String> getAccountList();

    /**
     * Returns the process-wide account manager, always a JRAccountImpl. Later calls return the
     * same object once one thread's assignment is visible.
     */
    public static JRAccount getInstance() {
        if (sAccount == null) {
            sAccount = new JRAccountImpl();
        }
        return sAccount;
    }
}
